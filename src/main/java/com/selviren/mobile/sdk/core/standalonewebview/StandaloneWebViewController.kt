/*
 * Wraps one platform WebView, created in the constructor, and exposes navigation, content loading,
 * user-script and JavaScript-interface operations on it, recording an analytics event for most of
 * them. Construction wires a StandaloneWebViewClient and a CommonSDKController that share state,
 * registers two feature action controllers and sixteen native function delegates with that
 * controller, then hands it the WebView. The dependency container is held only weakly, so
 * trackEvent and sdkComponent quietly do nothing once it has been collected. After destroy() the
 * webView field is null, so operations that go through the view are skipped, while those backed by
 * the client or the common controller still run.
 */
package com.selviren.mobile.sdk.core.standalonewebview

import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebView
import com.fullstory.FS
import com.selviren.mobile.SdkComponent
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.standalonewebview.KlarnaStandaloneWebView
import com.selviren.mobile.sdk.api.standalonewebview.KlarnaStandaloneWebViewClient
import com.selviren.mobile.sdk.api.standalonewebview.KlarnaUserScript
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsErrorEvent
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.WebViewPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview.LoadURLMethod
import com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview.StandaloneWebViewEvaluateJSPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview.StandaloneWebViewJSInterfaceAddedPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview.StandaloneWebViewJSInterfaceRemovedPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview.StandaloneWebViewNavigationLoadHTMLPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview.StandaloneWebViewNavigationLoadURLPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview.StandaloneWebViewUserScriptAddedPayload
import com.selviren.mobile.sdk.core.feature.FeatureActionController
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.IntegrationComponents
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
import com.selviren.mobile.sdk.core.natives.delegates.SDKMovingFullscreenDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SandboxInternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ShareDelegate
import com.selviren.mobile.sdk.core.natives.fullscreen.SeparateFullscreenController
import com.selviren.mobile.sdk.core.natives.models.SDKWebViewType
import com.selviren.mobile.sdk.core.natives.persistence.NativePersistenceController
import com.selviren.mobile.sdk.core.standalonewebview.di.StandaloneWebViewDependencyContainer
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.evaluateJavascriptSafely
import com.selviren.mobile.sdk.core.util.platform.loadDataWithBaseURLSafely
import com.selviren.mobile.sdk.core.util.platform.loadUrlSafely
import com.selviren.mobile.sdk.core.util.platform.loadUrlWithHeadersSafely
import com.selviren.mobile.sdk.core.util.platform.postUrlSafely
import com.selviren.mobile.sdk.core.webview.KlarnaWebView
import java.lang.ref.WeakReference

/**
 * merchantClient may be null; it can be replaced later through the merchantClient property, which
 * logs the same client-set event as construction does.
 */
class StandaloneWebViewController(
    dependencyContainer: StandaloneWebViewDependencyContainer,
    standaloneWebView: KlarnaStandaloneWebView,
    merchantClient: KlarnaStandaloneWebViewClient?
) {

    /**
     * Only a weak reference is kept, so the getter can return null later; inside init the name
     * refers to the constructor parameter instead, which is a strong reference for the whole of
     * construction.
     */
    private val dependencyContainer: StandaloneWebViewDependencyContainer? by WeakReferenceDelegate(dependencyContainer)

    /**
     * Built from the strong constructor parameter; it receives every delegate and action messenger
     * in registerDelegates and the WebView at the end of init.
     */
    val commonSDKController: CommonSDKController = CommonSDKController(dependencyContainer)

    /**
     * Mutable so that destroy() can drop the view; every method reads it into a local first, so a
     * concurrent null cannot slip in between the check and the call.
     */
    var webView: WebView? = KlarnaWebView(standaloneWebView.context, dependencyContainer.optionsController.integration)

    /**
     * Shares commonSDKController with this class and owns the merchant client, the progress value
     * and the user-script list that the properties below expose.
     */
    val standaloneWebViewClient: StandaloneWebViewClient =
        StandaloneWebViewClient(dependencyContainer, standaloneWebView, merchantClient, commonSDKController)

    // JavaScript interfaces used by the SDK itself; they can't be added or removed from outside.
    private val reservedJavascriptInterfaceNames: List<String> =
        listOf("KlarnaNativeHookMessageHandler", "__KlarnaInAppSDKInfoGetter")

    /**
     * Each of these controllers and delegates is registered with commonSDKController in
     * registerDelegates; merchantMessageDelegate is also used directly by sendEvent.
     */
    private val nativePersistenceController: NativePersistenceController =
        NativePersistenceController(parentComponent = dependencyContainer.parentComponent)
    private val separateFullscreenController: SeparateFullscreenController =
        SeparateFullscreenController(commonSDKController.messageQueueController, dependencyContainer)
    private val apiFeaturesDelegate: ApiFeaturesDelegate = ApiFeaturesDelegate(dependencyContainer)
    private val componentStatusDelegate: ComponentStatusDelegate =
        ComponentStatusDelegate(dependencyContainer.parentComponent)
    private val experimentsDelegate: ExperimentsDelegate = ExperimentsDelegate(dependencyContainer)
    private val externalAppDelegate: ExternalAppDelegate = ExternalAppDelegate(dependencyContainer.parentComponent)
    private val shareDelegate: ShareDelegate = ShareDelegate(dependencyContainer.parentComponent)
    private val externalBrowserDelegate: ExternalBrowserDelegate = ExternalBrowserDelegate()
    private val focusScrollingDelegate: FocusScrollingDelegate = FocusScrollingDelegate()
    private val handshakeDelegate: HandshakeDelegate = HandshakeDelegate(dependencyContainer)
    private val httpRequestDelegate: HttpRequestDelegate = HttpRequestDelegate(dependencyContainer)
    private val internalBrowserDelegate: InternalBrowserDelegate = InternalBrowserDelegate(dependencyContainer)
    private val sandboxInternalBrowserDelegate: SandboxInternalBrowserDelegate =
        SandboxInternalBrowserDelegate(dependencyContainer)
    private val loggingDelegate: LoggingDelegate = LoggingDelegate()
    private val merchantEventDelegate: MerchantEventDelegate = MerchantEventDelegate(dependencyContainer)
    private val merchantMessageDelegate: MerchantMessageDelegate = MerchantMessageDelegate(null, dependencyContainer)
    private val sdkMovingFullscreenDelegate: SDKMovingFullscreenDelegate =
        SDKMovingFullscreenDelegate(false, dependencyContainer.parentComponent)
    private val authenticationBrowserDelegate: AuthenticationBrowserDelegate =
        AuthenticationBrowserDelegate(dependencyContainer)

    init {
        // Asset setup is best-effort: a missing application or application context is turned into
        // an exception that is caught and logged together with any failure from initialize(), and
        // construction carries on without assets.
        try {
            val application = KlarnaMobileSDKCommon.getApplication()
            if (application == null || application.applicationContext == null) {
                throw NullPointerException("Failed to retrieve application context")
            }
            dependencyContainer.assetsController.initialize()
        } catch (e: Throwable) {
            logError("Failed to initialize assets, error: " + e.message)
        }
        // The initialization event goes through the strong constructor parameter, so unlike
        // trackEvent it does not depend on the weak reference.
        dependencyContainer.analyticsManager.logEvent(
            createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_INITIALIZED).addWebView(webView)
        )
        // Delegates are registered before the WebView is handed to commonSDKController, so the
        // controller already has them when it first sees the view.
        registerDelegates()
        // webView is a mutable property, so it is copied to a local to allow the null check and
        // smart cast before use.
        val clientWebView = webView
        if (clientWebView != null) {
            setStandaloneClient(clientWebView, standaloneWebViewClient)
        }
        // Logged only when a merchant client is supplied at construction; the merchantClient
        // setter logs the same event for each later assignment.
        if (merchantClient != null) {
            dependencyContainer.analyticsManager.logEvent(
                createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_CLIENT_SET)
            )
        }
        val sdkWebView = webView
        if (sdkWebView != null) {
            commonSDKController.addWebView(sdkWebView, null)
        }
        // The integration components hold the view weakly, as it was at this moment; destroy()
        // nulling the field does not clear that reference.
        commonSDKController.setIntegrationComponents(IntegrationComponents(WeakReference(webView)))
    }

    /**
     * Action messengers from the two feature controllers are added first, then the native function
     * delegates in list order.
     */
    private fun registerDelegates() {
        for (controller in listOf<FeatureActionController>(nativePersistenceController, separateFullscreenController)) {
            commonSDKController.addActionMessenger(controller.provideActionMessenger())
        }
        for (delegate in listOf<NativeFunctionsDelegate>(
            apiFeaturesDelegate, componentStatusDelegate, experimentsDelegate, externalAppDelegate, shareDelegate,
            externalBrowserDelegate, focusScrollingDelegate, handshakeDelegate, httpRequestDelegate,
            internalBrowserDelegate, sandboxInternalBrowserDelegate, loggingDelegate, merchantEventDelegate,
            merchantMessageDelegate, sdkMovingFullscreenDelegate, authenticationBrowserDelegate
        )) {
            commonSDKController.addNativeFunctionsDelegate(delegate)
        }
    }

    /**
     * Returns false once the view has been destroyed.
     */
    fun canGoForward(): Boolean {
        val webView = this.webView
        return webView?.canGoForward() ?: false
    }

    /**
     * Teardown order: clear history, load a blank page, pause, remove child views, then destroy.
     * Any throwable stops the sequence and is logged, but the field is still nulled, so a second
     * call does nothing.
     */
    fun destroy() {
        val webView = this.webView
        if (webView != null) {
            try {
                webView.clearHistory()
                FS.trackWebView(webView)
                webView.loadUrl("about:blank")
                webView.onPause()
                webView.removeAllViews()
                webView.destroy()
            } catch (e: Throwable) {
                webView.logError(e.message ?: "Failed to destroy standalone web view.")
            }
        }
        this.webView = null
    }

    /**
     * Reports 0 after destroy().
     */
    val contentHeight: Int
        get() {
            val webView = this.webView
            return webView?.contentHeight ?: 0
        }

    /**
     * Null once the weakly held container has been collected.
     */
    val sdkComponent: SdkComponent?
        get() = dependencyContainer?.sdkComponent

    /**
     * Every assignment, including null, is forwarded to the client and logged as a client-set
     * event.
     */
    var merchantClient: KlarnaStandaloneWebViewClient?
        get() = standaloneWebViewClient.merchantClient
        set(value) {
            standaloneWebViewClient.merchantClient = value
            trackEvent(createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_CLIENT_SET))
        }

    val progress: Int
        get() = standaloneWebViewClient.progress

    val title: String?
        get() {
            val webView = this.webView
            return webView?.title
        }

    val url: String?
        get() {
            val webView = this.webView
            return webView?.url
        }

    /**
     * toList() returns a copy, so callers can't change the client's own list through it.
     */
    val userScripts: List<KlarnaUserScript>
        get() = standaloneWebViewClient.userScripts.toList()

    /**
     * The event is logged even when the view is destroyed or has no history; goForward, reload and
     * stopLoading behave the same way.
     */
    fun goBack() {
        webView?.goBack()
        trackEvent(createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_NAVIGATION_GO_BACK))
    }

    fun goForward() {
        webView?.goForward()
        trackEvent(createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_NAVIGATION_GO_FORWARD))
    }

    fun reload() {
        webView?.reload()
        trackEvent(createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_NAVIGATION_RELOAD))
    }

    /**
     * Clears the client's list; the event is logged unconditionally.
     */
    fun removeAllUserScripts() {
        standaloneWebViewClient.removeAllUserScripts()
        trackEvent(createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_USER_SCRIPT_REMOVED_ALL))
    }

    fun stopLoading() {
        webView?.stopLoading()
        trackEvent(createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_NAVIGATION_STOP_LOADING))
    }

    /**
     * Only the common controller is reset; the WebView and its history are left as they are.
     */
    fun reset() {
        commonSDKController.reset()
    }

    /**
     * Reserved names are ignored silently with no event; any other name is logged as removed even
     * when the view has been destroyed.
     */
    fun removeJavascriptInterface(name: String) {
        if (!reservedJavascriptInterfaceNames.contains(name)) {
            webView?.removeJavascriptInterface(name)
            trackEvent(
                createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_JS_INTERFACE_REMOVED)
                    .addPayload(StandaloneWebViewJSInterfaceRemovedPayload(name))
            )
        }
    }

    /**
     * A non-null map, even an empty one, takes the header path. loaded stays null when the view is
     * gone, and anything other than true is reported as a rejected URL; after destroy(),
     * loadUrl(u, null) leaves loaded null and logs the rejection error with u.
     */
    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        val loaded: Boolean?
        if (additionalHttpHeaders != null) {
            val webView = this.webView
            loaded = webView?.loadUrlWithHeadersSafely(url, additionalHttpHeaders)
        } else {
            val webView = this.webView
            loaded = webView?.loadUrlSafely(url)
        }
        if (loaded == true) {
            trackEvent(
                createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_NAVIGATION_LOAD_URL)
                    .addPayload(StandaloneWebViewNavigationLoadURLPayload(url, LoadURLMethod.GET))
            )
        } else {
            logRejectedUrl(url)
        }
    }

    /**
     * Passes on whatever commonSDKController.setReturnURL returns, unchanged.
     */
    fun setReturnURL(returnURL: String): Throwable? {
        return commonSDKController.setReturnURL(returnURL)
    }

    /**
     * Same reporting as loadUrl, tagged POST; a destroyed view makes the comparison false, so the
     * URL is logged as rejected.
     */
    fun postUrl(url: String, postData: ByteArray) {
        val webView = this.webView
        if (webView?.postUrlSafely(url, postData) == true) {
            trackEvent(
                createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_NAVIGATION_LOAD_URL)
                    .addPayload(StandaloneWebViewNavigationLoadURLPayload(url, LoadURLMethod.POST))
            )
        } else {
            logRejectedUrl(url)
        }
    }

    /**
     * url is nullable because loadDataWithBaseURL passes its baseUrl; string concatenation writes
     * a null as "null" in the message. The payload describes the current view, which may itself be
     * null.
     */
    private fun logRejectedUrl(url: String?) {
        trackEvent(
            createAnalyticsErrorEvent(
                "standaloneWebViewRejectedUnsecureUrl",
                "Failed to load URL in standalone WebView, URL \"" + url + "\" is unsafe."
            )
                .addParams("url" to url)
                .addPayload(WebViewPayload.create(webView, SDKWebViewType.MAIN))
        )
    }

    /**
     * Unlike the other load methods, there is no success check here: the HTML event, carrying the
     * whole data string, is logged even when the view is destroyed.
     */
    fun loadData(data: String, mimeType: String?, encoding: String?) {
        val webView = this.webView
        if (webView != null) {
            FS.trackWebView(webView)
            webView.loadData(data, mimeType, encoding)
        }
        trackEvent(
            createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_NAVIGATION_LOAD_HTML)
                .addPayload(StandaloneWebViewNavigationLoadHTMLPayload(data))
        )
    }

    /**
     * A false or null result is reported through logRejectedUrl with baseUrl, which may be null,
     * rather than with the data.
     */
    fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        val webView = this.webView
        if (webView?.loadDataWithBaseURLSafely(baseUrl, data, mimeType, encoding, historyUrl) == true) {
            trackEvent(
                createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_NAVIGATION_LOAD_HTML)
                    .addPayload(StandaloneWebViewNavigationLoadHTMLPayload(data))
            )
        } else {
            logRejectedUrl(baseUrl)
        }
    }

    /**
     * Returns false once the view has been destroyed.
     */
    fun canGoBack(): Boolean {
        val webView = this.webView
        return webView?.canGoBack() ?: false
    }

    /**
     * No analytics event is recorded for this call.
     */
    fun setBackgroundColor(color: Int) {
        webView?.setBackgroundColor(color)
    }

    /**
     * The event carries the full script and is logged whether or not the script ran; when the view
     * is gone, resultCallback is never passed on, so it is not called from here.
     */
    fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        val webView = this.webView
        webView?.evaluateJavascriptSafely(script, resultCallback)
        trackEvent(
            createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_EVALUATE_JS)
                .addPayload(StandaloneWebViewEvaluateJSPayload(script))
        )
    }

    /**
     * The script is stored in the client's list, which the userScripts property reads from and
     * removeAllUserScripts clears.
     */
    fun addUserScript(script: KlarnaUserScript) {
        standaloneWebViewClient.addUserScript(script)
        trackEvent(
            createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_USER_SCRIPT_ADDED)
                .addPayload(StandaloneWebViewUserScriptAddedPayload(script))
        )
    }

    /**
     * Mirrors removeJavascriptInterface: reserved names are skipped with no event, and any other
     * name is logged even if the view is null.
     */
    fun addJavascriptInterface(javascriptInterface: Any, name: String) {
        if (!reservedJavascriptInterfaceNames.contains(name)) {
            webView?.addJavascriptInterface(javascriptInterface, name)
            trackEvent(
                createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_JS_INTERFACE_ADDED)
                    .addPayload(StandaloneWebViewJSInterfaceAddedPayload(name))
            )
        }
    }

    /**
     * No analytics event is recorded; the listener is dropped if the view has been destroyed.
     */
    fun setDownloadListener(listener: DownloadListener) {
        webView?.setDownloadListener(listener)
    }

    /**
     * The event is logged even when no view is left to clear.
     */
    fun clearCache(includeDiskFiles: Boolean) {
        webView?.clearCache(includeDiskFiles)
        trackEvent(createAnalyticsEvent(Analytics.Event.STANDALONE_WEB_VIEW_CACHE_CLEARED))
    }

    /**
     * Goes through merchantMessageDelegate with the common controller, independent of whether the
     * view still exists.
     */
    fun sendEvent(event: KlarnaProductEvent) {
        merchantMessageDelegate.sendEvent(event, commonSDKController)
    }

    /**
     * from defaults to null and is forwarded as given; the event is dropped silently when the
     * container has been collected or has no analytics manager.
     */
    fun trackEvent(builder: AnalyticsEvent.Builder, from: Any? = null) {
        val container = dependencyContainer
        if (container != null) {
            container.analyticsManager?.logEventFrom(builder, from)
        }
    }
}
