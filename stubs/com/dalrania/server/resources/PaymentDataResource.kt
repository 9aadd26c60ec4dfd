// Stands in for the marketplace's web services: a signed-in user's saved addresses and cards
// (/rest/v1/checkout/users/{userId}/addresses, …/payment-methods) and the address check, kept in memory from the seed.
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.google.gson.JsonArray

/**
 * The saved addresses and cards of the signed-in user (another user's are not served), and the check of an address:
 * a street, a city, a 2-letter state and a 5-digit ZIP of a US address.
 */
class PaymentDataResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("$BASE/users/{userId}/addresses") { call -> mine(call, "addresses") }
        routes.get("$BASE/users/{userId}/payment-methods") { call -> mine(call, "cards") }
        routes.post("$BASE/addresses/validate") { call -> validate(call) }
    }

    private fun mine(call: ServerCall, kind: String): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        if (call.pathLong("userId") != session.accountId) return Reply.error(403, 403, "Not your account")
        val saved = state.paymentDataSeed.getAsJsonObject(session.accountId.toString())?.getAsJsonArray(kind)
        return Reply.ok(saved?.deepCopy() ?: JsonArray())
    }

    private fun validate(call: ServerCall): Reply {
        call.session ?: return Reply.notSignedIn()
        val address = call.jsonBody()
        val valid = address.string("country") == "US" &&
            !address.string("address1").isNullOrBlank() && !address.string("city").isNullOrBlank() &&
            address.string("state")?.matches(Regex("[A-Z]{2}")) == true && address.string("zip")?.matches(Regex("\\d{5}")) == true
        return if (valid) Reply.noContent() else Reply.error(400, INVALID_ADDRESS, "We couldn't verify this address.")
    }

    companion object {
        const val BASE = "/rest/v1/checkout"
        /** ErrorCode.INVALID_ADDRESS in the app. */
        const val INVALID_ADDRESS = 46
    }
}
