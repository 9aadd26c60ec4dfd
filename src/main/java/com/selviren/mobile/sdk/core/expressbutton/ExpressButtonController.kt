/*
 * Builds the fullscreen web view behind an express button and sends it the page to load.
 * Construction refreshes assets, then registers two feature action controllers and sixteen native
 * bridge delegates with one shared CommonSDKController, then registers the web view with it.
 * Callers set clientId, locale, overrideUrl or version, may call validateParams, and then call
 * loadFullscreenUrl. That method picks a base URL, adds query parameters and sends the result as a
 * "fullscreenLoadUrl" message; showFullscreen sends a separate "fullscreenShow" message. Failures
 * in asset refresh and URL loading are logged or dispatched as errors rather than thrown.
 */
package com.selviren.mobile.sdk.core.expressbutton

import android.net.Uri
import android.webkit.WebView
import com.selviren.mobile.SdkComponent
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.expressbutton.KlarnaExpressButton
import com.selviren.mobile.sdk.api.expressbutton.KlarnaExpressButtonError
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.extensions.createErrorEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.expressbutton.ExpressButtonLoadURLPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.expressbutton.di.ExpressButtonDependencyContainer
import com.selviren.mobile.sdk.core.feature.FeatureActionController
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.toUrlString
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
import com.selviren.mobile.sdk.core.natives.persistence.NativePersistenceController
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.toParameterValue
import com.selviren.mobile.sdk.core.webview.KlarnaWebView
import java.lang.ref.WeakReference

/**
 * The mutable inputs are read only when loadFullscreenUrl runs, so they must be set before that
 * call; changing them afterwards does not alter a URL already sent.
 */
internal class ExpressButtonController(
    klarnaExpressButton: KlarnaExpressButton,
    dependencyContainer: ExpressButtonDependencyContainer,
    var clientId: String? = null, // Sent as the dataId query parameter
    var locale: String? = null // Sent as the locale query parameter
) {

    /**
     * Everything built below uses the non-null constructor argument, while later methods read this
     * nullable property with safe calls, so they fall back to defaults or skip logging whenever it
     * yields null.
     */
    private val dependencyContainer: ExpressButtonDependencyContainer? by WeakReferenceDelegate(dependencyContainer)

    /**
     * When this is non-blank, it replaces both the configured and the fallback URL as the base,
     * and the query parameters are still appended to it.
     */
    var overrideUrl: String? = null

    /**
     * Consulted only when overrideUrl is null or blank; a non-blank value swaps the version in the
     * configured URL or fills the placeholder in the fallback URL.
     */
    var version: String? = null

    val commonSDKController = CommonSDKController(dependencyContainer)

    /**
     * The init block registers this view only if it is still non-null at that point.
     */
    var webView: WebView? = KlarnaWebView(
        klarnaExpressButton.context,
        dependencyContainer.integrationController.integration
    )

    val config: SdkComponent?
        get() = dependencyContainer?.sdkComponent

    // Default fullscreen script version per environment
    private val sdkVersion: String
        get() = when (dependencyContainer?.integrationController?.environment) {
            // Only STAGING has its own value; PLAYGROUND, every other environment and a null
            // environment all take the else branch.
            KlarnaEnvironment.STAGING -> "v1.0.0-1418-gfc779de"
            else -> "v1.0.0-1417-gdcc9008"
        }

    /**
     * This must match the literal in the three fallback URLs exactly, or String.replace finds
     * nothing and the braces stay in the URL.
     */
    private val versionPlaceholder = "{VERSION}"
    /**
     * These names become the query keys appended in loadFullscreenUrl, so renaming one changes the
     * URL the page receives.
     */
    private val dataIdParam = "dataId"
    private val contextIdParam = "contextId"
    private val environmentParam = "environment"
    private val localeParam = "locale"
    private val shouldSendLoadTimeEventsParam = "shouldSendLoadTimeEvents"
    private val shouldSendOtherEventsParam = "shouldSendOtherEvents"

    /**
     * Kotlin runs property initializers in declaration order before the init block, so every
     * controller and delegate exists by the time registerComponents uses it.
     */
    private val nativePersistenceController: NativePersistenceController =
        NativePersistenceController(analyticsLoggerDelegate = dependencyContainer.analyticsLoggerDelegate)
    /**
     * This reads commonSDKController.fullscreenParent, so it must stay declared after
     * commonSDKController.
     */
    private val separateFullscreenController: SeparateFullscreenController =
        SeparateFullscreenController(commonSDKController.fullscreenParent, dependencyContainer)

    private val apiFeaturesDelegate: ApiFeaturesDelegate = ApiFeaturesDelegate(dependencyContainer)
    private val componentStatusDelegate: ComponentStatusDelegate =
        ComponentStatusDelegate(dependencyContainer.analyticsLoggerDelegate)
    private val experimentsDelegate: ExperimentsDelegate = ExperimentsDelegate(dependencyContainer)
    private val externalAppDelegate: ExternalAppDelegate = ExternalAppDelegate(dependencyContainer.analyticsLoggerDelegate)
    private val shareDelegate: ShareDelegate = ShareDelegate(dependencyContainer.analyticsLoggerDelegate)
    private val externalBrowserDelegate: ExternalBrowserDelegate = ExternalBrowserDelegate()
    private val focusScrollingDelegate: FocusScrollingDelegate = FocusScrollingDelegate()
    private val handshakeDelegate: HandshakeDelegate = HandshakeDelegate(dependencyContainer)
    private val httpRequestDelegate: HttpRequestDelegate = HttpRequestDelegate(dependencyContainer)
    private val internalBrowserDelegate: InternalBrowserDelegate =
        InternalBrowserDelegate(dependencyContainer)
    private val sandboxInternalBrowserDelegate: SandboxInternalBrowserDelegate  =
        SandboxInternalBrowserDelegate(dependencyContainer)
    private val loggingDelegate: LoggingDelegate = LoggingDelegate()
    private val merchantEventDelegate: MerchantEventDelegate = MerchantEventDelegate(dependencyContainer)
    private val merchantMessageDelegate: MerchantMessageDelegate =
        MerchantMessageDelegate(null, dependencyContainer)
    private val sdkMovingFullscreenDelegate: SDKMovingFullscreenDelegate =
        SDKMovingFullscreenDelegate(false, dependencyContainer.analyticsLoggerDelegate)
    private val authenticationBrowserDelegate: AuthenticationBrowserDelegate  =
        AuthenticationBrowserDelegate(dependencyContainer)

    /**
     * The steps run in this order: asset refresh, then registration of all components, then the
     * web view and its integration components.
     */
    init {
        // Initialize resources
        try {
            val application = KlarnaMobileSDKCommon.application
            if (application == null ||
                application.applicationContext == null
            ) {
                // This is caught by the surrounding catch, so a missing application only skips
                // refreshAssets and logs; construction still continues.
                throw NullPointerException("Failed to retrieve application context")
            }
            val assetsController = dependencyContainer.assetsController
            assetsController.refreshAssets()
        } catch (e: Throwable) {
            // Catching Throwable means even asset errors end as a log line, and the controller is
            // built without refreshed assets.
            logError("Failed to initialize assets, error: ${e.message}")
        }

        // Register components
        registerComponents()

        // Feed initial data
        webView?.let {
            commonSDKController.registerWebView(it, null)
        }
        // IntegrationComponents gets a weak reference to the view; if webView was null here, the
        // reference wraps null.
        commonSDKController.setIntegrationComponents(IntegrationComponents(WeakReference(webView)))
    }

    private fun registerComponents() {
        // Action messengers are registered before the native delegates, one messenger from each of
        // the two controllers.
        listOf<FeatureActionController>(nativePersistenceController, separateFullscreenController).forEach { component ->
            commonSDKController.registerActionMessenger(component.provideActionMessenger())
        }

        // Register native bridge delegates
        listOf<NativeFunctionsDelegate>(
            apiFeaturesDelegate,
            componentStatusDelegate,
            experimentsDelegate,
            externalAppDelegate,
            shareDelegate,
            externalBrowserDelegate,
            focusScrollingDelegate,
            handshakeDelegate,
            httpRequestDelegate,
            internalBrowserDelegate,
            sandboxInternalBrowserDelegate,
            loggingDelegate,
            merchantEventDelegate,
            merchantMessageDelegate,
            sdkMovingFullscreenDelegate,
            authenticationBrowserDelegate
        ).forEach { delegate ->
            commonSDKController.registerDelegate(delegate)
        }
    }
    /**
     * Returns whatever CommonSDKController reports for the URL, with no logging or dispatch here.
     */
    fun checkReturnUrl(returnURL: String): Throwable? {
        return commonSDKController.checkReturnUrl(returnURL)
    }

    fun loadFullscreenUrl() {
        try {
            // A blank override such as "  " is ignored and the URL comes from getFullscreenUrl.
            // Locale defaults to "en-US", and both event flags are always the string "true".
            val builder = Uri.parse(overrideUrl?.takeIf { it.isNotBlank() }
                ?: getFullscreenUrl(version)).buildUpon()
                .appendQueryParameter(dataIdParam, clientId)
                .appendQueryParameter(
                    contextIdParam,
                    dependencyContainer?.integrationController?.contextId
                )
                .appendQueryParameter(
                    environmentParam,
                    (dependencyContainer?.integrationController?.environment
                        ?: KlarnaEnvironment.default).name.toParameterValue()
                )
                .appendQueryParameter(
                    localeParam,
                    locale ?: "en-US"
                )
                .appendQueryParameter(shouldSendOtherEventsParam, true.toString())
                .appendQueryParameter(shouldSendLoadTimeEventsParam, true.toString())
            // Uri.Builder encodes the values and keeps the order of appending, giving
            // base?dataId=…&contextId=…&environment=…&locale=…&shouldSendOtherEvents=true&shouldSendLoadTimeEvents=true.
            val url = builder.build().toString()
            commonSDKController.sendMessage(
                WebViewMessage(
                    "fullscreenLoadUrl",
                    "Native",
                    "Native",
                    WebViewMessage.generateMessageId(),
                    mapOf("url" to url)
                )
            )
            // Logged only after sendMessage returns, because any exception before this point jumps
            // to the catch and no load event is recorded.
            dependencyContainer?.analyticsManager?.logEvent(
                createAnalyticsEvent(Analytics.Event.KEB_LOAD_URL)
                    .addPayload(ExpressButtonLoadURLPayload(url))
            )
        } catch (e: Throwable) {
            // Any throwable from building the URL, from getFullscreenUrl or from sending becomes
            // one render error tagged with the current contextId.
            val error = KlarnaExpressButtonError(
                "KlarnaExpressButtonErrorRender",
                "Failed to load Acme Pay Express Button.",
                true,
                dependencyContainer?.integrationController?.contextId
            )
            dependencyContainer?.integrationController?.dispatchError(
                error,
                dependencyContainer?.analyticsLoggerDelegate
            )
            // The analytics message joins the fixed error text with the original exception
            // message, which the dispatched error does not carry.
            dependencyContainer?.analyticsManager?.logEvent(
                createErrorEvent(
                    "kebErrorRender",
                    "${error.message} Error: ${e.message}"
                )
            )
        }
    }

    /**
     * Validates the mandatory params.
     * @return a KlarnaExpressButtonError if a mandatory params are missing
     */
    fun validateParams(): KlarnaMobileSDKError? {
        // Only clientId is checked: an empty string passes, and locale needs no check because
        // loadFullscreenUrl defaults it.
        if (clientId == null) {
            val error = KlarnaExpressButtonError(
                "KlarnaExpressButtonErrorInvalidParams",
                "Missing Merchant Identifier (Client ID) value.",
                true,
                dependencyContainer?.integrationController?.contextId
            )
            dependencyContainer?.analyticsManager?.logEvent(
                createErrorEvent(
                    "kebErrorInvalidParams",
                    error.message
                )
            )
            // The error is logged to analytics but not dispatched; the caller decides whether to
            // report it.
            return error
        }
        return null
    }

    /**
     * Method is used to show fullscreen webview screen
     */
    fun showFullscreen() {
        // Nothing here checks that loadFullscreenUrl ran first; the message carries no parameters.
        commonSDKController.sendMessage(
            WebViewMessage(
                "fullscreenShow",
                "Native",
                "Native",
                WebViewMessage.generateMessageId(),
                emptyMap()
            )
        )
    }


    /**
     * Asks the assets controller for the fullscreen asset URL, keyed by resource endpoint
     * alternative, environment value and region value, each with a default. A null at any step
     * sends control to getFallbackUrl.
     */
    private fun getFullscreenUrl(version: String? = null): String {
        val fullscreenUrl =
            dependencyContainer?.assetsController?.getAssetUrl(
                ConfigConstants.UrlNames.Assets.ExpressButtonFullscreen,
                (dependencyContainer?.integrationController?.resourceEndpoint
                    ?: KlarnaResourceEndpoint.default).alternative,
                (dependencyContainer?.integrationController?.environment
                    ?: KlarnaEnvironment.default).value,
                (dependencyContainer?.integrationController?.region
                    ?: ExpressButtonDefaultValues.defaultRegion).value
            )?.endpoint?.toUrlString()

        // With a configured URL and a null or blank version, the URL is returned as configured;
        // the fallback is used only when no configured URL came back.
        return fullscreenUrl?.let { fullscreenUrl ->
            // replace version in fullscreen url if version is applied
            version
                ?.takeIf { version -> version.isNotBlank() }
                ?.let { version -> replaceVersion(fullscreenUrl, version) }
                ?: fullscreenUrl
        } ?: run {
            // fallback if we can't retrieve the fullscreen url from config
            getFallbackUrl(version)
        }
    }

    private fun getFallbackUrl(version: String? = null): String {
        // A null environment, such as when the container reference yields null, gets the
        // production URL from the else branch.
        val baseUrl = when (dependencyContainer?.integrationController?.environment) {
            KlarnaEnvironment.PLAYGROUND ->"https://js.playground.acmepay.example/express-button/{VERSION}/fullscreen.html"
            KlarnaEnvironment.STAGING ->"https://s3.int.acmepay.example/instant-shopping/express-button/{VERSION}/fullscreen.html"
            else ->"https://js.acmepay.example/express-button/{VERSION}/fullscreen.html"
        }
        // A given version is inserted with a "v" prefix, as in replaceVersion. When version is
        // null or blank, sdkVersion is used, e.g. STAGING gives
        // ".../express-button/v1.0.0-1418-gfc779de/fullscreen.html".
        val url = baseUrl.replace(
            oldValue = versionPlaceholder,
            newValue = version
                ?.takeIf { it.isNotBlank() }
                ?.let { "v$it" }
                ?: sdkVersion
        )
        // This event is logged every time the fallback is used, before loadFullscreenUrl logs its
        // own event with the full parameterized URL.
        dependencyContainer?.analyticsManager?.logEvent(
            createAnalyticsEvent(Analytics.Event.KEB_LOADED_FALLBACK_URL)
                .addPayload(ExpressButtonLoadURLPayload(url))
        )
        return url
    }

    /**
     * It is only called from getFullscreenUrl with a non-blank version, and Regex replace rewrites
     * every matching segment, not just the first.
     */
    private fun replaceVersion(url: String, version: String?): String {
        return try {
            // Replaces a path segment shaped like "/v1.0.0-1417-gdcc9008/" with "/v" + version +
            // "/". Given version "2.1.0", it becomes "/v2.1.0/". Like getFallbackUrl, this adds
            // a "v" prefix. The segment needs at least one dotted part, so "/v1-a-b/" is not
            // matched and the URL comes back unchanged.
            url.replace("/v(\\d+(\\.\\d+)+)-[A-Za-z0-9]+-[A-Za-z0-9]+/".toRegex(), "/v$version/")
        } catch (th: Throwable) {
            // This uses the same "kebErrorRender" name as a load failure, so only the message text
            // tells the two apart.
            dependencyContainer?.analyticsManager?.logEvent(
                createErrorEvent(
                    "kebErrorRender",
                    "Failed to replace fullscreen URL version. Error: ${th.message}"
                )
            )
            // On failure the URL is returned unchanged, and loading continues with the version
            // from config.
            url
        }
    }
}
