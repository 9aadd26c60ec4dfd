// Stands in for Google's Places API (autocomplete and place details under /maps/api/place/), which can't be reached
// here: it answers from the server's small address set.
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

/**
 * Autocomplete predicts the known addresses whose description contains every word typed (ZERO_RESULTS when none
 * does); details give a known place's address components (NOT_FOUND for an unknown place id). Both need the
 * session token the app sends.
 */
class PlacesResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        // No API key is read here, whereas Google's Places API answers REQUEST_DENIED to a request
        // without a valid key.
        routes.get("/maps/api/place/autocomplete/json") { call -> autocomplete(call) }
        routes.get("/maps/api/place/details/json") { call -> details(call) }
    }

    private fun autocomplete(call: ServerCall): Reply {
        // Without a session token this stub answers INVALID_REQUEST, unlike Google, where the
        // token is optional and only groups autocomplete and details calls into one billed
        // session.
        if (call.queryString("sessiontoken").isNullOrBlank()) {
            return status("INVALID_REQUEST")
        }
        val words = call.queryString("input").orEmpty().lowercase().split(' ', ',').filter { it.isNotBlank() }
        if (words.isEmpty()) return status("INVALID_REQUEST")
        val predictions = state.places.filter { place -> words.all { description(place).lowercase().contains(it) } }
        return Reply.ok(JsonObject().apply {
            addProperty("status", if (predictions.isEmpty()) "ZERO_RESULTS" else "OK")
            // Google's predictions also carry matched_substrings, but the ones built here have
            // none.
            add("predictions", predictions.map { prediction(it) }.toJsonArray())
        })
    }

    private fun details(call: ServerCall): Reply {
        if (call.queryString("sessiontoken").isNullOrBlank()) {
            return status("INVALID_REQUEST")
        }
        val place = state.places.firstOrNull { it.string("placeId") == call.queryString("placeid") } ?: return status("NOT_FOUND")
        return Reply.ok(JsonObject().apply {
            addProperty("status", "OK")
            add("result", JsonObject().apply {
                add("address_components", JsonArray().apply {
                    add(component(place.string("streetNumber"), place.string("streetNumber"), "street_number"))
                    add(component(place.string("route"), place.string("route"), "route"))
                    add(component(place.string("city"), place.string("city"), "locality"))
                    add(component(place.string("state"), place.string("state"), "administrative_area_level_1"))
                    add(component(place.string("countryName"), place.string("country"), "country"))
                    add(component(place.string("zip"), place.string("zip"), "postal_code"))
                })
            })
        })
    }

    private fun prediction(place: JsonObject): JsonObject = JsonObject().apply {
        val street = "${place.string("streetNumber")} ${place.string("route")}"
        val terms = listOf(street, place.string("city"), place.string("state"), place.string("countryName"))
        addProperty("description", description(place))
        addProperty("place_id", place.string("placeId"))
        add("structured_formatting", JsonObject().apply {
            addProperty("main_text", street)
            addProperty("secondary_text", terms.drop(1).joinToString(", "))
        })
        var offset = 0
        add("terms", terms.map { value ->
            JsonObject().apply {
                addProperty("offset", offset)
                addProperty("value", value)
                offset += value.orEmpty().length + 2
            }
        }.toJsonArray())
        add("types", JsonArray().apply { add("route"); add("geocode") })
    }

    private fun description(place: JsonObject) =
        "${place.string("streetNumber")} ${place.string("route")}, ${place.string("city")}, ${place.string("state")}, ${place.string("countryName")}"

    private fun component(longName: String?, shortName: String?, type: String) = JsonObject().apply {
        addProperty("long_name", longName)
        addProperty("short_name", shortName)
        add("types", JsonArray().apply { add(type) })
    }

    private fun status(status: String) = Reply.ok(JsonObject().apply { addProperty("status", status) })
}
