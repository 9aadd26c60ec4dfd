// Stands in for the marketplace's web services: the signed-in user's tickets (/rest/app/v2/tickets counts,
// /rest/v1/app/users/{userId}/tickets active orders).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.toJsonArray
import com.google.gson.JsonObject

/**
 * Counts and lists the caller's orders: active (production still to come, not cancelled), past, and active ones with
 * mobile tickets. No listings or sales are seeded, so their counts are 0.
 */
class MyTicketsResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/rest/app/v2/tickets") { call -> counts(call) }
        routes.get("/rest/v1/app/users/{userId}/tickets") { call -> activeOrders(call) }
    }

    private fun counts(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val orders = state.ordersOf(session.accountId).filter { it.status != "CANCELLED" }
        val active = orders.filter { state.isActive(it) }
        return Reply.ok(JsonObject().apply {
            addProperty("mobileTicketCount", active.filter { state.isMobile(it) }.sumOf { it.quantity })
            addProperty("activeOrdersCount", active.size)
            addProperty("pastOrdersCount", orders.size - active.size)
            addSellerCounts()
        })
    }

    private fun activeOrders(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        if (call.pathLong("userId") != session.accountId) return Reply.error(403, SessionsResource.UNAUTHORIZED, "Not your account")
        val active = state.ordersOf(session.accountId).filter { state.isActive(it) }
            .sortedBy { state.production(it.productionId)?.start }
        return Reply.ok(JsonObject().apply {
            add("activeOrders", active.map { state.orderJson(it) }.toJsonArray())
            addSellerCounts()
        })
    }

    private fun JsonObject.addSellerCounts() {
        addProperty("unconfirmedSalesCount", 0)
        addProperty("pendingShipmentSalesCount", 0)
        addProperty("activeListingsCount", 0)
    }
}
