// Stands in for the marketplace's web services: the signed-in account's orders (/rest/v1/orders).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.toJsonArray
import com.google.gson.JsonObject

/**
 * Lists only the caller's orders, soonest production first, filtered by `active` and `delivery_method` (a delivery
 * type such as MOBILE, or a delivery name) and paged by limit/offset.
 */
class OrdersResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/rest/v1/orders") { call -> list(call) }
        routes.get("/rest/v1/orders/{orderId}") { call -> one(call) }
        routes.get("/rest/v1/orders/{orderId}/resend") { call -> resend(call) }
    }

    private fun list(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val active = call.queryBoolean("active")
        val delivery = call.queryString("delivery_method")?.takeIf { it.isNotBlank() }
        val orders = state.ordersOf(session.accountId)
            .filter { active == null || state.isActive(it) == active }
            .filter { delivery == null || it.deliveryType.equals(delivery, true) || it.deliveryName.equals(delivery, true) }
            .sortedBy { state.production(it.productionId)?.start }
        val page = Paging.of(call).apply(orders)
        return Reply.ok(JsonObject().apply { add("orders", page.map { state.orderJson(it) }.toJsonArray()) })
    }

    private fun one(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val id = call.pathLong("orderId")
        val order = state.ordersOf(session.accountId).firstOrNull { it.id == id } ?: return Reply.notFound("Order $id")
        return Reply.ok(state.orderJson(order))
    }

    /** Emails the tickets of one of the caller's orders again, once they are ready. */
    private fun resend(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val id = call.pathLong("orderId")
        val order = state.ordersOf(session.accountId).firstOrNull { it.id == id } ?: return Reply.notFound("Order $id")
        if (!state.isDownloadReady(order)) return Reply.error(404, 404, "E-tickets of order $id are not ready")
        state.sentTicketEmails.add(order.id)
        return Reply.noContent()
    }
}
