// Stands in for the marketplace's web services: shared-ticket tracking (/rest/v1/app/users/{userId}/tickets/share)
// and the performer list (/api/v1/performers).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.toJsonArray

/**
 * A share is recorded only for the caller's own order, in [ServerState.sharedTickets]. Performers are the seeded ones,
 * narrowed by the query (name contains it), category and sport (sports performers, or all others) when given; popular
 * ones are those with upcoming productions, the best ranked production's first.
 */
class TicketSharesResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.post("/rest/v1/app/users/{userId}/tickets/share") { call -> share(call) }
        routes.get("/api/v1/performers") { call -> performers(call) }
    }

    private fun share(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        if (call.pathLong("userId") != session.accountId) return Reply.error(403, SessionsResource.UNAUTHORIZED, "Not your account")
        val request = call.jsonBody()
        val orderId = request.get("orderId")?.asLong ?: return Reply.error(400, 400, "orderId is required")
        if (state.ordersOf(session.accountId).none { it.id == orderId }) return Reply.notFound("Order $orderId")
        state.sharedTickets.add(request)
        return Reply.noContent()
    }

    private fun performers(call: ServerCall): Reply {
        val query = call.queryString("query")?.lowercase()
        val categoryId = call.queryLong("categoryId")
        val sport = call.queryBoolean("sport")
        val rank = state.upcoming(null).groupBy { it.performerId }.mapValues { (_, productions) -> productions.maxOf { it.rank } }
        return Reply.ok(state.performers.values
            .filter { query == null || it.get("name").asString.lowercase().contains(query) }
            .filter { categoryId == null || it.get("categoryId")?.asLong == categoryId }
            .filter { sport == null || (it.get("categoryId")?.asLong == HomeResource.SPORTS) == sport }
            .let { list -> if (call.queryBoolean("popular") != true) list else list.filter { it.get("id").asLong in rank }.sortedByDescending { rank[it.get("id").asLong] } }
            .map { it.deepCopy() }.toJsonArray())
    }
}
