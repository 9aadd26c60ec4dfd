/*
 * Receives action messages from the WebViews and handles the four fullscreen actions. For each one
 * it reads the parameters, calls SeparateFullscreenActionHandler, and replies to the sender. For
 * load, show and hide, each path that reaches the handler replies with a "<action>Response"
 * message. The params of that reply are success "true", or success "false" plus the error's
 * message. heightChanged never replies; its outcome only goes to the log. Before any reply, the
 * message is marked as invalid or responded, and every received message is logged to analytics
 * first.
 */
package com.selviren.mobile.sdk.core.feature.separatefullscreen

import com.selviren.mobile.sdk.core.action.ActionMessage
import com.selviren.mobile.sdk.core.action.ActionMessageSender
import com.selviren.mobile.sdk.core.action.ActionMessenger
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.ActionMessagePayload
import com.selviren.mobile.sdk.core.communication.extensions.getBackgroundParam
import com.selviren.mobile.sdk.core.communication.extensions.getFloatParam
import com.selviren.mobile.sdk.core.communication.extensions.getHeightParam
import com.selviren.mobile.sdk.core.communication.extensions.getPlacementParam
import com.selviren.mobile.sdk.core.communication.extensions.getShowBorderParam
import com.selviren.mobile.sdk.core.communication.extensions.getShowCloseButtonParam
import com.selviren.mobile.sdk.core.communication.extensions.getUrlParam
import com.selviren.mobile.sdk.core.feature.separatefullscreen.action.model.LoadFullscreenRequest
import com.selviren.mobile.sdk.core.feature.separatefullscreen.action.model.ResizeFullscreenRequest
import com.selviren.mobile.sdk.core.feature.separatefullscreen.action.model.ShowFullscreenRequest
import com.selviren.mobile.sdk.core.log.logWarning
import com.selviren.mobile.sdk.core.natives.fullscreen.FullscreenConfiguration
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Handles messages from the WebViews which affect separate fullscreen.
 */
internal class SeparateFullscreenActionMessenger(
    override val actionHandler: SeparateFullscreenActionHandler,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?
) : ActionMessenger {

    /**
     * Held through WeakReferenceDelegate like the handler's copy. The handler itself is held
     * strongly through the constructor property.
     */
    override val analyticsLoggerDelegate by WeakReferenceDelegate(analyticsLoggerDelegate)
    /**
     * This list decides canHandleAction, and it must stay in step with the when in sendMessage. A
     * name added here without a matching branch would be accepted and then silently ignored, with
     * no reply.
     */
    private val supportedActions: List<String> = listOf(
        "fullscreenLoadUrl",
        "fullscreenShow",
        "fullscreenHide",
        "heightChanged"
    )

    override fun canHandleAction(action: String): Boolean = supportedActions.contains(action)
    /**
     * The ACTION_MESSAGE_RECEIVED event is logged for every message before dispatch. An action
     * that matches no branch falls through the when and gets no reply.
     */
    override fun sendMessage(message: ActionMessage, sender: ActionMessageSender) {
        logAnalytics(Analytics.Event.ACTION_MESSAGE_RECEIVED.createAnalyticsEvent().withPayload(ActionMessagePayload.fromMessage(message)))
        when (message.action) {
            "fullscreenLoadUrl" -> handleLoadUrl(message, sender)
            "fullscreenShow" -> handleShow(message, sender)
            "fullscreenHide" -> handleHide(message, sender)
            "heightChanged" -> handleHeightChanged(message)
        }
    }

    /**
     * Checks the URL here so the handler is never called with an empty one. For example, a url of
     * "  " is blank, so the message is marked invalid and the reply carries success "false" with
     * the error text.
     */
    private fun handleLoadUrl(message: ActionMessage, sender: ActionMessageSender) {
        val url = message.params.getUrlParam()
        if (url.isNullOrBlank()) {
            val errorMsg = "fullscreenLoadUrl: The url parameter is null or blank."
            onMessageInvalid(errorMsg, message)
            respondWithMessage(
                message = message,
                responseAction = "fullscreenLoadUrlResponse",
                params = mapOf(
                    "success" to "false",
                    "message" to errorMsg
                ),
                sender = sender
            )
            return
        }
        val result = actionHandler.loadUrl(request = LoadFullscreenRequest(url = url))
        // The message is marked as responded before the reply is actually sent.
        onMessageResponded(message)
        sendLoadUrlResponse(result, message, sender = sender)
    }

    private fun sendLoadUrlResponse(
        result: Result<Unit>,
        message: ActionMessage,
        sender: ActionMessageSender
    ) {
        // Builds the reply params from the Result. A failure maps to success "false" plus the
        // exception's message, which can itself be null, so the map value may be null. A success
        // maps to the single entry success "true". The show and hide responses use the same
        // mapping.
        val params = result.exceptionOrNull()?.let { exception ->
            mapOf(
                "success" to "false",
                "message" to exception.message
            )
        } ?: mapOf("success" to "true")

        respondWithMessage(
            message = message,
            responseAction = "fullscreenLoadUrlResponse",
            params = params,
            sender = sender
        )
    }

    private fun handleShow(message: ActionMessage, sender: ActionMessageSender) {
        // A missing placement is not treated as an error. It logs a warning, the empty string is
        // used instead, and the show request still goes ahead.
        val placement = message.params.getPlacementParam() ?: run {
            logWarning(message = "fullscreenShow: Failed to read placement value from message")
            ""
        }
        val floatValue = message.params.getFloatParam()
        // background falls back to "darken" when the parameter is absent. The float, close-button
        // and border values pass through exactly as the parsers return them.
        val background = message.params.getBackgroundParam() ?: "darken"
        val showCloseButton = message.params.getShowCloseButtonParam()
        val showBorder = message.params.getShowBorderParam()

        // The arguments are positional, so their order must match FullscreenConfiguration's
        // constructor parameters.
        val configuration = FullscreenConfiguration(
            placement,
            floatValue,
            background,
            showCloseButton,
            showBorder
        )
        val result = actionHandler.show(request = ShowFullscreenRequest(configuration))
        onMessageResponded(message)
        sendShowResponse(result, message, sender = sender)
    }

    private fun sendShowResponse(
        result: Result<Unit>,
        message: ActionMessage,
        sender: ActionMessageSender
    ) {
        val params = result.exceptionOrNull()?.let { exception ->
            mapOf(
                "success" to "false",
                "message" to exception.message
            )
        } ?: mapOf("success" to "true")

        respondWithMessage(
            message = message,
            responseAction = "fullscreenShowResponse",
            params = params,
            sender = sender
        )
    }

    /**
     * Hide reads no parameters, so it cannot be rejected as invalid. It always reaches the handler
     * and always replies.
     */
    private fun handleHide(message: ActionMessage, sender: ActionMessageSender) {
        val result = actionHandler.hideFullscreen()
        onMessageResponded(message)
        sendHideResponse(result, message, sender = sender)
    }

    private fun sendHideResponse(
        result: Result<Unit>,
        message: ActionMessage,
        sender: ActionMessageSender
    ) {
        val params = result.exceptionOrNull()?.let { exception ->
            mapOf(
                "success" to "false",
                "message" to exception.message
            )
        } ?: mapOf("success" to "true")

        respondWithMessage(
            message = message,
            responseAction = "fullscreenHideResponse",
            params = params,
            sender = sender
        )
    }

    /**
     * The height must parse to a Float; otherwise the message is marked invalid and nothing else
     * happens. Unlike the other actions, neither path sends a reply to the WebView.
     */
    private fun handleHeightChanged(message: ActionMessage) {
        val heightValue: Float? = message.params.getHeightParam()
        if (heightValue == null) {
            val errorMsg = "heightChanged: Incorrect or missing height param in message."
            onMessageInvalid(errorMsg, message)
            return
        }
        // The role comes from the message's source WebView. The handler rejects any role other
        // than FULLSCREEN, so heightChanged from other WebViews fails at that check.
        val result = actionHandler.resize(request = ResizeFullscreenRequest(heightValue, message.source.role))
        onMessageResponded(message)
        logResize(result)
    }

    /**
     * Both success and failure are logged at warning level. A failure's text includes the
     * exception message, such as the handler's "Message role is not separate fullscreen." error.
     */
    private fun logResize(result: Result<Unit>) {
        if (result.isSuccess) {
            logWarning(message = "heightChanged: Resized separate fullscreen successfully.")
        }
        result.exceptionOrNull()?.let {
            logWarning(message = "heightChanged: Failed to resize separate fullscreen. Error: ${it.message}")
        }
    }
}
