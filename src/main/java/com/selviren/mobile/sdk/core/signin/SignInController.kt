/*
 * Coordinates an in-app sign-in flow. It checks a session's client ID, scope, market and return
 * URL, obtains a tokenization id when the scope calls for one, and hands the session to an
 * AuthorizationController, whose outcome comes back through onAuthorizationResult. Validation
 * failures, tokenization timeouts and authorization outcomes become analytics events and errors or
 * product events, which are dispatched to the integration on the callback dispatcher. The
 * container, component and tokenization callback are read through WeakReferenceDelegate, so each
 * use goes through a null check and skips its work when it reads null. authorize does not validate
 * the session itself; validateSignInSession is the separate check for that.
 */
package com.selviren.mobile.sdk.core.signin

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import com.selviren.mobile.SdkComponent
import com.selviren.mobile.sdk.activity.KlarnaRedirectReceiverActivity
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.signin.KlarnaSignInError
import com.selviren.mobile.sdk.api.signin.KlarnaSignInTokenizationCallback
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.createErrorEvent
import com.selviren.mobile.sdk.core.analytics.extensions.createEvent
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.ReturnUrlPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInTokenExchangeResponsePayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInTokenizationPayload
import com.selviren.mobile.sdk.core.di.Dispatchers
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.signin.di.SignInDependencyContainer
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.IntentUtils
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.timer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Manages sign in related events, parameters and related data */
internal class SignInController(
    dependencyContainer: SignInDependencyContainer,
    klarnaComponent: KlarnaComponent?,
    context: Context,
    tokenizationCallback: KlarnaSignInTokenizationCallback? = null,
    tokenizationTimeoutMillis: Long = 3000L
) : CoroutineScope, AuthorizationController.AuthorizationResultListener {

    /**
     * Declared nullable although the constructor argument is not, because it is read through
     * WeakReferenceDelegate; every use goes through ?. and skips its work when it reads null.
     */
    private val dependencyContainer: SignInDependencyContainer? by WeakReferenceDelegate(dependencyContainer)

    /**
     * Read by awaitTokenizationId; if it reads null there, the tokenization callback is never
     * invoked and only the timeout timer can end the wait.
     */
    private val klarnaComponent: KlarnaComponent? by WeakReferenceDelegate(klarnaComponent)

    /**
     * Performs the base return URL check that validateReturnUrl runs first.
     */
    private val sdkController = CommonSDKController(dependencyContainer)

    /**
     * Receives this controller twice, since the class is both a CoroutineScope and the
     * AuthorizationResultListener whose onAuthorizationResult reports the outcome. It is built
     * from the constructor's container argument, not from the weak property above.
     */
    private val authorizationController = AuthorizationController(dependencyContainer, context, this, this)

    /**
     * Exposes the authorization controller's state stream unchanged, so observers can follow the
     * flow.
     */
    val authorizationStateLiveData: LiveData<AuthorizationState> = authorizationController.stateLiveData

    /**
     * KlarnaSignInTokenizationCallback set by the merchant.
     */
    private val tokenizationCallback: KlarnaSignInTokenizationCallback? by WeakReferenceDelegate(
        tokenizationCallback
    )

    /**
     * Runs after the properties declared above it but before those declared below it, such as
     * requiredScopePrefixes and tokenizationId, so this block must only touch members declared
     * earlier. Asset setup failures never abort construction: they are logged, and the initialized
     * event is still sent.
     */
    init {
        try {
            val context = this.dependencyContainer?.viewManager?.context
            // The assets controller is only looked up when a context exists, so a missing context
            // and a missing assets controller both end in the throw below.
            val assetsController = context?.let { this.dependencyContainer?.assetsController }
            if (context != null && assetsController != null) {
                assetsController.initializeAssets()
            } else {
                // Thrown only to reach the catch below, so the missing-context case is logged the
                // same way as a failure inside initializeAssets.
                throw NullPointerException("Failed to retrieve context")
            }
        } catch (throwable: Throwable) {
            logError(this, "Failed to initialize assets, error: ${throwable.message}")
        }

        val event = createEvent(Analytics.Event.SIGN_IN_CONTROLLER_INITIALIZED)
        logAnalytics(event)
    }

    /**
     * Matched with contains against the whole scope string, so a scope such as "openid
     * payment:customer_present" counts as requiring a tokenization id.
     */
    private val requiredScopePrefixes = arrayOf(
        "payment:customer_not_present",
        "payment:customer_present"
    )

    /**
     * Starts at the constructor value and is replaced on every authorize call that finds a config
     * override. It is never set back, so once an override of 5000 has been read, later calls keep
     * 5000 even if the override disappears.
     */
    private var tokenizationTimeoutMillis: Long = tokenizationTimeoutMillis

    /**
     * Yields null when the container, assets controller or config overrides are missing, which
     * leaves the current timeout untouched.
     */
    private fun readTokenizationTimeoutOverride(): Int? =
        dependencyContainer?.assetsController?.configOverrides?.tokenizationTimeoutOverride

    /**
     * A tokenizationId is needed when the scope requires it.
     * When it is set, it is used instead of asking the tokenization callback for one.
     */
    var tokenizationId: String? = null

    fun setAuthorizationParameter(value: String?) {
        authorizationController.setAuthorizationParameter(value)
    }

    fun getAuthorizationCode() = authorizationController.authorizationCode

    /**
     * Validates the client ID, scope, market and return URL of the sign-in session.
     * In case of false, the merchant is notified of the error.
     */
    internal fun validateSignInSession(
        signInSession: SignInSessionData
    ): Boolean {
        // Logged before any check, so a session that fails still leaves a validating event
        // followed by one error.
        val event =
            createEvent(Analytics.Event.SIGN_IN_VALIDATING_PARAMS)
                .addPayload(
                    SignInPayload.fromSession(
                        signInSession,
                        authorizationController.authorizationState
                    )
                )
        logAnalytics(event)
        // Checks run in a fixed order and stop at the first failure, so a session missing both
        // client ID and market reports only the client ID error.
        if (!validateClientId(signInSession.clientId, signInSession)) {
            return false
        }
        if (!validateScope(signInSession.scope, signInSession)) {
            return false
        }
        if (!validateMarket(signInSession.market, signInSession)) {
            return false
        }
        if (!validateReturnUrl(signInSession.returnUrl, signInSession)) {
            return false
        }
        val successEvent =
            createEvent(Analytics.Event.SIGN_IN_VALIDATED_PARAMS)
                .addPayload(
                    SignInPayload.fromSession(
                        signInSession,
                        authorizationController.authorizationState
                    )
                )
        // Reached only when all four checks passed.
        logAnalytics(successEvent)

        return true
    }

    /**
     * Validates the return URL. On invalid return URL reports an internal error and notifies merchant on the error.
     * @param redirectUri The return URL from session data.
     * @param signInSession The merchant session data
     * @return True if it's valid, otherwise False.
     */
    fun validateReturnUrl(redirectUri: String?, signInSession: SignInSessionData?): Boolean {
        // A non-null result ends validation here, before the redirect receiver check, so at most
        // one of the two errors is sent for a URL.
        val error = sdkController.checkReturnUrl(redirectUri)
        if (error != null) {
            // Falls back to a message built from the URL when the returned error carries none.
            val internalErrorMessage = error.message ?: "Invalid returnUrl value: $redirectUri"
            val integrationId = dependencyContainer?.integrationController?.integrationId
            // Unlike the other validation failures, this path skips reportInternalError, so no
            // error log line or error analytics event is written. The merchant error is still
            // sent, and a login failed event is logged if the error is fatal.
            sendErrorToMerchant(
                KlarnaSignInError(
                    "InvalidReturnUrlError",
                    internalErrorMessage,
                    true,
                    integrationId
                ),
                signInSession
            )
            return false
        } else {
            // The redirect receiver activity has to handle the return URL
            val browserTabsError = findReturnUrlError(redirectUri)
            // A URL that passes the base check can still fail here when no activity answers it.
            // findReturnUrlError returns null when no context is available, and the URL then
            // counts as valid.
            if (browserTabsError != null) {
                // Sends two payloads: the session parameters, with the checked URL in the return
                // URL position, and a dedicated return URL payload.
                reportInternalError(
                    "signInInvalidCustomTabsReturnUrl",
                    internalErrorMessage = browserTabsError.message,
                    merchantError = browserTabsError,
                    signInSession = signInSession,
                    internalErrorPayload = arrayOf(
                        SignInPayload.fromParams(
                            signInSession?.clientId,
                            signInSession?.scope,
                            signInSession?.market,
                            signInSession?.paymentId,
                            redirectUri,
                            signInSession?.redirectUri,
                            authorizationController.authorizationState,
                            signInSession?.authorizationClientType
                        ),
                        ReturnUrlPayload.create(redirectUri)
                    )
                )
                return false
            }
        }

        return true
    }

    private fun findReturnUrlError(returnUrl: String?): KlarnaSignInError? {
        val context = dependencyContainer?.viewManager?.context
        // The check needs a view context; without one this returns null rather than an error.
        if (context != null && !isRedirectHandled(context, returnUrl)) {
            val integrationId = dependencyContainer?.integrationController?.integrationId
            return KlarnaSignInError(
                "KlarnaSignInErrorInvalidCustomTabsReturnUrl",
                "KlarnaRedirectReceiverActivity is not configured with intent-filter for returnURL.",
                true,
                integrationId
            )
        }
        return null
    }

    /**
     * Validates the required scope. On invalid scope an internal error is reported and the merchant
     * is notified on the error.
     * @param scope The required scope value from session data.
     * @param signInSession The merchant session data
     * @return True if it's valid, otherwise False.
     */
    fun validateScope(scope: String?, signInSession: SignInSessionData?): Boolean {
        // isNullOrBlank rejects null, an empty string and whitespace-only values such as "  ".
        if (scope.isNullOrBlank()) {
            val error = KlarnaSignInError(
                "KlarnaSignInErrorInvalidScope",
                "Missing scope value.",
                true,
                dependencyContainer?.integrationController?.integrationId
            )
            val internalErrorMessage = error.message
            // The payload passes null in the scope position, the field that failed, and keeps the
            // rest of the session.
            reportInternalError(
                internalErrorName = "signInInvalidScopeError",
                internalErrorMessage = internalErrorMessage,
                merchantError = error,
                signInSession = signInSession,
                internalErrorPayload = arrayOf(
                    SignInPayload.fromParams(
                        signInSession?.clientId,
                        null,
                        signInSession?.market,
                        signInSession?.paymentId,
                        signInSession?.returnUrl,
                        signInSession?.redirectUri,
                        authorizationController.authorizationState,
                        signInSession?.authorizationClientType
                    )
                )
            )

            return false
        }

        return true
    }

    /**
     * Validates the client ID. On invalid Client ID reports an internal error and notifies merchant on the error.
     * @param clientId The client Id from session data.
     * @param signInSession The merchant session data
     * @return True if it's valid, otherwise False.
     */
    fun validateClientId(clientId: String?, signInSession: SignInSessionData?): Boolean {
        // Same blank rule as validateScope; here the client ID slot of the payload is null.
        if (clientId.isNullOrBlank()) {
            val error = KlarnaSignInError(
                "KlarnaSignInErrorInvalidClientID",
                "Missing Client ID value.",
                true,
                dependencyContainer?.integrationController?.integrationId
            )
            val internalErrorMessage = error.message

            reportInternalError(
                internalErrorName = "signInInvalidClientIdError",
                internalErrorMessage = internalErrorMessage,
                merchantError = error,
                signInSession = signInSession,
                internalErrorPayload = arrayOf(
                    SignInPayload.fromParams(
                        null,
                        signInSession?.scope,
                        signInSession?.market,
                        signInSession?.paymentId,
                        signInSession?.returnUrl,
                        signInSession?.redirectUri,
                        authorizationController.authorizationState,
                        signInSession?.authorizationClientType
                    )
                )
            )

            return false
        }

        return true
    }

    /**
     * Validates the market value. On invalid market reports an internal error and notifies merchant on the error.
     * @param market The required market value from session data.
     * @param signInSession The merchant session data
     * @return True if it's valid, otherwise False.
     */
    fun validateMarket(market: String?, signInSession: SignInSessionData?): Boolean {
        // Same blank rule as the other field checks, with null in the market slot of the payload.
        if (market.isNullOrBlank()) {
            val error = KlarnaSignInError(
                "KlarnaSignInErrorInvalidMarket",
                "Missing market value.",
                true,
                dependencyContainer?.integrationController?.integrationId
            )
            val internalErrorMessage = error.message
            reportInternalError(
                internalErrorName = "signInInvalidMarketError",
                internalErrorMessage = internalErrorMessage,
                merchantError = error,
                signInSession = signInSession,
                internalErrorPayload = arrayOf(
                    SignInPayload.fromParams(
                        signInSession?.clientId,
                        signInSession?.scope,
                        null,
                        signInSession?.paymentId,
                        signInSession?.returnUrl,
                        signInSession?.redirectUri,
                        authorizationController.authorizationState,
                        signInSession?.authorizationClientType
                    )
                )
            )

            return false
        }

        return true
    }

    /**
     * Shared failure path: it writes a local error log, then an error analytics event with the
     * given payloads, then the merchant error, in that order.
     */
    private fun reportInternalError(
        internalErrorName: String,
        internalErrorMessage: String?,
        merchantError: KlarnaSignInError,
        signInSession: SignInSessionData?,
        vararg internalErrorPayload: AnalyticsPayload?
    ) {
        logError(this, "$internalErrorName: $internalErrorMessage")
        // filterNotNull lets callers pass payloads that may be null without breaking the event.
        logAnalytics(
            createErrorEvent(
                internalErrorName,
                internalErrorMessage
            ).addPayloads(internalErrorPayload.asList().filterNotNull())
        )
        sendErrorToMerchant(merchantError, signInSession)
    }

    fun getContinueWithLabel(locale: String?): String? {
        // Reads a localized label by key from the config file. The result is null when the
        // container, assets controller, config file or text object is missing, or when
        // readLocalizationValue yields none for the locale.
        return dependencyContainer?.assetsController?.configFile?.readTextObject("signinwithklarna.button.label.continuewith")?.readLocalizationValue(locale)
    }

    fun getContinueLabel(locale: String?): String? {
        // Same lookup as getContinueWithLabel with a different key.
        return dependencyContainer?.assetsController?.configFile?.readTextObject("signinwithklarna.button.label.continue")?.readLocalizationValue(locale)
    }

    /**
     * Tells whether the URI would be delivered to the redirect receiver activity, as judged by
     * IntentUtils.returnsToActivity.
     */
    fun isRedirectHandled(context: Context, redirectUri: String?): Boolean {
        var isHandled = false
        try {
            // Any throwable from parsing or from the activity lookup is swallowed and leaves the
            // answer false. This includes the one Uri.parse throws for a null string, so a null
            // URL reads as unhandled.
            isHandled = IntentUtils.returnsToActivity(
                context,
                Uri.parse(redirectUri),
                KlarnaRedirectReceiverActivity::class.java.name
            )
        } catch (ignored: Throwable) {
        }

        return isHandled
    }

    /**
     * Holds the timeout timer of the latest tokenization wait; a new wait cancels it before
     * scheduling another.
     */
    private var timeoutTimer: Timer? = null

    /**
     * Returns at once. The work runs in a coroutine on the work dispatcher, and the authorization
     * controller is called once the wait settles, with null when no id was obtained.
     */
    fun authorize(signInSession: SignInSessionData) {
        launch {
            // Read on each call, so a changed override applies to the next authorize.
            val tempTokenizationTimeoutMillis = readTokenizationTimeoutOverride()
            if (tempTokenizationTimeoutMillis != null) {
                tokenizationTimeoutMillis = tempTokenizationTimeoutMillis.toLong()
            }
            // Passes the callback as read at this moment; a null here leads to the missing
            // callback error when the scope needs an id.
            val tokenizationId =
                awaitTokenizationId(signInSession, tokenizationTimeoutMillis, tokenizationCallback)
            authorizationController.authorize(signInSession, tokenizationId)
        }
    }

    fun resetAuthorization() {
        authorizationController.resetAuthorization()
    }

    /**
     * Resolves the tokenization id when the requested scope needs one.
     * A set [tokenizationId] is used directly, otherwise the [KlarnaSignInTokenizationCallback] is asked for one
     * with the current [KlarnaComponent].
     *
     * @param signInSession The sign in session
     * @param tokenizationTimeout The time that needs to pass while waiting for a response from the merchant callback. If the time passes, an error is triggered.
     * @param tokenizationCallback The callback that returns the tokenization id
     * @return The tokenization id
     */
    suspend fun awaitTokenizationId(
        signInSession: SignInSessionData,
        tokenizationTimeout: Long,
        tokenizationCallback: KlarnaSignInTokenizationCallback?
    ) = suspendCoroutine<String?> { continuation ->

        // Check if the received scope expects tokenization, then proceed with the callback accordingly
        val scope = signInSession.scope
        // Either prefix found anywhere in the scope triggers tokenization; a null scope never
        // does.
        val isTokenizationScopeRequested = requiredScopePrefixes.any { scope?.contains(it) == true }

        if (!isTokenizationScopeRequested) {
            // No tokenization scope: resume with null so authorization proceeds without an id.
            continuation.resume(null)
        } else if (!tokenizationId.isNullOrBlank()) {
            // A preset non-blank tokenizationId wins over the callback and skips the timer
            // entirely.
            continuation.resume(tokenizationId)
        } else {
            if (tokenizationCallback == null) {
                // Resumes with null before reporting, so authorization continues without an id.
                // The error is built with false as its third argument, unlike the validation
                // errors.
                continuation.resume(null)
                val integrationId = dependencyContainer?.integrationController?.integrationId
                val error = KlarnaSignInError(
                    "KlarnaSignInErrorMissingTokenizationCallback",
                    "KlarnaSignInTokenizationCallback is null or tokenizationId is not valid.",
                    false,
                    integrationId
                )
                reportInternalError(
                    internalErrorName = "signInTokenizationNoCallbackError",
                    internalErrorMessage = error.message,
                    merchantError = error,
                    signInSession = signInSession,
                    internalErrorPayload = arrayOf(
                        SignInPayload.fromParams(
                            signInSession.clientId,
                            signInSession.scope,
                            signInSession.market,
                            signInSession.paymentId,
                            signInSession.returnUrl,
                            signInSession.redirectUri,
                            authorizationController.authorizationState,
                            signInSession.authorizationClientType
                        )
                    )
                )
            } else {
                // Timeout tokenization if it doesn't complete soon enough
                timeoutTimer?.cancel()
                // Both the timer and the callback resume this wrapper, so whichever fires first
                // decides the result. The later resume is dropped instead of throwing for a second
                // resume of the coroutine continuation.
                val onceContinuation = continuation.resumingOnce()
                // Stored before the callback is invoked, so the callback's response can cancel it,
                // including a response given synchronously inside onTokenization.
                timeoutTimer = scheduleTimeoutTimer(signInSession, tokenizationTimeout, onceContinuation)

                // With a null component the callback is skipped, and the wait ends only when the
                // timer resumes with null after tokenizationTimeout.
                klarnaComponent?.let { component ->
                    tokenizationCallback.onTokenization(component) { tokenizationId ->
                        timeoutTimer?.cancel()
                        // Logged with the id before resuming. A callback that answers
                        // synchronously produces this event before the callback called event
                        // below.
                        val event = createEvent(Analytics.Event.SIGN_IN_TOKENIZATIONID_RECEIVED)
                            .addPayload(SignInTokenizationPayload(tokenizationId))
                        logAnalytics(event)
                        onceContinuation.resume(tokenizationId)
                    }

                    // Logged after onTokenization returns, not when the id arrives.
                    val event =
                        createEvent(Analytics.Event.SIGN_IN_TOKENIZATION_CALLBACK_CALLED)
                    logAnalytics(event)
                }
            }
        }
    }

    /**
     * Timer.schedule rejects a non-positive period, so millis must be above zero; otherwise this
     * throws IllegalArgumentException inside the authorize coroutine.
     */
    fun scheduleTimeoutTimer(
        signInSession: SignInSessionData,
        millis: Long,
        continuation: Continuation<String?>
    ): Timer =
        timer(initialDelay = millis, period = millis) {
            // The period equals the delay, so cancelling the timer held in timeoutTimer on the
            // first run is what keeps the task from repeating. For 3000 ms it fires once, at about
            // 3000 ms.
            timeoutTimer?.cancel()
            // When given the once-only wrapper, as awaitTokenizationId passes, this has no effect
            // if the callback already answered.
            continuation.resume(null)

            // For 3000 the message ends in "timeout 3000 ms.".
            val message =
                "KlarnaSignInTokenizationCallback.tokenizationTrigger timeout $millis ms."
            val integrationId = dependencyContainer?.integrationController?.integrationId
            val error =
                KlarnaSignInError(
                    "KlarnaSignInErrorTokenizationCallbackTimeout",
                    message,
                    false,
                    integrationId
                )
            // Reported after resuming, so authorization may already be under way without an id
            // when this error reaches the integration.
            reportInternalError(
                internalErrorName = "signInTokenizationCallbackTimeoutError",
                internalErrorMessage = error.message,
                merchantError = error,
                signInSession = signInSession,
                internalErrorPayload = arrayOf(
                    SignInPayload.fromParams(
                        signInSession.clientId,
                        signInSession.scope,
                        signInSession.market,
                        signInSession.paymentId,
                        signInSession.returnUrl,
                        signInSession.redirectUri,
                        authorizationController.authorizationState,
                        signInSession.authorizationClientType
                    )
                )
            )
        }

    /**
     * Wraps a continuation so only the first resumeWith reaches it. compareAndSet makes that check
     * atomic between the timer thread and the callback's thread.
     */
    private fun <T> Continuation<T>.resumingOnce(): Continuation<T> {
        val delegate = this
        val resumed = AtomicBoolean(false)
        return object : Continuation<T> {
            // Keeps the original context, so resumption dispatches where the suspended coroutine
            // runs.
            override val context: CoroutineContext
                get() = delegate.context

            override fun resumeWith(result: Result<T>) {
                if (resumed.compareAndSet(false, true)) {
                    delegate.resumeWith(result)
                }
            }
        }
    }

    /**
     * Turns each outcome from the authorization controller into analytics plus a merchant event or
     * error.
     */
    override fun onAuthorizationResult(result: AuthorizationController.AuthorizationResult) {
        when (result) {
            is AuthorizationController.AuthorizationResult.AuthorizationSucceeded -> {
                val state = authorizationController.authorizationState
                val response = result.response
                // Only a Token response is handled; any other success response logs and sends
                // nothing here.
                if (response is AuthorizationController.AuthorizationSuccessResponse.Token) {
                    logAnalytics(
                        createEvent(Analytics.Event.SIGN_IN_LOGIN_SUCCESSFUL)
                            .addPayload(
                                SignInPayload.fromSession(
                                    state?.signInSession,
                                    state
                                )
                            )
                            .addPayload(
                                SignInTokenExchangeResponsePayload.create(response.token)
                            )
                    )
                    val token = response.token
                    // Delivers the token under a key equal to the action name; sendEventToMerchant
                    // also completes the authorization.
                    sendEventToMerchant(
                        createProductEvent(
                            action = "KlarnaSignInToken",
                            params = mapOf("KlarnaSignInToken" to token)
                        )
                    )
                }
            }
            is AuthorizationController.AuthorizationResult.AuthorizationFailed -> {
                // Failures go out as errors, which do not call completeAuthorization, unlike the
                // token and cancel paths.
                sendErrorToMerchant(
                    result.error,
                    signInSession = authorizationController.authorizationState?.signInSession
                )
            }
            is AuthorizationController.AuthorizationResult.UserCanceled -> {
                val state = authorizationController.authorizationState
                // Log analytics event
                val event =
                    createEvent(Analytics.Event.SIGN_IN_USER_CANCELLED)
                        .addPayload(
                            SignInPayload.fromSession(
                                state?.signInSession,
                                state
                            )
                        )
                // The message param is added only when the result has one.
                result.message?.let {
                    event.addParam(
                        Pair("message", it)
                    )
                }
                logAnalytics(event)
                // Send event to merchant
                sendEventToMerchant(
                    createProductEvent(
                        action = "KlarnaSignInUserCancelled",
                        params = emptyMap()
                    )
                )
            }
        }
    }

    /**
     * Tags every event with the sign-in product and the current integration id, which is null when
     * the container reads null.
     */
    private fun createProductEvent(
        action: String,
        params: Map<String, Any>
    ) = KlarnaProductEvent(
        action,
        KlarnaProduct.KLARNA_SIGN_IN.toSet(),
        params,
        dependencyContainer?.integrationController?.integrationId
    )

    /**
     * Sends the result of the sign in back to the app's integration by calling the callback handler that was set
     * by the app
     *
     * @param event [KlarnaProductEvent] with the sign in result
     */
    private fun sendEventToMerchant(event: KlarnaProductEvent) {
        // Runs synchronously before dispatch, so the state is completed even if the container
        // reads null by the time the coroutine runs.
        authorizationController.completeAuthorization()
        // The container is read again inside the coroutine, so the event is dropped if it reads
        // null by then.
        launch(Dispatchers.callbackDispatcher()) {
            dependencyContainer?.integrationController
                ?.sendEvent(event, dependencyContainer?.analyticsLoggerDelegate)
        }
    }

    private fun sendErrorToMerchant(error: KlarnaSignInError, signInSession: SignInSessionData?) {
        // Only fatal errors log a login failed event; non-fatal errors are still dispatched to the
        // integration below.
        if (error.isFatal) {
            logAnalytics(
                createEvent(Analytics.Event.SIGN_IN_LOGIN_FAILED)
                    .addPayload(
                        SignInPayload.fromSession(
                            signInSession,
                            authorizationController.authorizationState
                        )
                    )
            )
        }
        launch(Dispatchers.callbackDispatcher()) {
            dependencyContainer?.integrationController
                ?.sendError(error, dependencyContainer?.analyticsLoggerDelegate)
        }
    }

    /**
     * Null when the container reads null.
     */
    fun getSdkComponent(): SdkComponent? = dependencyContainer?.sdkComponent

    /**
     * The getter builds a new Job on every read, so each launch gets its own unrelated parent.
     * There is no shared job through which this controller's coroutines could be cancelled
     * together.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.workDispatcher() + Job()

    /**
     * Logs an [AnalyticsEvent]
     *
     * @param builder The [AnalyticsEvent.Builder] used to create the [AnalyticsEvent]
     */
    private fun logAnalytics(builder: AnalyticsEvent.Builder) {
        // Events are silently dropped when the container or its logger delegate is null.
        dependencyContainer?.analyticsLoggerDelegate?.logEvent(builder)
    }
}
