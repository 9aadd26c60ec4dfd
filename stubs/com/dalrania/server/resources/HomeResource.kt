// Stands in for the marketplace's web services: the home lists (weekend, just added, favorites, recommendations,
// categories: /api/v1/home/cards, /api/v2/…/cards|events) and the today layout with its rows (/api/v3/today/…).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.dalrania.server.toJsonArray
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Every list is computed from the seeded productions that are still upcoming, filtered by the request's region,
 * category, performer and venue ids and paged by limit/offset. "cards" group a list's productions by performer
 * (one card per performer, an EVENT card when it has a single production); "events" return the productions.
 */
class HomeResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/api/v2/weekend/cards") { call -> cardList(call, filtered(call, state.weekend(call.queryLong("regionId")))) }
        routes.get("/api/v2/weekend/events") { call -> eventList(call, filtered(call, state.weekend(call.queryLong("regionId")))) }
        routes.get("/api/v2/justadded/cards") { call ->
            Reply.ok(Paging.of(call).apply(cards(filtered(call, state.justAdded(call.queryLong("regionId"))))).toJsonArray())
        }
        routes.get("/api/v2/justadded/events") { call -> eventList(call, filtered(call, state.justAdded(call.queryLong("regionId")))) }
        routes.get("/api/v2/favorites/cards") { call -> cardList(call, favorites(call)) }
        routes.get("/api/v2/favorites/events") { call -> eventList(call, favorites(call)) }
        routes.get("/api/v2/recommendations/sports/cards") { call ->
            cardList(call, state.upcoming(call.queryLong("regionId")).filter { it.categoryId == SPORTS }.sortedByDescending { it.rank })
        }
        routes.get("/api/v2/categories/{categoryId}/cards") { call -> cardList(call, inCategory(call)) }
        routes.get("/api/v2/categories/{categoryId}/events") { call -> eventList(call, inCategory(call)) }
        routes.post("/api/v1/home/cards") { call -> Reply.ok(cards(byCardRequest(call)).toJsonArray()) }
        routes.post("/api/v2/recommendations/cards") { call -> Reply.ok(cards(byCardRequest(call)).toJsonArray()) }
        routes.get("/api/v3/today/layout") { call -> todayLayout(call) }
        routes.get("/api/v3/today/rows/{list}") { call -> Reply.ok(carouselEntries(rowList(call.path("list"), call))) }
        routes.get("/api/v3/today/rows/category/{categoryId}") { call ->
            Reply.ok(carouselEntries(rowList("category/${call.path("categoryId")}", call)))
        }
    }

    private fun filtered(call: ServerCall, list: List<ServerState.Production>): List<ServerState.Production> {
        val categoryIds = call.queryLongs("categoryIds")
        return list.filter { categoryIds.isEmpty() || it.categoryId in categoryIds }
    }

    private fun inCategory(call: ServerCall): List<ServerState.Production> {
        val categoryId = call.pathLong("categoryId")
        return state.upcoming(call.queryLong("regionId")).filter { it.categoryId == categoryId }
    }

    /** The signed-in user's favourite performers' productions; none for a guest. */
    private fun favorites(call: ServerCall): List<ServerState.Production> {
        val user = call.session?.let { state.user(it.accountId) } ?: return emptyList()
        val favorites = state.favoritePerformerIds(user.accountId)
        return state.upcoming(call.queryLong("regionId")).filter { it.performerId in favorites }
    }

    /** The HomeCardRequest body: region, event, performer and venue id lists, each optional. */
    private fun byCardRequest(call: ServerCall): List<ServerState.Production> {
        val body = call.jsonBody()
        fun ids(name: String) = body.getAsJsonArray(name)?.map { it.asLong }.orEmpty()
        val regionId = body.get("regionId")?.takeIf { !it.isJsonNull }?.asLong
        val events = ids("eventIdList")
        val performers = ids("performerIdList")
        val venues = ids("venueIdList")
        return state.upcoming(regionId).filter {
            (events.isEmpty() || it.id in events) &&
                (performers.isEmpty() || it.performerId in performers) &&
                (venues.isEmpty() || it.venue.get("id").asLong in venues)
        }
    }

    private fun eventList(call: ServerCall, list: List<ServerState.Production>): Reply {
        val paging = Paging.of(call)
        return Reply.ok(JsonObject().apply {
            addProperty("offset", paging.offset)
            addProperty("count", list.size)
            add("events", paging.apply(list).map { state.eventJson(it) }.toJsonArray())
        })
    }

    private fun cardList(call: ServerCall, list: List<ServerState.Production>): Reply {
        val paging = Paging.of(call)
        val cards = cards(list)
        return Reply.ok(JsonObject().apply {
            addProperty("offset", paging.offset)
            addProperty("count", cards.size)
            add("results", paging.apply(cards).toJsonArray())
        })
    }

    /** One HomeCardResponse per performer, in the order of the list. */
    fun cards(list: List<ServerState.Production>): List<JsonObject> =
        list.groupBy { it.performerId }.map { (performerId, productions) ->
            val first = productions.first()
            val performer = state.performers[performerId]
            val single = productions.size == 1
            JsonObject().apply {
                addProperty("entityId", performerId)
                addProperty("entityType", "PERFORMER")
                addProperty("targetId", if (single) first.id else performerId)
                addProperty("targetType", if (single) "EVENT" else "PERFORMER")
                addProperty("eventCount", productions.size)
                addProperty("rank", productions.maxOf { it.rank })
                addProperty("startDate", first.start.toInstant().toEpochMilli())
                addProperty("topLabel", if (single) first.name else performer?.string("name") ?: first.name)
                addProperty("middleLabel", if (single) first.venue.string("name") else "${productions.size} events")
                addProperty("bottomLabel", dateRange(productions))
                addProperty("favoritePerformer", false)
                (first.image ?: performer?.string("image"))?.let {
                    addProperty("image", it)
                    addProperty("mobileHeroImage", it)
                    addProperty("heroImage", it)
                }
            }
        }

    private fun dateRange(productions: List<ServerState.Production>): String {
        val first = productions.first().start
        val last = productions.last().start
        return if (productions.size == 1) first.format(DAY_TIME) else "${first.format(DAY)} – ${last.format(DAY)}"
    }

    // --- today layout

    private fun todayLayout(call: ServerCall): Reply {
        val regionId = call.queryLong("regionId")
        val user = call.session?.let { state.user(it.accountId) }
        val items = JsonArray()
        items.add(JsonObject().apply {
            addProperty("type", "GREETING")
            addProperty("priority", 0)
            addProperty("firstName", user?.firstName)
            addProperty("dataType", "TBD")
        })
        state.todayRows.forEachIndexed { index, row ->
            val list = row.get("list").asString
            if (list == "favorites" && user == null) return@forEachIndexed
            val query = if (regionId != null) "?regionId=$regionId" else ""
            items.add(JsonObject().apply {
                addProperty("type", row.get("type").asString)
                addProperty("priority", index + 1)
                addProperty("title", row.string("title"))
                addProperty("subtitle", row.string("subtitle"))
                addProperty("dataType", row.get("dataType").asString)
                addProperty("dataSource", "today/rows/$list$query")
            })
        }
        return Reply.ok(JsonObject().apply { add("items", items) })
    }

    private fun rowList(list: String, call: ServerCall): List<ServerState.Production> {
        val regionId = call.queryLong("regionId")
        val productions = when {
            list == "weekend" -> state.weekend(regionId)
            list == "justadded" -> state.justAdded(regionId)
            list == "popular" -> state.upcoming(regionId).sortedByDescending { it.rank }
            list == "favorites" -> favorites(call)
            list.startsWith("category/") -> {
                val categoryId = list.substringAfter('/').toLongOrNull()
                state.upcoming(regionId).filter { it.categoryId == categoryId }
            }
            else -> return emptyList()
        }
        return Paging.of(call, ROW_SIZE).apply(productions)
    }

    /** VsCarouselEntry items: one per performer, its first production's date and venue. */
    private fun carouselEntries(list: List<ServerState.Production>): JsonArray =
        list.groupBy { it.performerId }.map { (performerId, productions) ->
            val first = productions.first()
            val single = productions.size == 1
            val image = first.image ?: state.performers[performerId]?.string("image") ?: ""
            JsonObject().apply {
                add("data", JsonObject().apply {
                    addProperty("title", if (single) first.name else state.performers[performerId]?.string("name") ?: first.name)
                    addProperty("image1xUrl", image)
                    addProperty("image2xUrl", image)
                    addProperty("venue", first.venue.string("name") ?: "")
                    addProperty("eventCount", productions.size)
                    add("venueStartDateTime", JsonObject().apply {
                        addProperty("date", first.start.toLocalDate().toString())
                        if (!first.timeTbd) addProperty("time", first.start.toLocalTime().toString())
                        addProperty("timeZone", first.venue.string("timezone") ?: "UTC")
                    })
                })
                add("tapAction", JsonObject().apply {
                    addProperty("deepLink", if (single) "dalrania://event/${first.id}" else "dalrania://performer/$performerId")
                })
            }
        }.toJsonArray()

    companion object {
        const val SPORTS = 3L
        const val ROW_SIZE = 10
        private val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US)
        private val DAY_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d · h:mm a", Locale.US)
    }
}
