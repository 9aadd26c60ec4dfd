// Stands in for the marketplace's web services: a signed-in user's saved cards
// (/rest/v1/checkout/users/{userId}/payment-methods), kept in memory from the seed.
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.google.gson.JsonArray

/** The saved cards of the signed-in user (another user's are not served). */
class PaymentDataResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("$BASE/users/{userId}/payment-methods") { call -> mine(call, "cards") }
    }

    private fun mine(call: ServerCall, kind: String): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        if (call.pathLong("userId") != session.accountId) return Reply.error(403, 403, "Not your account")
        val saved = state.paymentDataSeed.getAsJsonObject(session.accountId.toString())?.getAsJsonArray(kind)
        return Reply.ok(saved?.deepCopy() ?: JsonArray())
    }

    companion object {
        const val BASE = "/rest/v1/checkout"
    }
}
