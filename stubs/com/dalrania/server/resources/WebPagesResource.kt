// Stands in for the marketplace's web site pages that the app shows in web views: past orders (/account/orders),
// help (/help), the ticket transfer instructions and the about pages (/about, /terms, /guarantee, /contact).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState

/**
 * HTML pages. Past orders needs the session's auth headers (the app's web view sends them) and lists the caller's
 * orders, newest first, with a link to help; without a session it answers 401 with a sign-in page. Help links to
 * past orders, the site's home and an outside site.
 */
class WebPagesResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/account/orders") { call -> pastOrders(call) }
        routes.get("/help") { _ -> Reply.html(200, page("Help", HELP)) }
        routes.get("/clippers-transfer-instructions") { _ -> Reply.html(200, page("Transfer Tickets", TRANSFER)) }
        ABOUT.forEach { (path, body) -> routes.get("/$path") { _ -> Reply.html(200, page(path.replaceFirstChar { it.uppercase() }, body)) } }
    }

    private fun pastOrders(call: ServerCall): Reply {
        val session = call.session ?: return Reply.html(401, page("Sign in", "<p>Please sign in to see your orders.</p>"))
        val rows = state.ordersOf(session.accountId).sortedByDescending { it.ordered }.joinToString("\n") { order ->
            val production = state.production(order.productionId)
            "<li id=\"order-${order.id}\">Order #${order.id}: ${production?.name ?: ""}, ${order.quantity} tickets, " +
                "section ${order.section} row ${order.row}, ${order.status}</li>"
        }
        return Reply.html(200, page("Past Orders", "<ul>\n$rows\n</ul>\n<p><a href=\"/help\">Need help?</a></p>"))
    }

    private fun page(title: String, body: String) =
        "<!DOCTYPE html>\n<html><head><title>$title</title></head><body><h1>$title</h1>\n$body\n</body></html>\n"

    companion object {
        private const val HELP = "<p>Questions about an order? See <a href=\"/account/orders\">your past orders</a> " +
            "or <a href=\"/\">browse events</a>.</p>\n<p>Fan guides: <a href=\"https://example.org/fans\">example.org</a></p>"

        private const val TRANSFER = "<p>To transfer your tickets, open them in the team's ticket app and choose Transfer.</p>\n" +
            "<p><a href=\"https://play.google.com/store/apps/details?id=com.example.tickets\">Get the ticket app</a></p>"

        private val ABOUT = mapOf(
            "about" to "<p>Dalrania is a marketplace where fans buy and sell tickets.</p>",
            "terms" to "<p>By using Dalrania you agree to these terms of use.</p>",
            "guarantee" to "<p>Every order is covered by the Dalrania guarantee: valid tickets, on time, or your money back.</p>",
            "contact" to "<p>Write to support@dalrania.test or call 1-800-555-0100.</p>"
        )
    }
}
