/*
 * Builds a CommonSDKController from a HybridDependencyContainer, creates the feature controllers
 * and native function delegates, and registers them all with it. It then exposes thin wrappers for
 * web view setup, return URLs, merchant events, analytics and URL checks. The container is only
 * reached through WeakReferenceDelegate, and its getter can return null; any wrapper that needs it
 * then quietly does nothing. Order matters in the constructor: sdkController is created before
 * SeparateFullscreenController, which needs its webViewController, and registerMessengers runs
 * last, once every delegate field has been assigned. URL checks pass the feature toggle blacklist
 * to BlacklistUrlsController.
 */
package com.selviren.mobile.sdk.core.hybrid

import android.webkit.WebView
import com.selviren.mobile.SdkComponent
import com.selviren.mobile.sdk.api.KlarnaEventListener
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaMobileSDKError
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.createEvent
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.general.MerchantCallbackInstancePayload
import com.selviren.mobile.sdk.core.feature.FeatureActionController
import com.selviren.mobile.sdk.core.hybrid.di.HybridDependencyContainer
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ApiFeaturesDelegate
import com.selviren.mobile.sdk.core.natives.delegates.AuthenticationBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ComponentStatusDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExperimentsDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalAppDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.FocusScrollingDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HandshakeDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HttpRequestDelegate
import com.selviren.mobile.sdk.core.natives.delegates.InternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.LoggingDelegate
import com.selviren.mobile.sdk.core.natives.delegates.MerchantEventDelegate
import com.selviren.mobile.sdk.core.natives.delegates.MerchantMessageDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SandboxInternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ShareDelegate
import com.selviren.mobile.sdk.core.natives.fullscreen.SeparateFullscreenController
import com.selviren.mobile.sdk.core.natives.persistence.NativePersistenceController
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Controller of the hybrid integration, registering the feature controllers and native function
 * delegates with a [CommonSDKController]
 */
internal class HybridSDKController {

    /**
     * The constructor's container parameter is not stored directly; later access goes only through
     * this delegate.
     */
    private val dependencyContainerDelegate: WeakReferenceDelegate<HybridDependencyContainer>

    private val dependencyContainer: HybridDependencyContainer?
        get() {
            // Reads the delegate by hand, passing this object and a property reference the way
            // property delegation would. The result is nullable, so every caller uses safe calls.
            return dependencyContainerDelegate.getValue(this, this::dependencyContainer)
        }

    /**
     * Created in the constructor from the same container. It is a public var, so outside code can
     * swap it, and later wrappers will use the new instance.
     */
    var sdkController: CommonSDKController
    /**
     * Holds no state. Patterns are compiled again on every isUrlAllowed call.
     */
    private val blacklistUrlsController = BlacklistUrlsController()
    private val nativePersistenceController: NativePersistenceController
    private val separateFullscreenController: SeparateFullscreenController

    private val merchantMovingFullscreenDelegate: MerchantMovingFullscreenDelegate
    private val externalAppDelegate: ExternalAppDelegate
    private val shareDelegate: ShareDelegate
    private val handshakeDelegate: HandshakeDelegate
    private val internalBrowserDelegate: InternalBrowserDelegate
    private val sandboxInternalBrowserDelegate: SandboxInternalBrowserDelegate
    /**
     * These three delegates take no constructor arguments, unlike the others, so they can be
     * created at declaration.
     */
    private val externalBrowserDelegate = ExternalBrowserDelegate()
    private val focusScrollingDelegate = FocusScrollingDelegate()
    private val loggingDelegate = LoggingDelegate()
    private val experimentsDelegate: ExperimentsDelegate
    private val apiFeaturesDelegate: ApiFeaturesDelegate
    /**
     * Set only when the constructor gets a HybridSDKCallbackEventCallbackWrapper, which is the
     * deprecated constructor's path. Otherwise it stays null, and notifyErrorOccurred falls back
     * to merchantEventDelegate's callback.
     */
    private var eventCallback: KlarnaEventCallback? = null
    /**
     * Like eventCallback, this is set only when the callback is the wrapper type from the
     * deprecated constructor.
     */
    private var fullscreenEventCallback: KlarnaFullscreenEventCallback? = null
    private val merchantEventDelegate: MerchantEventDelegate
    private val merchantMessageDelegate: MerchantMessageDelegate
    private val componentStatusDelegate: ComponentStatusDelegate
    private val httpRequestDelegate: HttpRequestDelegate
    private val authenticationBrowserDelegate: AuthenticationBrowserDelegate

    companion object {

        /**
         * @return The SDK version name
         */
        internal fun getSdkVersion(): String {
            // Delegates fully, so both controllers report the same version string.
            return CommonSDKController.getSdkVersion()
        }
    }

    /**
     * Constructor of a [HybridSDKController]
     * @param eventCallback A nullable implementation of the KlarnaEventCallback interface
     * @param fullscreenEventCallback A nullable implementation of the KlarnaFullscreenEventCallback interface
     * @param dependencyContainer A container providing external dependencies
     */
    internal constructor(
        eventCallback: KlarnaEventCallback?,
        fullscreenEventCallback: KlarnaFullscreenEventCallback?,
        dependencyContainer: HybridDependencyContainer
    ) {
        // Must come first, because the dependencyContainer getter, and so trackEvent, depend on
        // this delegate.
        this.dependencyContainerDelegate = WeakReferenceDelegate(dependencyContainer)
        sdkController = CommonSDKController(dependencyContainer)
        nativePersistenceController = NativePersistenceController(parentComponent = dependencyContainer.parentComponent)
        // Needs sdkController.webViewController, so sdkController has to be created on the line
        // before.
        separateFullscreenController = SeparateFullscreenController(sdkController.webViewController, dependencyContainer)
        // Gets the fullscreen callback as given, whether or not it is a wrapper.
        merchantMovingFullscreenDelegate =
            MerchantMovingFullscreenDelegate(fullscreenEventCallback, dependencyContainer.parentComponent)
        externalAppDelegate = ExternalAppDelegate(dependencyContainer.parentComponent)
        shareDelegate = ShareDelegate(dependencyContainer.parentComponent)
        handshakeDelegate = HandshakeDelegate(dependencyContainer)
        internalBrowserDelegate = InternalBrowserDelegate(dependencyContainer)
        sandboxInternalBrowserDelegate = SandboxInternalBrowserDelegate(dependencyContainer)
        experimentsDelegate = ExperimentsDelegate(dependencyContainer)
        apiFeaturesDelegate = ApiFeaturesDelegate(dependencyContainer)
        merchantEventDelegate = MerchantEventDelegate(dependencyContainer, eventCallback)
        merchantMessageDelegate = MerchantMessageDelegate(eventCallback, dependencyContainer)
        componentStatusDelegate = ComponentStatusDelegate(dependencyContainer.parentComponent)
        httpRequestDelegate = HttpRequestDelegate(dependencyContainer)
        authenticationBrowserDelegate = AuthenticationBrowserDelegate(dependencyContainer)
        // An assets failure is logged and construction carries on. A missing application context
        // is turned into an exception so it takes the same logging path.
        try {
            if (KlarnaMobileSDKCommon.application?.applicationContext == null) {
                throw NullPointerException("Failed to retrieve application context")
            }
            dependencyContainer.assetsController.initialize()
        } catch (e: Throwable) {
            logError("Failed to initialize assets, error: ${e.message}")
        }

        // Only the wrapper type is kept in the field. Any non-null callback is still reported to
        // analytics below.
        if (eventCallback is HybridSDKCallbackEventCallbackWrapper) {
            this.eventCallback = eventCallback
        }
        // run on a nullable value skips the block when it is null. When it is not null, trackEvent
        // can reach the container because it was set at the start.
        eventCallback?.run {
            trackEvent(
                Analytics.Event.MERCHANT_CALLBACK_SET.createEvent().addPayload(
                    MerchantCallbackInstancePayload.create(
                        KlarnaEventCallback::class.java
                    )
                )
            )
        }

        if (fullscreenEventCallback is HybridSDKCallbackFullscreenEventCallbackWrapper) {
            this.fullscreenEventCallback = fullscreenEventCallback
        }
        fullscreenEventCallback?.run {
            trackEvent(
                Analytics.Event.MERCHANT_CALLBACK_SET.createEvent().addPayload(
                    MerchantCallbackInstancePayload.create(
                        KlarnaFullscreenEventCallback::class.java
                    )
                )
            )
        }
        // Called last because the lists in registerMessengers read the delegate fields. Calling it
        // earlier would register fields that are not yet assigned.
        registerMessengers()
    }

    private fun registerMessengers() {
        // Inside with, registerDelegate resolves to sdkController's method.
        with(sdkController) {
            val featureControllers = listOf<FeatureActionController>(
                nativePersistenceController,
                separateFullscreenController
            )
            for (featureController in featureControllers) {
                // Feature controllers register the messenger they provide, not themselves.
                registerDelegate(featureController.provideActionMessenger())
            }
            // Delegates are registered in the order of this list.
            val delegates = listOf<NativeFunctionsDelegate>(
                merchantMovingFullscreenDelegate, handshakeDelegate, internalBrowserDelegate,
                sandboxInternalBrowserDelegate, externalAppDelegate, shareDelegate, externalBrowserDelegate,
                focusScrollingDelegate, loggingDelegate, experimentsDelegate, apiFeaturesDelegate,
                merchantEventDelegate, merchantMessageDelegate, componentStatusDelegate, httpRequestDelegate,
                authenticationBrowserDelegate
            )
            for (delegate in delegates) {
                registerDelegate(delegate)
            }
        }
    }

    @Deprecated(
        "Replaced with primary constructor to utilize separate callback for events and fullscreen states"
    )
    /**
     * Wraps one KlarnaHybridSDKCallback in both wrapper types, so the primary constructor stores
     * both fields. The primary constructor logs two MERCHANT_CALLBACK_SET events, and this body
     * adds a third for the legacy callback type.
     */
    internal constructor(
        hybridSDKCallback: KlarnaHybridSDKCallback,
        dependencyContainer: HybridDependencyContainer
    ) : this(
        HybridSDKCallbackEventCallbackWrapper(hybridSDKCallback),
        HybridSDKCallbackFullscreenEventCallbackWrapper(hybridSDKCallback),
        dependencyContainer
    ) {
        trackEvent(
            Analytics.Event.MERCHANT_CALLBACK_SET.createEvent().addPayload(
                MerchantCallbackInstancePayload.create(
                    KlarnaHybridSDKCallback::class.java
                )
            )
        )
    }

    /**
     * Exposure of the CommonSDKController's handleReturnUrl method
     */
    fun handleReturnUrl(returnURL: String): Throwable? {
        // Returns the Throwable or null exactly as sdkController reports it.
        return sdkController.handleReturnUrl(returnURL)
    }

    /**
     * Exposure of the CommonSDKController's cleanUp method
     */
    fun cleanUp() {
        return sdkController.cleanUp()
    }

    /**
     * Exposure of the CommonSDKController's attachWebView method
     */
    fun attachWebView(webView: WebView) {
        return sdkController.attachWebView(webView)
    }

    /**
     * Exposure of the CommonSDKController's bindWebView method
     */
    fun bindWebView(webView: WebView) {
        sdkController.bindWebView(webView)
        // The sdkController binding above happens even when the container is gone. Only the view
        // manager updates are skipped.
        dependencyContainer?.run {
            viewManager?.run {
                setIntegrationView(webView)
            }
        }
        // The container and viewManager are looked up a second time, separately from the block
        // above.
        dependencyContainer?.run {
            viewManager?.run {
                setContext(webView.context)
            }
        }
    }

    /**
     * A wrapper for adding a Klarna Event Listener
     */
    fun addEventListener(listener: KlarnaEventListener) {
        // The event is tracked after every call, with no check for whether this listener was
        // already added.
        merchantEventDelegate.addEventListener(listener)
        trackEvent(
            Analytics.Event.MERCHANT_CALLBACK_SET.createEvent().addPayload(
                MerchantCallbackInstancePayload.create(
                    KlarnaEventListener::class.java
                )
            )
        )
    }

    /**
     * A wrapper for removing a Klarna Event Listener
     */
    fun removeEventListener(listener: KlarnaEventListener) {
        // The removal event is tracked even if the listener was never registered.
        merchantEventDelegate.removeEventListener(listener)
        trackEvent(
            Analytics.Event.MERCHANT_CALLBACK_REMOVED.createEvent().addPayload(
                MerchantCallbackInstancePayload.create(
                    KlarnaEventListener::class.java
                )
            )
        )
    }

    /**
     * Get common data for the component
     */
    fun getComponent(): SdkComponent? {
        // Returns null once the container is no longer available.
        return dependencyContainer?.sdkComponent
    }

    /**
     * Send an event to the integration
     */
    fun sendProductEvent(event: KlarnaProductEvent) {
        // sdkController is passed along so the delegate can send the event through it.
        return merchantMessageDelegate.sendEvent(event, sdkController)
    }

    /**
     * A wrapper for exposing the Event Callback functionality
     */
    fun notifyErrorOccurred(error: KlarnaMobileSDKError) {
        // Uses the last of the primary unowned web views. If the list is empty or the stored entry
        // yields null, no callback fires and the error is dropped.
        val webViewOpt = sdkController.webViewController.webViewStorageController.getPrimaryUnownedWebViews().lastOrNull()?.get()
        val webView = webViewOpt?.webView
        webView?.let {
            // The wrapper callback from the deprecated constructor takes precedence over the
            // delegate's callback.
            val callback = (eventCallback ?: merchantEventDelegate.getEventCallback())
            callback?.onErrorOccurred(it, error)
        }
    }

    /**
     * A wrapper around analytics which tracks events at the hybrid level
     * @param analyticsEventBuilder A builder of an analytics event as defined in the analytics section
     */
    fun trackEvent(analyticsEventBuilder: AnalyticsEvent.Builder, from: Any? = null) {
        // Does nothing when the container or its analyticsManager is null. from is passed through
        // unchanged.
        dependencyContainer?.analyticsManager?.logEvent(analyticsEventBuilder, from)
    }

    /**
     * Whenever a user is navigating to a URL, HybridSDKController will use this method to check if
     * URL is allowed
     * @param url URL that user is trying to navigate to
     * @return true if the URL is allowed
     */
    fun isUrlAllowed(url: String): Boolean {
        // If the toggles or the blacklist are missing, isBlacklisted returns false, so every URL
        // is allowed. Each entry has its regex characters escaped, except *, and then * becomes
        // .*, matched case-insensitively against the whole URL. For example, "*.pdf" becomes
        // ".*\.pdf", which matches "doc.PDF" but not "doc.pdf?x".
        return !blacklistUrlsController.isBlacklisted(url, dependencyContainer?.assetsController?.featureToggles?.blacklistUrls)
    }
}
