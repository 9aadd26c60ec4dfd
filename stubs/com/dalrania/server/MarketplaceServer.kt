// Stands in for the marketplace's web services (the "web" host's /rest/… and the "web services" host's /api/…),
// which can't be reached here: a loopback HTTP server that answers from its own in-memory state.
package com.dalrania.server

import com.dalrania.server.resources.AddressesResource
import com.dalrania.server.resources.AppStateResource
import com.dalrania.server.resources.CatalogResource
import com.dalrania.server.resources.CheckoutResource
import com.dalrania.server.resources.ETicketsResource
import com.dalrania.server.resources.FanListingsResource
import com.dalrania.server.resources.HomeResource
import com.dalrania.server.resources.ListingsResource
import com.dalrania.server.resources.LoyaltyResource
import com.dalrania.server.resources.MyTicketsResource
import com.dalrania.server.resources.OrdersResource
import com.dalrania.server.resources.PaymentGatewayResource
import com.dalrania.server.resources.PlacesResource
import com.dalrania.server.resources.PaymentDataResource
import com.dalrania.server.resources.PromoResource
import com.dalrania.server.resources.PushRegistrationResource
import com.dalrania.server.resources.ReferralResource
import com.dalrania.server.resources.SessionsResource
import com.dalrania.server.resources.TicketSharesResource
import com.dalrania.server.resources.UsersResource
import com.dalrania.server.resources.WebPagesResource
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One server for both hosts of the app: the web host's paths start with /rest/, the web services host's with /api/.
 * It binds 127.0.0.1 on a free port; point the app's WEB and WEB_SERVICES endpoints at [hostAndPort].
 * A new resource is one more [Resource] in [resources].
 */
class MarketplaceServer(val state: ServerState = ServerState.fromSeed()) {

    private val routes = Routes()

    private val resources: List<Resource> = listOf(
        AppStateResource(state),
        SessionsResource(state),
        UsersResource(state),
        OrdersResource(state),
        MyTicketsResource(state),
        ETicketsResource(state),
        ReferralResource(state),
        LoyaltyResource(state),
        HomeResource(state),
        CatalogResource(state),
        ListingsResource(state),
        CheckoutResource(state),
        TicketSharesResource(state),
        PushRegistrationResource(state),
        PaymentGatewayResource(state),
        AddressesResource(state),
        PlacesResource(state),
        FanListingsResource(state),
        PaymentDataResource(state),
        PromoResource(state),
        WebPagesResource(state)
    )

    /** "METHOD /path?query -> status", in the order the server answered them. */
    val requestLog: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    init {
        resources.forEach { it.register(routes) }
    }

    val port: Int
        get() = server?.address?.port ?: error("server not started")

    /** What a DebugServerOverride's custom field takes: "127.0.0.1:<port>". */
    val hostAndPort: String
        get() = "$HOST:$port"

    val baseUrl: String
        get() = "http://$hostAndPort"

    fun start(): MarketplaceServer {
        check(server == null) { "already started" }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName(HOST), 0), 0)
        http.createContext("/") { exchange -> answer(exchange) }
        executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "marketplace-server").apply { isDaemon = true } }
        http.executor = executor
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            val call = ServerCall.from(exchange, state)
            val match = routes.find(call.method, call.path)
            when {
                match != null -> match.handler.handle(call.withPathParams(match.pathParams))
                routes.hasPath(call.path) -> Reply.error(405, 405, "Method ${call.method} not allowed")
                else -> Reply.error(404, 404, "No such resource: ${call.path}")
            }
        } catch (e: BadRequest) {
            Reply.error(400, 400, e.message)
        } catch (e: Exception) {
            Reply.error(500, 500, e.toString())
        }
        val query = exchange.requestURI.rawQuery?.let { "?$it" } ?: ""
        requestLog.add("${exchange.requestMethod} ${exchange.requestURI.rawPath}$query -> ${reply.status}")
        reply.send(exchange)
    }

    companion object {
        const val HOST = "127.0.0.1"
    }
}

/** One resource of the server: it adds its routes to the table. */
interface Resource {
    fun register(routes: Routes)
}

fun interface Handler {
    fun handle(call: ServerCall): Reply
}

class BadRequest(message: String) : RuntimeException(message)

/** The routing table: method plus a path pattern whose {name} segments are captured. */
class Routes {

    class Match(val handler: Handler, val pathParams: Map<String, String>)

    private class Route(val method: String, val segments: List<String>, val handler: Handler)

    private val table = mutableListOf<Route>()

    fun get(pattern: String, handler: Handler) = add("GET", pattern, handler)

    fun post(pattern: String, handler: Handler) = add("POST", pattern, handler)

    fun put(pattern: String, handler: Handler) = add("PUT", pattern, handler)

    fun delete(pattern: String, handler: Handler) = add("DELETE", pattern, handler)

    fun add(method: String, pattern: String, handler: Handler) {
        table.add(Route(method, split(pattern), handler))
    }

    fun find(method: String, path: String): Match? {
        val segments = split(path)
        for (route in table) {
            if (route.method != method) continue
            val params = match(route.segments, segments) ?: continue
            return Match(route.handler, params)
        }
        return null
    }

    fun hasPath(path: String): Boolean = split(path).let { segments -> table.any { match(it.segments, segments) != null } }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            if (p.startsWith("{") && p.endsWith("}")) {
                params[p.substring(1, p.length - 1)] = segments[i]
            } else if (p != segments[i]) {
                return null
            }
        }
        return params
    }

    private fun split(path: String) = path.split('/').filter { it.isNotEmpty() }
}
