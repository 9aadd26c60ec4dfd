/*
 * Routes the getData and putData bridge messages to PersistenceActionHandler and sends each result
 * back to the sender. Every received message is logged to analytics first, even one it cannot
 * handle; a handled one is checked for a key, passed to the handler, and then answered through
 * respondWithMessage.
 */
package com.selviren.mobile.sdk.core.feature.persistence

import com.selviren.mobile.sdk.core.action.ActionMessage
import com.selviren.mobile.sdk.core.action.ActionMessageSender
import com.selviren.mobile.sdk.core.action.ActionMessenger
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.ActionMessagePayload
import com.selviren.mobile.sdk.core.feature.persistence.action.model.GetDataRequest
import com.selviren.mobile.sdk.core.feature.persistence.action.model.PutDataRequest
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Handles the web content's `getData` (param `key`) and `putData` (params `key`, `value`)
 * messages; each is answered with `<action>Response` carrying `success` and either `data` or
 * the failure `message`.
 */
internal class PersistenceActionMessenger(
    override val actionHandler: PersistenceActionHandler,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?
) : ActionMessenger {

    override val analyticsLoggerDelegate by WeakReferenceDelegate(analyticsLoggerDelegate)

    override fun canHandleAction(action: String): Boolean = action == GET_DATA || action == PUT_DATA

    override fun sendMessage(message: ActionMessage, sender: ActionMessageSender) {
        logAnalytics(
            createAnalyticsEvent(Analytics.Event.ACTION_MESSAGE_RECEIVED)
                .addPayload(ActionMessagePayload.fromMessage(message))
        )
        // Other actions are logged but get no reply.
        if (!canHandleAction(message.action)) return
        val key = message.params[PARAM_KEY]
        // A missing, empty or whitespace-only key is reported as invalid and answered with success
        // "false", e.g. "putData: The key parameter is null or blank.", and the handler is never
        // called.
        if (key.isNullOrBlank()) {
            val errorMessage = "${message.action}: The key parameter is null or blank."
            onMessageInvalid(errorMessage, message)
            respondWithMessage(
                message = message,
                responseAction = message.action + RESPONSE_SUFFIX,
                params = mapOf(PARAM_SUCCESS to "false", PARAM_MESSAGE to errorMessage),
                sender = sender
            )
            return
        }
        val result = if (message.action == GET_DATA) {
            actionHandler.getData(GetDataRequest(key)).map { it.data }
        } else {
            // A missing value param is passed on as null.
            actionHandler.putData(PutDataRequest(key, message.params[PARAM_VALUE])).map { it.data }
        }
        // Called before the reply is built, for failures as well as successes.
        onMessageResponded(message)
        // Success gives success "true" plus data, the value read or stored, which may be null;
        // failure gives success "false" plus the exception's message.
        val params = result.fold(
            onSuccess = { mapOf(PARAM_SUCCESS to "true", PARAM_DATA to it) },
            onFailure = { mapOf(PARAM_SUCCESS to "false", PARAM_MESSAGE to it.message) }
        )
        // The reply action is the request action plus Response, e.g. getData is answered with
        // getDataResponse.
        respondWithMessage(message, message.action + RESPONSE_SUFFIX, params, sender)
    }

    private companion object {
        const val GET_DATA = "getData"
        const val PUT_DATA = "putData"
        const val RESPONSE_SUFFIX = "Response"
        const val PARAM_KEY = "key"
        const val PARAM_VALUE = "value"
        const val PARAM_DATA = "data"
        const val PARAM_SUCCESS = "success"
        const val PARAM_MESSAGE = "message"
    }
}
