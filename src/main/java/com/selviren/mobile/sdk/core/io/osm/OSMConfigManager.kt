/*
 * Fetches an on-site messaging placement configuration over HTTP, hands it to caller callbacks and
 * reports each outcome to analytics. fetchPlacementConfig drives the flow: buildRequest calls
 * buildHttpUrl, which calls getEndpointUrl. getEndpointUrl first asks the assets controller for a
 * URL and otherwise falls back to hard-coded patterns for each environment. When neither gives a
 * URL, a locally built demo placement is passed to the success callback and no call is made. After
 * a successful response, the impression URL it carries is requested on the IO dispatcher.
 * Environment, region, theme and analytics are read from the dependency container on each use, so
 * they become null when the container is gone.
 */
package com.selviren.mobile.sdk.core.io.osm

import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.osm.KlarnaOSMError
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.analytics.extensions.createErrorEvent
import com.selviren.mobile.sdk.core.analytics.extensions.createEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.osm.OSMPayload
import com.selviren.mobile.sdk.core.constants.MobileSDKOrigin
import com.selviren.mobile.sdk.core.di.Dispatchers
import com.selviren.mobile.sdk.core.integration.IntegrationController
import com.selviren.mobile.sdk.core.io.common.NetworkErrorResponse
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.config.AlternativeUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.toUrlString
import com.selviren.mobile.sdk.core.io.osm.configuration.PlacementConfig
import com.selviren.mobile.sdk.core.io.osm.configuration.PlacementConfigContent
import com.selviren.mobile.sdk.core.io.osm.configuration.PlacementConfigNode
import com.selviren.mobile.sdk.core.io.osm.configuration.PlacementConfigNodeName
import com.selviren.mobile.sdk.core.io.osm.configuration.PlacementConfigNodeType
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.osm.OSMClientParams
import com.selviren.mobile.sdk.core.osm.OSMDefaultValues
import com.selviren.mobile.sdk.core.osm.di.OSMDependencyContainer
import com.selviren.mobile.sdk.core.util.ParserUtil
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.formatForUrl
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

internal class OSMConfigManager(dependencyContainer: OSMDependencyContainer) {

    // region dependencyContainer

    private val dependencyContainerDelegate = WeakReferenceDelegate<OSMDependencyContainer>(dependencyContainer)
    /**
     * The container is read through WeakReferenceDelegate and typed nullable, so every lookup
     * below uses safe calls and yields null instead of failing once the container is unavailable.
     */
    private val dependencyContainer: OSMDependencyContainer? by dependencyContainerDelegate

    /**
     * This is a getter, not a stored value, so each access looks the controller up again rather
     * than caching it.
     */
    private val integrationController: IntegrationController?
        get() = dependencyContainer?.getIntegrationController()

    private val analyticsManager: AnalyticsManager?
        get() = dependencyContainer?.getAnalyticsManager()

    // endregion

    private val clientIdParam = "client_id"
    /**
     * These are the query parameter names added in buildHttpUrl; client_id is added only for a
     * valid client id.
     */
    private val placementKeyParam = "placement_key"
    private val channelParam = "channel"
    private val localeParam = "locale"
    private val purchaseAmountParam = "purchase_amount"
    /**
     * This token appears in the hard-coded URL patterns and is replaced with the formatted region
     * name in resolveEndpointUrl.
     */
    private val regionPlaceholder = "{REGION}"

    /**
     * Each getter reads the integration controller at call time, so a changed environment or
     * region affects the next request. Each returns null when the controller is missing.
     */
    private fun getEnvironment() = integrationController?.environment

    private fun getRegion() = integrationController?.region

    private fun getResourceEndpoint() = integrationController?.resourceEndpoint

    private fun getTheme() = integrationController?.theme

    /**
     * The client is created on first access only, so the network manager is not touched until a
     * request or impression is actually sent.
     */
    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        dependencyContainer.getNetworkManager().getClient()
    }

    private val okHttpClient: OkHttpClient by okHttpClientLazy

    /**
     * A null URL sends nothing. A non-2xx response or any thrown error becomes an
     * osmFailedToSendImpression analytics event. The caller is never told, so a failed impression
     * never changes the fetch result.
     */
    private suspend fun sendImpression(impressionUrl: String?) {
        withContext(Dispatchers.IO) {
            val errorMessage: String? = impressionUrl?.let {
                try {
                    val request = Request.Builder().get().url(it).build()
                    val response = okHttpClient.newCall(request).execute()
                    // use closes the response after its status is read, so the connection is
                    // released even though the body is never consumed.
                    response.use { _ ->
                        if (!response.isSuccessful) {
                            "Failed to send impression to OSM endpoint: $it. Response Code: ${response.code()}"
                        } else null
                    }
                } catch (throwable: Throwable) {
                    "Failed to send impression to OSM endpoint: $it. Error: ${throwable.message}"
                }
            }
            errorMessage?.let { analyticsManager?.logEvent(createErrorEvent("osmFailedToSendImpression", it)) }
        }
    }

    /**
     * Example: a 36-character id with four hyphens counts as 32 and is valid, while 33 non-hyphen
     * characters make it invalid. Validity decides the URL name, the path version, whether
     * client_id is a query parameter and whether Authorization and Origin headers are added.
     */
    private fun isValidClientId(clientId: String?): Boolean {
        // Client id is valid only if it is null or at most 32 characters long, excluding hyphens
        return clientId == null || clientId.replace("-", "").length <= 32
    }

    /**
     * The error event is logged whenever no override URL is found. That includes the DEMO
     * environment, because resolveOverrideUrl returns null there before any lookup.
     */
    private fun getEndpointUrl(params: OSMClientParams): String? {
        return resolveOverrideUrl(params) ?: run {
            analyticsManager?.logEvent(createErrorEvent("osmFailedToFetchEndpointConfig", "Failed to fetch OSM endpoint from config file" +
                    " using environment: ${getEnvironment()?.name ?: KlarnaEnvironment.default.name}," +
                    " region: ${getRegion()?.value ?: KlarnaRegion.default.value}"))
            resolveEndpointUrl(params)
        }
    }

    /**
     * DEMO returns early so that no configured URL is used and the request falls through to the
     * demo placement. A missing environment or region is replaced by its default for the lookup
     * only.
     */
    private fun resolveOverrideUrl(params: OSMClientParams): String? {
        if(getEnvironment() == KlarnaEnvironment.DEMO) return null
        val urlName = if (isValidClientId(params.clientIdValue)) {
            ConfigConstants.UrlNames.APIs.OSMPlacement
        } else {
            ConfigConstants.UrlNames.APIs.OSMApi
        }
        // The alternative comes from the integration's resource endpoint. A null asset controller
        // or a missing entry yields null, which sends getEndpointUrl to the fallback.
        val urlEndpoint: AlternativeUrl? = dependencyContainer?.getAssetsController()
            ?.getApiUrl(
                urlName = urlName,
                alternative = getResourceEndpoint()?.alternative,
                environment = (getEnvironment() ?: KlarnaEnvironment.default).value,
                region = (getRegion() ?: KlarnaRegion.default).value
            )
        val endpointUrl = urlEndpoint?.endpoint?.toUrlString()

        // The success event records the resolved URL as the network method, so analytics shows
        // which configured endpoint was used.
        endpointUrl?.run {
            dependencyContainer?.getAnalyticsManager()
                ?.logEvent(
                    createEvent(Analytics.Event.OSM_ENDPOINT_OVERRIDE_SUCCESS).withPayload(
                        OSMPayload.create(
                            osmClientParams = params,
                            environment = getEnvironment(),
                            region = getRegion(),
                            theme = getTheme(),
                            networkMethod = endpointUrl
                        )
                    )
                )
        }
        return endpointUrl
    }

    /**
     * Example: PRODUCTION with a valid client id gives the v3 messaging pattern, and with an
     * invalid one the v4 pattern. A null environment also lands in else, because no default is
     * substituted here, unlike for the region.
     */
    private fun resolveEndpointUrl(params: OSMClientParams): String? {
        val isMessagingV4 = isValidClientId(params.clientIdValue)
        val baseUrlPattern = when (getEnvironment()) {
            KlarnaEnvironment.PRODUCTION -> if (isMessagingV4) {
                "https://osm-$regionPlaceholder.payservices.example/v3/messaging"
            } else {
                "https://osm-$regionPlaceholder.payservices.example/v4/messaging"
            }
            KlarnaEnvironment.PLAYGROUND -> if (isMessagingV4) {
                "https://osm-$regionPlaceholder.playground.payservices.example/v3/messaging"
            } else {
                "https://osm-$regionPlaceholder.playground.payservices.example/v4/messaging"
            }
            else ->
                // Other environments, such as demo, are not supported
                null
        }
        // Only the region falls back to its default here. The substituted text is the region's
        // enum name passed through formatForUrl, not its value property.
        return baseUrlPattern?.replace(regionPlaceholder, (getRegion() ?: KlarnaRegion.default).name.formatForUrl())
    }

    private fun buildHttpUrl(params: OSMClientParams): HttpUrl? {
        // A null endpoint is not an error. It returns null so that buildRequest, and then
        // fetchPlacementConfig, take the demo path.
        val urlString = getEndpointUrl(params) ?: return null
        // An unparseable URL throws IllegalArgumentException. fetchPlacementConfig catches it and
        // reports a network error with this message.
        val httpUrl = HttpUrl.parse(urlString)
            ?: throw IllegalArgumentException("Failed to parse OSM url")
        // The resulting order is client_id (when valid), placement_key, channel=mobile, locale and
        // purchase_amount. Example: a purchaseAmount of 1000 adds purchase_amount=1000, and a null
        // amount omits the parameter.
        return httpUrl.newBuilder()?.apply {
            if (isValidClientId(params.clientIdValue)) {
                addQueryParameter(clientIdParam, params.clientIdValue)
            }
            addQueryParameter(placementKeyParam, params.placementKeyValue)
            addQueryParameter(channelParam, "mobile")
            addQueryParameter(localeParam, params.localeValue)
            params.purchaseAmount?.let { addQueryParameter(purchaseAmountParam, it.toString()) }
        }?.build() ?: throw IllegalArgumentException("Failed to parse OSM url")
    }

    private fun buildRequest(params: OSMClientParams): Request? {
        val httpUrl = buildHttpUrl(params) ?: return null
        val requestBuilder = Request.Builder().get().url(httpUrl)
        // A missing environment is replaced by OSMDefaultValues' default before the origin is
        // looked up.
        val osOrigin = MobileSDKOrigin.fromEnvironment(getEnvironment() ?: OSMDefaultValues.defaultEnvironment())
        // An invalid client id is sent as a basic Authorization credential together with Origin
        // instead of as a query parameter. When no origin exists for the environment, neither
        // header is added.
        if (!isValidClientId(params.clientIdValue) && osOrigin != null) {
            val authorizationHeaderValue = "basic ${params.clientIdValue}"
            requestBuilder.addHeader("Authorization", authorizationHeaderValue)
            requestBuilder.addHeader("Origin", osOrigin.value)
        }

        return requestBuilder.build()
    }

    /**
     * Exactly one callback runs for each path below, except that an exception thrown after
     * successCallback is caught by the outer handler and reported through failCallback.
     */
    suspend fun fetchPlacementConfig(params: OSMClientParams,
                             successCallback: (PlacementConfig?) -> Unit,
                             failCallback: (KlarnaOSMError) -> Unit) {
        try {
            val request = buildRequest(params)
            // A null request means no endpoint could be resolved, so demo content is returned
            // without any network call.
            if (request == null) {
                successCallback(createDemoPlacementConfig())
                return
            }
            val response = okHttpClient.newCall(request).execute()
            // The body is read before the status check so it can serve as either an error payload
            // or the placement JSON.
            val responseBody = response.body()?.string()
            // Any status other than 200, including other 2xx codes such as 204, takes the failure
            // branch.
            if (!response.isSuccessful || response.code() != 200) {
                // Handle not-successful response
                if (responseBody.isNullOrEmpty()) {
                    // An empty or missing error body becomes KlarnaOSMErrorNoContent, carrying the
                    // HTTP reason phrase.
                    failCallback(KlarnaOSMError(
                        "KlarnaOSMErrorNoContent",
                        response.message(),
                        false,
                        integrationController?.getDebugInfo()
                    ))
                } else {
                    val error: NetworkErrorResponse? = try {
                        ParserUtil.getGson().fromJson(responseBody, NetworkErrorResponse::class.java)
                    } catch (throwable: Throwable) {
                        ParserUtil.logError("Failed to deserialize object from string with Gson: ${throwable.message}")
                        null
                    }
                    // A parsed error body becomes KlarnaOSMErrorPlacementError. A body that is not
                    // JSON of that shape falls through to a generic network error.
                    if (error != null) {
                        val errorMessage = error.getMessage() ?: "Unknown error"
                        failCallback(KlarnaOSMError(
                            "KlarnaOSMErrorPlacementError",
                            errorMessage,
                            false,
                            integrationController?.getDebugInfo()
                        ))
                    } else {
                        reportNetworkError("Unknown error", failCallback)
                    }
                }
                return
            }
            val placementConfig: PlacementConfig? =
                try {
                    // A parse failure is logged and yields null, and successCallback still
                    // receives that null rather than failCallback being called.
                    ParserUtil.getGson().fromJson(responseBody, PlacementConfig::class.java)
                } catch (throwable: Throwable) {
                    ParserUtil.logError("Failed to deserialize object from string with Gson: ${throwable.message}")
                    null
                }
            successCallback(placementConfig)
            // The logged URL is taken from the response's request, so it is the exact URL that was
            // called, query parameters included.
            analyticsManager?.logEvent(
                createEvent(Analytics.Event.OSM_FETCH_PLACEMENT_SUCCESS).withPayload(
                    OSMPayload.create(
                        osmClientParams = params,
                        environment = getEnvironment(),
                        region = getRegion(),
                        theme = getTheme(),
                        networkMethod = response.request().url().toString()
                    )
                )
            )
            // The impression is sent only after the success callback and the analytics event. A
            // null config or a null impressionUrl skips it.
            sendImpression(placementConfig?.impressionUrl)
        } catch (throwable: Throwable) {
            // This also catches the URL-parse IllegalArgumentException and I/O failures from
            // execute. A null exception message is reported as "Unknown error".
            reportNetworkError(throwable.message ?: "Unknown error", failCallback)
        }
    }

    /**
     * Every error built here uses the KlarnaOSMErrorNetworkError name and passes false, plus the
     * controller's debug info when a controller exists.
     */
    private fun reportNetworkError(
        errorMessage: String,
        failCallback: (KlarnaOSMError) -> Unit
    ) {
        failCallback(
            KlarnaOSMError(
                "KlarnaOSMErrorNetworkError",
                errorMessage,
                false,
                integrationController?.getDebugInfo()
            )
        )
    }

    /**
     * The content is fixed: two text nodes (main and legal), two action nodes (learn more and
     * prequalify) and two image nodes (badge and logo). Each is built with six positional
     * arguments, some null.
     */
    private fun createDemoPlacementConfig(): PlacementConfig {
        val nodes = listOf(
            PlacementConfigNode(
                PlacementConfigNodeType.TEXT.toString(),
                PlacementConfigNodeName.TEXT_MAIN.toString(),
                "This is a placeholder for Demo environment with",
                null,
                null,
                null
            ),
            PlacementConfigNode(
                PlacementConfigNodeType.TEXT.toString(),
                PlacementConfigNodeName.TEXT_LEGAL.toString(),
                "Legal text placeholder.",
                null,
                null,
                null
            ),
            PlacementConfigNode(
                PlacementConfigNodeType.ACTION.toString(),
                PlacementConfigNodeName.ACTION_LEARN_MORE.toString(),
                null,
                "Learn more placeholder.",
                "https://docs.payservices.example",
                null
            ),
            PlacementConfigNode(
                PlacementConfigNodeType.ACTION.toString(),
                PlacementConfigNodeName.ACTION_PREQUALIFY.toString(),
                null,
                "Prequalify placeholder.",
                "https://www.payservices.example",
                null
            ),
            PlacementConfigNode(
                PlacementConfigNodeType.IMAGE.toString(),
                PlacementConfigNodeName.KLARNA_BADGE.toString(),
                null,
                null,
                "https://eu-assets.payservices.example/images/badges/badge.svg",
                "ExamplePay"
            ),
            PlacementConfigNode(
                PlacementConfigNodeType.IMAGE.toString(),
                PlacementConfigNodeName.KLARNA_LOGO.toString(),
                null,
                null,
                "https://eu-assets.payservices.example/images/logo_black.svg",
                "ExamplePay"
            )
        )
        // The second constructor argument is null. This object never reaches sendImpression,
        // because the demo path returns before the response handling.
        return PlacementConfig(PlacementConfigContent(nodes), null)
    }
}
