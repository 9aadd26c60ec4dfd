// Stands in for the marketplace's web services: promo code validation (/api/v2/promo/validate), from the server
// stand-in's promo codes.
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.google.gson.JsonObject

/**
 * A known code that is neither expired nor for new customers only (when the account has ordered) is answered with its
 * discount and, when the seed gives it one, its modal content; any other code with its error message.
 */
class PromoResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/api/v2/promo/validate") { call -> validate(call) }
    }

    private fun validate(call: ServerCall): Reply {
        val code = call.queryString("utmPromo")?.trim().orEmpty()
        val promo = state.promoCodes[code.uppercase()]
        val accountId = call.queryLong("accountId")
        val error = Discounts(state).promoError(code, accountId)
        if (promo == null || error != null) return Reply.error(400, 400, error)
        return Reply.ok(JsonObject().apply {
            addProperty("utmPromoCode", promo.get("code").asString)
            addProperty("valid", true)
            addProperty("percentage", promo.has("percent"))
            addProperty("amount", (promo.get("percent") ?: promo.get("amount")).asFloat)
            addProperty("newUserOnly", promo.get("newUsersOnly")?.asBoolean ?: false)
            promo.getAsJsonObject("modal")?.let { add("modalContent", it.deepCopy()) }
        })
    }
}
