// Stands in for the marketplace's web services: regions, categories and production search (/api/v1/regions,
// /api/v2/categories, /api/v2/search/events).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.dalrania.server.toJsonArray
import com.google.gson.JsonObject

/** Search matches the query against production, performer and venue names, in the region asked for or else everywhere. */
class CatalogResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/api/v1/regions") { Reply.ok(state.regions.map { it.deepCopy() }.toJsonArray()) }
        routes.get("/api/v1/regions/{regionId}") { call ->
            val id = call.pathLong("regionId")
            Reply.ok(state.regions.filter { it.get("regionId").asLong == id }.map { it.deepCopy() }.toJsonArray())
        }
        routes.get("/api/v2/categories") {
            Reply.ok(JsonObject().apply {
                addProperty("count", state.categories.size)
                add("categories", state.categories.map { it.deepCopy() }.toJsonArray())
            })
        }
        routes.get("/api/v2/categories/{categoryId}") { call ->
            val id = call.pathLong("categoryId")
            val category = state.categories.firstOrNull { it.get("id").asLong == id } ?: return@get Reply.notFound("Category $id")
            Reply.ok(category.deepCopy())
        }
        routes.get("/api/v2/search/events") { call -> search(call) }
    }

    private fun search(call: ServerCall): Reply {
        val words = call.queryString("query").orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val regionId = call.queryLong("regionId")
        fun matches(p: ServerState.Production): Boolean {
            val text = listOf(p.name, state.performers[p.performerId]?.string("name"), p.venue.string("name"))
                .joinToString(" ").lowercase()
            return words.all { it in text }
        }
        val all = state.upcoming(null).filter(::matches)
        val inRegion = state.upcoming(regionId).filter(::matches)
        val paging = Paging.of(call)
        return Reply.ok(JsonObject().apply {
            addProperty("count", inRegion.size)
            addProperty("filteredCount", inRegion.size)
            addProperty("unfilteredCount", all.size)
            add("filteredResults", paging.apply(inRegion).map { state.eventJson(it) }.toJsonArray())
            add("unfilteredResults", paging.apply(all).map { state.eventJson(it) }.toJsonArray())
        })
    }
}
