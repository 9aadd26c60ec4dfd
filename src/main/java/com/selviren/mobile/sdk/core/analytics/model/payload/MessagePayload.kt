/*
 * Analytics payload of type message built from a possibly null Message, which yields null action
 * and payload.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import com.selviren.mobile.sdk.core.javascript.Message

internal data class MessagePayload(
    val action: String?,
    val payload: Map<String, String>?
) : AnalyticsPayload {

    override val payloadType: String = "message"

    override fun toAnalyticsMap() = mutableMapOf(
        "action" to action
    ).apply {
        // Entries spread as payload_ keys, values unconverted; a null or empty payload adds one
        // null payload entry.
        if (!payload.isNullOrEmpty()) {
            payload.forEach { (key, value) -> put("payload_$key", value) }
        } else {
            put("payload", null)
        }
    }

    companion object {
        fun fromMessage(message: Message?) = MessagePayload(
            action = message?.action,
            payload = message?.payload
        )
    }
}
