/*
 * Flattens an ActionMessage into a string-keyed map for analytics: fromMessage copies its fields,
 * serializing source through ParserUtil, and toAnalyticsMap emits them under payload type
 * actionMessage.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import com.selviren.mobile.sdk.core.action.ActionMessage
import com.selviren.mobile.sdk.core.util.ParserUtil
import com.selviren.mobile.sdk.core.util.toAnalyticsValue

internal data class ActionMessagePayload(
    val id: String?,
    val action: String?,
    val sender: String?,
    val receiver: String?,
    override val params: Map<String, String?>?,
    val source: String
) : AnalyticsPayload {

    override val payloadType: String = "actionMessage"

    override fun toAnalyticsMap() = mutableMapOf(
        "action" to action,
        "sender" to sender,
        "id" to id,
        "receiver" to receiver,
        "source" to source
    ).apply {
        // Each param gets its own key with a param- prefix, so it cannot overwrite action, sender,
        // id, receiver or source; for example, params {color=red} adds param-color. Null or empty
        // params add one params key set to null.
        if (!params.isNullOrEmpty()) {
            params.forEach { (key, value) -> put("param-$key", toAnalyticsValue(value)) }
        } else {
            put("params", null)
        }
    }

    companion object {
        fun fromMessage(message: ActionMessage) = ActionMessagePayload(
            id = message.messageId,
            action = message.action,
            sender = message.sender,
            receiver = message.receiver,
            params = message.params,
            source = ParserUtil.serialize(message.source)
        )
    }
}
