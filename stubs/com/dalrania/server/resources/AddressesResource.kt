// Stands in for the marketplace's web services: the buyer's addresses, address validation and a listing's delivery
// options for the country tickets go to (/rest/v1/checkout/users/{userId}/addresses,
// /rest/v1/checkout/addresses/validate, /rest/v1/checkout/listings/{listingId}).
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
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Validation knows the server's address set (the one the Places stand-in answers from): an incomplete address, or one
 * whose street and city it doesn't know, is refused as invalid (errorCode 46); a known street and city with another
 * state, postal code or country is answered with the known address as a suggestion (errorCode 27); a match is valid,
 * and a signed-in caller's valid address is added to their saved addresses. A listing's delivery options are its own,
 * unless the seed gives it others for the country asked for.
 */
class AddressesResource(private val state: ServerState) : Resource {

    private val nextId = AtomicInteger(600)

    override fun register(routes: Routes) {
        routes.get("/rest/v1/checkout/users/{userId}/addresses") { call -> list(call) }
        routes.post("/rest/v1/checkout/addresses/validate") { call -> validate(call) }
        routes.get("/rest/v1/checkout/listings/{listingId}") { call -> listing(call) }
    }

    private fun listing(call: ServerCall): Reply {
        val ticketId = call.path("listingId")
        val listing = state.listings[ticketId] ?: return Reply.notFound("Listing $ticketId")
        val quantity = call.queryInt("quantity") ?: 1
        val available = listing.get("quantity").asInt
        if (quantity < 1 || quantity > available) return Reply.error(400, 400, "Only $available tickets are available")
        val country = call.queryString("countryCode")
        val deliveries = state.countryDeliveries.firstOrNull { it.string("ticketId") == ticketId && it.string("country") == country }
            ?.getAsJsonArray("deliveries") ?: listing.getAsJsonArray("deliveries")
        return Reply.ok(JsonObject().apply {
            add("listing", JsonObject().apply {
                addProperty("id", ticketId)
                addProperty("price", listing.get("price").asBigDecimal)
                addProperty("quantity", quantity)
                addProperty("section", listing.string("section"))
                addProperty("row", listing.string("row"))
            })
            add("deliveryOptions", deliveries.deepCopy())
        })
    }

    private fun list(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        if (call.pathLong("userId") != session.accountId) return Reply.error(403, 403, "Not your addresses")
        return Reply.ok(state.addresses[session.accountId].orEmpty().map { addressJson(it) }.toJsonArray())
    }

    private fun validate(call: ServerCall): Reply {
        val address = call.jsonBody()
        val country = address.string("country").orEmpty()
        val required = listOf("address1", "city", "zip", "country") + if (country == "US" || country == "CA") listOf("state") else emptyList()
        val missing = required.filter { address.string(it).isNullOrBlank() }
        if (missing.isNotEmpty()) return Reply.error(400, INVALID_ADDRESS, "Address is missing ${missing.joinToString()}")
        val known = state.places.firstOrNull { place ->
            street(place).equals(address.string("address1")?.trim(), ignoreCase = true) &&
                place.string("city").equals(address.string("city")?.trim(), ignoreCase = true)
        } ?: return Reply.error(400, INVALID_ADDRESS, "We could not find this address")
        val matches = normalized(known.string("zip")) == normalized(address.string("zip")) &&
            known.string("state").equals(address.string("state"), ignoreCase = true) &&
            known.string("country") == country
        if (!matches) {
            val suggestion = address.deepCopy().apply {
                addProperty("address1", street(known))
                addProperty("city", known.string("city"))
                addProperty("state", known.string("state"))
                addProperty("zip", known.string("zip"))
                addProperty("country", known.string("country"))
            }
            return Reply(400, JsonObject().apply {
                addProperty("errorCode", ADDRESS_SUGGESTION)
                addProperty("errorMessage", "Did you mean ${street(known)}, ${known.string("city")}, ${known.string("state")} ${known.string("zip")}?")
                add("validatedAddress", address)
                add("recommendations", JsonArray().apply { add(suggestion) })
            })
        }
        call.session?.let { save(it.accountId, address) }
        return Reply.noContent()
    }

    private fun save(accountId: Long, address: JsonObject) {
        val saved = state.addresses.getOrPut(accountId) { CopyOnWriteArrayList() }
        val same = saved.any { it.string("address1").equals(address.string("address1"), ignoreCase = true) &&
            normalized(it.string("zip")) == normalized(address.string("zip")) &&
            it.string("firstName") == address.string("firstName") && it.string("lastName") == address.string("lastName") }
        if (!same) {
            saved.add(address.deepCopy().apply {
                addProperty("accountId", accountId)
                if ((get("id")?.asInt ?: 0) == 0) addProperty("id", nextId.getAndIncrement())
            })
        }
    }

    private fun addressJson(saved: JsonObject): JsonObject = saved.deepCopy().apply { remove("accountId") }

    private fun street(place: JsonObject) = "${place.string("streetNumber")} ${place.string("route")}"

    private fun normalized(zip: String?) = zip.orEmpty().replace(" ", "").uppercase()

    private companion object {
        const val ADDRESS_SUGGESTION = 27
        const val INVALID_ADDRESS = 46
    }
}
