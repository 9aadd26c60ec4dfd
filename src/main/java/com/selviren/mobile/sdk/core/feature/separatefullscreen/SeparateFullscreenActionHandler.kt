/*
 * Turns parsed fullscreen requests into calls on the native SeparateFullscreenController and
 * reports each outcome through analytics. Every action follows the same sequence: log a "called"
 * event, get the controller, call it, log a matching "result" event with the success flag, and
 * return the controller's Result unchanged. If the controller cannot be reached, the action
 * reports an error and returns a failure Result. A failure "result" event is still logged in that
 * case, so every "called" event gets a paired outcome. Resize also checks the sender's WebView
 * role before it touches the controller.
 */
package com.selviren.mobile.sdk.core.feature.separatefullscreen

import com.selviren.mobile.sdk.core.action.ActionHandler
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.ResultPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.general.URLPayload
import com.selviren.mobile.sdk.core.feature.separatefullscreen.action.model.LoadFullscreenRequest
import com.selviren.mobile.sdk.core.feature.separatefullscreen.action.model.ResizeFullscreenRequest
import com.selviren.mobile.sdk.core.feature.separatefullscreen.action.model.ShowFullscreenRequest
import com.selviren.mobile.sdk.core.natives.fullscreen.SeparateFullscreenController
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.failureResult
import com.selviren.mobile.sdk.core.webview.WebViewRole

/**
 * Contains the actions that can be triggered from [SeparateFullscreenActionMessenger].
 */
internal class SeparateFullscreenActionHandler(
    separateFullscreenController: SeparateFullscreenController,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?
) : ActionHandler {
    /**
     * Both the controller and the analytics delegate come through WeakReferenceDelegate and may
     * read as null. Each action therefore reads the controller once and null-checks that value,
     * and analytics calls use ?. so they silently do nothing when the delegate is gone.
     */
    private val separateFullscreenController by WeakReferenceDelegate(separateFullscreenController)
    override val analyticsLoggerDelegate by WeakReferenceDelegate(analyticsLoggerDelegate)

    /**
     * One shared message is used by the null-controller branch of all four actions, so callers see
     * the same error text whichever action failed.
     */
    private val controllerMissingMessage = "SeparateFullscreenController is null"

    /**
     * The controller's own Result is passed through, so a native failure reaches the messenger
     * untouched. Only the missing-controller case builds a new failure here.
     */
    fun show(request: ShowFullscreenRequest): Result<Unit> {
        analyticsLoggerDelegate?.logAnalytics(
            Analytics.Event.SEPARATE_FULLSCREEN_SHOW_CALLED.createAnalyticsEvent()
        )

        // The weakly held property is copied into a local so the null check and the later call use
        // the same instance.
        val controller = separateFullscreenController
        return if (controller != null) {
            val result = controller.showSeparateFullscreen(request.configuration)
            sendShowResult(result.isSuccess)
            result
        } else {
            // No native controller found, return failure result
            reportActionError(controllerMissingMessage, "handleShowFullscreen")
            val result = failureResult(message = controllerMissingMessage)
            sendShowResult(false)
            result
        }
    }

    /**
     * The URL is attached to both the "called" event and the "result" event, so the two can be
     * matched in analytics. On the missing-controller path, the result event still carries the URL
     * with success false.
     */
    fun loadUrl(request: LoadFullscreenRequest): Result<Unit> {
        analyticsLoggerDelegate?.logAnalytics(
            Analytics.Event.SEPARATE_FULLSCREEN_LOAD_URL_CALLED.createAnalyticsEvent()
                .withPayload(URLPayload(request.url))
        )

        val controller = separateFullscreenController
        return if (controller != null) {
            val result = controller.loadSeparateFullscreenUrl(request.url)
            sendLoadUrlResult(request.url, result.isSuccess)
            result
        } else {
            // No native controller found, return failure result
            reportActionError(controllerMissingMessage, "handleLoadFullscreen")
            val result = failureResult(message = controllerMissingMessage)
            sendLoadUrlResult(request.url, false)
            result
        }
    }

    /**
     * Takes no request because hiding needs no parameters. Otherwise it follows the same called,
     * controller, result sequence as show.
     */
    fun hideFullscreen(): Result<Unit> {
        analyticsLoggerDelegate?.logAnalytics(
            Analytics.Event.SEPARATE_FULLSCREEN_HIDE_CALLED.createAnalyticsEvent()
        )

        val controller = separateFullscreenController
        return if (controller != null) {
            val result = controller.hideSeparateFullscreen()
            sendHideResult(result.isSuccess)
            result
        } else {
            // No native controller found, return failure result
            reportActionError(controllerMissingMessage, "handleHideFullscreen")
            val result = failureResult(message = controllerMissingMessage)
            sendHideResult(false)
            result
        }
    }

    /**
     * The checks run in a fixed order: role present, then role is FULLSCREEN, then controller
     * present. Only the last check calls reportActionError; a missing or wrong role just returns a
     * failure. Each path logs exactly one resize result event. For example, a request with role
     * null logs "called", then a result with success false, and returns the "Role is required"
     * failure.
     */
    fun resize(request: ResizeFullscreenRequest): Result<Unit> {
        analyticsLoggerDelegate?.logAnalytics(
            Analytics.Event.SEPARATE_FULLSCREEN_RESIZE_CALLED.createAnalyticsEvent()
        )
        // The elvis operator returns from the whole function at this point. The also block logs
        // the failed result before that failure is handed back.
        val role = request.role
            ?: return failureResult(message = "Role is required to resize fullscreen but it was missing.").also {
                sendResizeResult(false)
            }
        return if (!isFullscreenRole(role = role)) {
            failureResult(message = "Message role is not separate fullscreen.").also {
                sendResizeResult(false)
            }
        } else {
            // When the controller is present, run calls heightChanged on it and logs the outcome.
            // When the controller is null, the ?. call is skipped and the fallback run block below
            // supplies the failure.
            separateFullscreenController?.run {
                heightChangedTo(request.height).also { sendResizeResult(it.isSuccess) }
            } ?: run {
                reportActionError(controllerMissingMessage, "handleResizeFullscreen")
                failureResult(message = controllerMissingMessage).also {
                    sendResizeResult(false)
                }
            }
        }
    }

    /**
     * Returns true only for WebViewRole.FULLSCREEN. Any other role makes resize fail without
     * calling the controller.
     */
    fun isFullscreenRole(role: WebViewRole) = role == WebViewRole.FULLSCREEN

    /**
     * Every result event is built the same way: the event type plus ResultPayload.fromSuccess of
     * the flag. loadUrl's result event also carries the URL.
     */
    private fun sendLoadUrlResult(url: String, isSuccess: Boolean) {
        analyticsLoggerDelegate?.logAnalytics(
            Analytics.Event.SEPARATE_FULLSCREEN_LOAD_URL_RESULT.createAnalyticsEvent()
                .withPayload(URLPayload(url))
                .withPayload(ResultPayload.fromSuccess(isSuccess))
        )
    }

    private fun sendShowResult(isSuccess: Boolean) {
        analyticsLoggerDelegate?.logAnalytics(
            Analytics.Event.SEPARATE_FULLSCREEN_SHOW_RESULT.createAnalyticsEvent()
                .withPayload(ResultPayload.fromSuccess(isSuccess))
        )
    }

    private fun sendHideResult(isSuccess: Boolean) {
        analyticsLoggerDelegate?.logAnalytics(
            Analytics.Event.SEPARATE_FULLSCREEN_HIDE_RESULT.createAnalyticsEvent()
                .withPayload(ResultPayload.fromSuccess(isSuccess))
        )
    }

    private fun sendResizeResult(isSuccess: Boolean) {
        analyticsLoggerDelegate?.logAnalytics(
            Analytics.Event.SEPARATE_FULLSCREEN_RESIZE_RESULT.createAnalyticsEvent()
                .withPayload(ResultPayload.fromSuccess(isSuccess))
        )
    }
}
