// Stands in for the marketplace's web services: one request to the loopback server, and its reply.
package com.dalrania.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/** A request as the handlers see it. The session comes from the X-Auth-Token/X-Account headers the app sends. */
class ServerCall(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    private val headers: Map<String, List<String>>,
    val body: String,
    val pathParams: Map<String, String>,
    private val state: ServerState
) {

    fun withPathParams(params: Map<String, String>) = ServerCall(method, path, query, headers, body, params, state)

    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()

    fun path(name: String): String = pathParams[name] ?: throw BadRequest("missing path parameter $name")

    fun pathLong(name: String): Long = path(name).toLongOrNull() ?: throw BadRequest("$name is not a number")

    fun queryString(name: String): String? = query[name]?.firstOrNull()

    fun queryLong(name: String): Long? = queryString(name)?.let { it.toLongOrNull() ?: throw BadRequest("$name is not a number") }

    fun queryInt(name: String): Int? = queryString(name)?.let { it.toIntOrNull() ?: throw BadRequest("$name is not a number") }

    fun queryBoolean(name: String): Boolean? = queryString(name)?.toBoolean()

    /** Repeated keys (categoryIds=3&categoryIds=7) as one list. */
    fun queryLongs(name: String): List<Long> = query[name].orEmpty().flatMap { it.split(',') }.mapNotNull { it.trim().toLongOrNull() }

    fun jsonBody(): JsonObject = try {
        JsonParser.parseString(body).asJsonObject
    } catch (e: Exception) {
        throw BadRequest("body is not a JSON object")
    }

    /** The signed-in account, or null when the call carries no live session. */
    val session: ServerState.Session?
        get() {
            val token = header(TOKEN_HEADER) ?: return null
            val session = state.session(token) ?: return null
            val account = header(ACCOUNT_HEADER)
            return if (account == null || account == session.accountId.toString()) session else null
        }

    companion object {
        const val TOKEN_HEADER = "X-Auth-Token"
        const val ACCOUNT_HEADER = "X-Account"

        fun from(exchange: HttpExchange, state: ServerState): ServerCall {
            val uri = exchange.requestURI
            val body = exchange.requestBody.use { String(it.readBytes(), StandardCharsets.UTF_8) }
            return ServerCall(
                exchange.requestMethod.uppercase(),
                uri.path,
                parseQuery(uri.rawQuery),
                exchange.requestHeaders,
                body,
                emptyMap(),
                state
            )
        }

        private fun parseQuery(raw: String?): Map<String, List<String>> {
            if (raw.isNullOrEmpty()) return emptyMap()
            val result = linkedMapOf<String, MutableList<String>>()
            raw.split('&').filter { it.isNotEmpty() }.forEach { pair ->
                val at = pair.indexOf('=')
                val key = decode(if (at < 0) pair else pair.substring(0, at))
                val value = if (at < 0) "" else decode(pair.substring(at + 1))
                result.getOrPut(key) { mutableListOf() }.add(value)
            }
            return result
        }

        private fun decode(s: String) = URLDecoder.decode(s, StandardCharsets.UTF_8)
    }
}

/** A status and a JSON body (none for 204), or an HTML page. */
class Reply(val status: Int, val body: JsonElement?, private val html: String? = null) {

    fun send(exchange: HttpExchange) {
        if (html != null) {
            val page = html.toByteArray(StandardCharsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(status, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
            return
        }
        if (body == null) {
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
            return
        }
        val bytes = gson.toJson(body).toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val gson = GsonBuilder().create()

        fun ok(body: JsonElement) = Reply(200, body)

        fun noContent() = Reply(204, null)

        fun html(status: Int, page: String) = Reply(status, null, page)

        /** The error body the app reads as BaseErrorResponse. */
        fun error(status: Int, errorCode: Int, message: String?) = Reply(status, JsonObject().apply {
            addProperty("errorCode", errorCode)
            addProperty("errorMessage", message)
        })

        /** 401 with the code the app reads as NOT_AUTHENTICATED. */
        fun notSignedIn() = error(401, 1004, "Not authenticated")

        fun notFound(what: String) = error(404, 404, "$what not found")
    }
}
