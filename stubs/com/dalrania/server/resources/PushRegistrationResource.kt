// Stands in for the marketplace's web services: push registration of a device (/rest/v1/app/notifications/…).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.google.gson.JsonObject

/**
 * Register keeps the device under its token and answers the subscriber key (the device id); map-device-token keeps
 * the device's email under its device id; notifications keeps the subscription. A request without its key is a 400.
 */
class PushRegistrationResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.post("/rest/v1/app/notifications/register") { call -> registerDevice(call) }
        routes.post("/rest/v1/app/notifications/map-device-token") { call -> mapUser(call) }
        routes.post("/rest/v1/app/notifications") { call -> subscribe(call) }
    }

    private fun registerDevice(call: ServerCall): Reply {
        val body = call.jsonBody()
        val token = body.string("deviceToken")
        if (token.isNullOrBlank()) return Reply.error(400, BAD_REQUEST, "deviceToken is required")
        state.pushDevices[token] = body
        return Reply.ok(JsonObject().apply {
            addProperty("subscriberKey", body.string("subscriberKey") ?: body.string("deviceId"))
        })
    }

    private fun mapUser(call: ServerCall): Reply {
        val body = call.jsonBody()
        val deviceId = body.string("deviceId")
        if (deviceId.isNullOrBlank() || body.string("emailAddress").isNullOrBlank()) {
            return Reply.error(400, BAD_REQUEST, "deviceId and emailAddress are required")
        }
        state.pushUserMappings[deviceId] = body
        return Reply.noContent()
    }

    private fun subscribe(call: ServerCall): Reply {
        val body = call.jsonBody()
        if (body.string("deviceId").isNullOrBlank() || body.string("notificationType").isNullOrBlank()) {
            return Reply.error(400, BAD_REQUEST, "deviceId and notificationType are required")
        }
        state.appNotifications.add(body)
        return Reply.noContent()
    }

    private companion object {
        const val BAD_REQUEST = 400
    }
}
