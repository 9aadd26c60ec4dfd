/*
 * Bridges fullscreen moves requested by web view messages to a merchant-supplied fullscreen event
 * callback, and holds each move until the merchant signals completion. Each of the four overrides
 * reads the WebView from the message and builds an OnCompletion that calls a matching companion
 * function. If no callback was given at construction, that completion runs at once. Otherwise it
 * goes to the callback's matching show or hide method, and an analytics event is logged. Each
 * completion function then calls moveToSuccessiveState and afterwards responds with success.
 * Before that, replaceWebView stores the message sender as the source and restoreWebView clears
 * it.
 */
package com.selviren.mobile.sdk.core.hybrid

import android.animation.ObjectAnimator
import android.webkit.WebView
import com.selviren.mobile.sdk.api.OnCompletion
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.analytics.extensions.createEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.general.MerchantCallbackCalledPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.delegates.MovingFullscreenDelegate
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A [MovingFullscreenDelegate] implementation specific for [KlarnaFullscreenEventCallback]
 * set by the merchant.
 *
 * Purpose of the class is to call the specific functions of the [KlarnaFullscreenEventCallback].
 *
 * The addition is to stall the move to the next state until the merchant calls the given
 * [OnCompletion], so that the merchant's view content can adjust itself.
 * Without a merchant callback the move continues right away.
 *
 * @param fullscreenEventCallback the [KlarnaFullscreenEventCallback] set by the merchant, to be
 * informed about the UI events and adjustments.
 * @param analyticsLoggerDelegate delegate object to pass on the logging and tracking requests.
 *
 * @see [MovingFullscreenDelegate]
 * @see [KlarnaFullscreenEventCallback]
 */
internal class MerchantMovingFullscreenDelegate(
    fullscreenEventCallback: KlarnaFullscreenEventCallback?,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate
) : MovingFullscreenDelegate(false){

    /**
     * Fixed at construction, so it separates a merchant who never supplied a callback from one
     * whose callback later reads back null. Only the first case lets moves go ahead without the
     * merchant.
     */
    private val callbackAbsent = fullscreenEventCallback == null

    /**
     * The logger is read through this property delegate and the code treats each read as possibly
     * null. Every log call below therefore uses a safe call, and the analytics event is skipped
     * when the read yields nothing.
     */
    private val analyticsLoggerDelegateRef = WeakReferenceDelegate(analyticsLoggerDelegate)
    private val analyticsLoggerDelegate by analyticsLoggerDelegateRef

    /**
     * The merchant callback is also read through a delegate on every access, so its value at move
     * time can differ from what was passed to the constructor.
     */
    private val fullscreenCallbackRef = WeakReferenceDelegate(fullscreenEventCallback)
    private var fullscreenCallback by fullscreenCallbackRef

    override fun moveWebView(message: WebViewMessage,
                             nativeFunctionsController: NativeFunctionsController) {
        // The WebView is resolved from the message's wrapper at call time. If the wrapper or the
        // view it holds is gone, the move stops here: only an error is logged, and no completion
        // or response follows.
        val webView = message.wrapper?.get()
        if (webView != null) {

            // Captures the message, the controller and this WebView so the merchant can finish the
            // move later, possibly from another call stack. The companion function does the actual
            // work.
            val onComplete = OnCompletion {
                moveWebViewCompletion(message = message,
                    nativeFunctionsController = nativeFunctionsController,
                    webView = webView,
                    delegate = this)
            }

            if (callbackAbsent) {
                // No need to pause, continue moveWebView right away
                onComplete.run()
            } else {
                // The callback is read again here. If it now yields null, the completion is never
                // run, so the state does not advance and no response is sent for this message.
                fullscreenCallback?.also { userCallback ->
                    userCallback.didShowFullscreenContent(webView, onComplete)
                    // Logged only after the merchant's method returns. A merchant who completes
                    // synchronously therefore has the state move and the response happen before
                    // this event is recorded.
                    analyticsLoggerDelegate?.log(
                        Analytics.Event.MERCHANT_CALLBACK_CALLED.createEvent()
                            .withPayload(MerchantCallbackCalledPayload.create(
                                callbackClass = KlarnaFullscreenEventCallback::class.java,
                                callbackFunction = "didShowFullscreenContent")
                            )
                    )
                } ?: run {
                    logError(
                        "moveWebView: Merchant's listener was deallocated. " +
                            "This should be reported to the merchant."
                    )
                }
            }

        } else {
            logError(
                "moveWebView: Web view source in this message was lost. " +
                    "This should be reported to the merchant."
            )
        }
    }

    override fun replaceOverlay(message: WebViewMessage,
                                nativeFunctionsController: NativeFunctionsController) {
        // Same lookup as in moveWebView: a missing view means only an error is logged and the
        // overlay replacement does not proceed.
        val webView = message.wrapper?.get()
        if (webView != null) {

            // Unlike moveWebView, this completion does not need the WebView, because it only
            // advances the state and responds.
            val onComplete = OnCompletion {
                replaceOverlayCompletion(delegate = this,
                    nativeFunctionsController = nativeFunctionsController,
                    message = message)
            }

            if (callbackAbsent) {
                // No need to pause, continue replaceOverlay right away
                onComplete.run()
            } else {
                // willHideFullscreenContent is the merchant hook for this step. The merchant gets
                // the view before it is hidden and decides when the move continues by running
                // onComplete.
                fullscreenCallback?.also { userCallback ->
                    userCallback.willHideFullscreenContent(webView, onComplete)
                    analyticsLoggerDelegate?.log(
                        Analytics.Event.MERCHANT_CALLBACK_CALLED.createEvent()
                            .withPayload(MerchantCallbackCalledPayload.create(
                                callbackClass = KlarnaFullscreenEventCallback::class.java,
                                callbackFunction = "willHideFullscreenContent")
                            )
                    )
                } ?: run {
                    logError(
                        "replaceOverlay: Merchant's listener was deallocated. " +
                            "This should be reported to the merchant."
                    )
                }
            }

        } else {
            logError(
                "replaceOverlay: Web view source in this message was lost. " +
                    "This should be reported to the merchant."
            )
        }
    }

    override fun replaceWebView(message: WebViewMessage,
                                nativeFunctionsController: NativeFunctionsController) {
        val webView = message.wrapper?.get()
        if (webView != null) {

            // The completion for this step stores the message sender as the fullscreen source
            // before advancing the state.
            val onComplete = OnCompletion {
                replaceWebViewCompletion(delegate = this,
                    nativeFunctionsController = nativeFunctionsController,
                    message = message)
            }

            if (callbackAbsent) {
                // No need to pause, continue replaceWebView right away
                onComplete.run()
            } else {
                // willShowFullscreenContent is called before the swap takes place, so the merchant
                // can prepare its layout before completing.
                fullscreenCallback?.also { userCallback ->
                    userCallback.willShowFullscreenContent(webView, onComplete)
                    analyticsLoggerDelegate?.log(
                        Analytics.Event.MERCHANT_CALLBACK_CALLED.createEvent()
                            .withPayload(MerchantCallbackCalledPayload.create(
                                callbackClass = KlarnaFullscreenEventCallback::class.java,
                                callbackFunction = "willShowFullscreenContent")
                            )
                    )
                } ?: run {
                    logError(
                        "replaceWebView: Merchant's listener was deallocated. " +
                            "This should be reported to the merchant."
                    )
                }
            }

        } else {
            logError(
                "replaceWebView: Web view source in this message was lost. " +
                    "This should be reported to the merchant."
            )
        }
    }

    override fun restoreWebView(message: WebViewMessage,
                                nativeFunctionsController: NativeFunctionsController) {
        val webView = message.wrapper?.get()
        if (webView != null) {

            // The completion clears the fullscreen source, which mirrors replaceWebViewCompletion
            // storing the sender.
            val onComplete = OnCompletion {
                restoreWebViewCompletion(delegate = this,
                    nativeFunctionsController = nativeFunctionsController,
                    message = message)
            }

            if (callbackAbsent) {
                // No need to pause, continue restoreWebView right away
                onComplete.run()
            } else {
                // didHideFullscreenContent is the merchant hook for the restore step. The state
                // still advances only once the merchant runs onComplete.
                fullscreenCallback?.also { userCallback ->
                    userCallback.didHideFullscreenContent(webView, onComplete)
                    analyticsLoggerDelegate?.log(
                        Analytics.Event.MERCHANT_CALLBACK_CALLED.createEvent()
                            .withPayload(MerchantCallbackCalledPayload.create(
                                callbackClass = KlarnaFullscreenEventCallback::class.java,
                                callbackFunction = "didHideFullscreenContent")
                            )
                    )
                } ?: run {
                    logError(
                        "restoreWebView: Merchant's listener was deallocated. " +
                            "This should be reported to the merchant."
                    )
                }
            }
        } else {
            logError(
                "restoreWebView: Web view source in this message was lost. " +
                    "This should be reported to the merchant."
            )
        }
    }

    /**
     * These functions have no instance of their own, so they receive the delegate explicitly. They
     * are called only from the OnCompletion lambdas built in the four overrides.
     */
    private companion object {

        /**
         * Duration of the animated scroll to the top.
         */
        @Deprecated("There should be a common constant with WebViewWrapper...")
        private const val ANIMATION_DURATION: Long = 400

        /**
         * A function to be used as a completion block for the flow where a merchant had to be notified
         * and give permission to proceed forward with the lifecycle of the views.
         */
        private fun moveWebViewCompletion(message: WebViewMessage,
                                          nativeFunctionsController: NativeFunctionsController,
                                          webView: WebView,
                                          delegate: MerchantMovingFullscreenDelegate) {

            // Only the exact string "true" turns on either flag. A missing key, "false" or "TRUE"
            // all leave it off, so nothing is scrolled.
            val shouldScrollToTop = message.params["shouldScrollToTop"] == "true"
            val isAnimated = message.params["animated"] == "true"
            if (shouldScrollToTop) {
                // Example: with scrollY at 800 and animated set to "true", ObjectAnimator drives
                // the view's scrollY property from 800 down to 0 over 400 ms. The animation is
                // started but not awaited, so the state moves on while it runs.
                if (isAnimated) {
                    // Animate the scroll position to the top
                    ObjectAnimator.ofInt(webView,
                        "scrollY",
                        *intArrayOf(webView.scrollY, 0))
                        .apply {
                            duration = ANIMATION_DURATION
                        }.start()
                } else {
                    // Jumps straight to the top while keeping the current horizontal offset.
                    webView.scrollTo(webView.scrollX, 0)
                }
            }

            // Determine the state to move to when KlarnaFullscreenEventCallback's didShow function is
            // used as completion
            delegate.moveToSuccessiveState(
                nativeFunctionsController = nativeFunctionsController,
                message = message)

            // Responds only after the state move, so the web side hears of success once the next
            // state is in place. Success is always reported as true on this path.
            delegate.respond(
                success = true,
                message = message,
                nativeFunctionsController = nativeFunctionsController
            )
        }

        /**
         * Proceed the replaceOverlay by moving to next state.
         */
        private fun replaceOverlayCompletion(delegate: MerchantMovingFullscreenDelegate,
                                             nativeFunctionsController: NativeFunctionsController,
                                             message: WebViewMessage) {
            // The overlay step changes nothing on the view itself: it advances the state and then
            // responds.
            delegate.moveToSuccessiveState(
                nativeFunctionsController = nativeFunctionsController,
                message = message)

            delegate.respond(
                success = true,
                message = message,
                nativeFunctionsController = nativeFunctionsController
            )
        }

        /**
         * Proceed the moving from one web view to other with hiding the current and showing the next.
         */
        private fun replaceWebViewCompletion(delegate: MerchantMovingFullscreenDelegate,
                                             nativeFunctionsController: NativeFunctionsController,
                                             message: WebViewMessage) {
            // The sender is recorded before the state move, so it is already in place when
            // moveToSuccessiveState runs.
            delegate.setMovingFullscreenSourceComponent(
                nativeFunctionsController = nativeFunctionsController,
                source = message.sender)

            delegate.moveToSuccessiveState(
                nativeFunctionsController = nativeFunctionsController,
                message = message)

            // Same ordering as the other completions: state first, then the success response.
            delegate.respond(
                success = true,
                message = message,
                nativeFunctionsController = nativeFunctionsController
            )
        }

        /**
         * Is called for the restore of the web view from the last overlay.
         */
        private fun restoreWebViewCompletion(delegate: MerchantMovingFullscreenDelegate,
                                             nativeFunctionsController: NativeFunctionsController,
                                             message: WebViewMessage) {
            // Passing null clears whatever source an earlier replaceWebViewCompletion stored. This
            // happens before moveToSuccessiveState is called.
            delegate.setMovingFullscreenSourceComponent(
                nativeFunctionsController = nativeFunctionsController,
                source = null)

            delegate.moveToSuccessiveState(
                nativeFunctionsController = nativeFunctionsController,
                message = message)

            // Responds with success after the restore has advanced the state, completing the
            // message round trip.
            delegate.respond(
                success = true,
                message = message,
                nativeFunctionsController = nativeFunctionsController
            )
        }
    }
}
