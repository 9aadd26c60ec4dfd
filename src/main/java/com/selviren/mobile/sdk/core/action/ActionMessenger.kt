package com.selviren.mobile.sdk.core.action

import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.extensions.createErrorEvent
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.ActionMessagePayload
import com.selviren.mobile.sdk.core.log.logError

/**
 * Sends action messages and logs their handling. The default methods only log, and do nothing
 * without a delegate.
 */
internal interface ActionMessenger {

    /**
     * Delegate used for logging analytics events.
     */
    val analyticsLoggerDelegate: AnalyticsLoggerDelegate?

    /**
     * Handler of the received actions.
     */
    val actionHandler: ActionHandler?

    /**
     * Method for checking if an action handler exists for the action name
     *
     * @param action The action name
     * @return true if an action handler exists
     */
    fun canHandleAction(action: String): Boolean

    /**
     * Method for sending an action message
     *
     * @param message The action message to send
     * @param sender Sender used to send the message
     */
    fun sendMessage(
        message: ActionMessage,
        sender: ActionMessageSender
    )

    /**
     * Method for responding to an action message
     *
     * @param message The original action message we are responding too
     * @param responseAction The response action name
     * @param params The response data
     * @param sender Sender used to send the response message
     */
    fun respondWithMessage(
        message: ActionMessage,
        responseAction: String,
        params: Map<String, String?>,
        sender: ActionMessageSender
    ) {
        // The response keeps the original messageId and source so it can be matched to the
        // request. It is addressed back to the original sender and always sent as "Native".
        val actionMessage = ActionMessage(
            action = responseAction,
            messageId = message.messageId,
            receiver = message.sender,
            sender = "Native",
            params = params,
            source = message.source
        )
        sender.sendMessage(actionMessage)
        // Logs the original message as handled, not as responded. This happens only after the
        // response has been sent.
        onMessageHandled(message)
    }

    /**
     * Method for logging an analytics event
     *
     * @param builder The analytics event to log
     */
    fun logAnalytics(builder: AnalyticsEvent.Builder) {
        // Without a delegate the event is dropped.
        analyticsLoggerDelegate?.logEvent(builder)
    }

    /**
     * Method for handling an invalid action message
     *
     * @param error The error that made the message invalid
     * @param actionMessage The action message in question
     */
    fun onMessageInvalid(
        error: String,
        actionMessage: ActionMessage
    ) {
        // The error goes to the local log and to analytics, together with the offending message.
        logError(
            error
        )

        logAnalytics(
            createErrorEvent(
                event = "actionMessageInvalid", error = error
            ).addPayload(
                payload = ActionMessagePayload.fromMessage(actionMessage)
            )
        )
    }

    /**
     * Method for report when an action message is handled
     *
     * @param actionMessage The action message in question
     */
    fun onMessageHandled(actionMessage: ActionMessage) {
        logAnalytics(
            builder = createAnalyticsEvent(
                event = Analytics.Event.ACTION_MESSAGE_HANDLED
            ).addPayload(
                payload = ActionMessagePayload.fromMessage(actionMessage)
            )
        )
    }

    /**
     * Method for report when an action message in question has been responded to
     *
     * @param actionMessage The action message in question
     */
    fun onMessageResponded(actionMessage: ActionMessage) {
        logAnalytics(
            builder = createAnalyticsEvent(
                event = Analytics.Event.ACTION_MESSAGE_RESPONDED
            ).addPayload(
                payload = ActionMessagePayload.fromMessage(actionMessage)
            )
        )
    }
}
