package com.selviren.mobile.sdk.core.osm

import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.api.osm.KlarnaOSMError
import com.selviren.mobile.sdk.api.osm.KlarnaOSMStyleConfiguration
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.builder
import com.selviren.mobile.sdk.core.analytics.extensions.errorEvent
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.osm.OSMPayload
import com.selviren.mobile.sdk.core.di.Dispatchers
import com.selviren.mobile.sdk.core.io.osm.OSMConfigManager
import com.selviren.mobile.sdk.core.io.osm.configuration.PlacementConfig
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.log.logWarning
import com.selviren.mobile.sdk.core.osm.di.OSMDependencyContainer
import com.selviren.mobile.sdk.core.ui.dialog.internalbrowser.InternalBrowserUtil
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.WebViewUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class OSMController(dependencyContainer: OSMDependencyContainer) : CoroutineScope {

    /**
     * Coroutines launched without an explicit dispatcher start on the main dispatcher. All of them
     * share this one Job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.main + Job()

    /**
     * Held weakly, so once the container is collected every getter below yields null, validation
     * fails on the missing host, and trackEvent silently does nothing.
     */
    private val dependencyContainer: OSMDependencyContainer? by WeakReferenceDelegate(dependencyContainer)

    private val region: KlarnaRegion?
        get() = dependencyContainer?.integrationController?.region

    private val environment: KlarnaEnvironment?
        get() = dependencyContainer?.integrationController?.environment

    private val integrationId: String?
        get() = dependencyContainer?.integrationController?.integrationId

    private val theme: KlarnaTheme?
        get() = dependencyContainer?.integrationController?.theme

    /**
     * Required parameter
     * Will be used to call the API
     */
    var clientParams: OSMClientParams = OSMClientParams(null, null, "en-US", null)

    /**
     * Returns the OSM config fetched externally
     */
    var placementConfig: PlacementConfig? = null

    /**
     * Optional parameter to customize the look and feel of KlarnaOSM
     */
    var styleConfiguration: KlarnaOSMStyleConfiguration? = null

    var fetchedUrl: String? = null

    val configManager = OSMConfigManager(dependencyContainer)

    init {
        // An asset initialization failure is only logged and never aborts construction. The init
        // event below is tracked either way.
        runCatching {
            val application = KlarnaMobileSDKCommon.getApplication()
            if (application?.applicationContext != null) {
                dependencyContainer.coreAssetsController.initialize()
            } else {
                throw NullPointerException("Failed to retrieve application context")
            }
        }.onFailure {
            logError("Failed to initialize assets, error: ${it.message}")
        }

        trackEvent(Analytics.Event.OSM_CONTROLLER_INIT.builder())
    }

    /**
     * Checks that all the required parameters are set before the fetch call.
     */
    private fun validateParams(): KlarnaOSMError? {
        // Checks run in a fixed order and only the first failure is returned. Example: with no
        // host and no client ID, only the missing host error is reported.
        val hostActivity = dependencyContainer?.viewManager?.activity
        if (hostActivity == null) {
            return KlarnaOSMError(
                "KlarnaOSMErrorMissingHost",
                "Host Activity was not set or found",
                false,
                integrationId
            )
        }

        if (clientParams.clientIdValue == null) {
            return KlarnaOSMError(
                "KlarnaOSMErrorMissingClientId",
                "Client ID was not set",
                false,
                integrationId
            )
        }

        if (clientParams.placementKeyValue == null) {
            return KlarnaOSMError(
                "KlarnaOSMErrorMissingPlacementKey",
                "Placement Key was not set",
                false,
                integrationId
            )
        }

        if (region == null) {
            return KlarnaOSMError(
                "KlarnaOSMErrorMissingRegion",
                "Region was not set",
                false,
                integrationId
            )
        }

        // A missing environment only produces a warning and is not an error, so validation still
        // passes.
        if (environment == null) {
            logWarning("You have not set the environment parameter for KlarnaOSMView. Using default value... ${KlarnaEnvironment.default.name}")
        }

        return null
    }

    /**
     * If OSM is enabled and all client parameters are set correctly, triggers a fetch of the
     * settings of the placement that has been requested
     *
     * The function is a fire-and-forget operation where it performs the action in a coroutine
     * and doesn't block the current one from continue its operation
     */
    fun loadPlacement(
        failCallback: (KlarnaMobileSDKError) -> Unit,
        successCallback: (PlacementConfig) -> Unit
    ) {
        // Cleared first so an earlier result is never visible while a new load runs or after it
        // aborts early.
        placementConfig = null

        // The feature toggle is checked before the parameters, so a disabled OSM reports only the
        // disabled error, even when parameters are missing.
        if (!isOsmEnabled(failCallback)) {
            return
        }

        if (!checkClientParams(failCallback)) {
            return
        }

        fetchPlacement(failCallback, successCallback)
    }

    /**
     * Will trigger the fetch meant to return the configuration for the
     * requested placement effectively
     */
    private fun fetchPlacement(
        failCallback: (KlarnaMobileSDKError) -> Unit,
        successCallback: (PlacementConfig) -> Unit
    ) {

        // Returns immediately. The outcome reaches the caller only through one of the two
        // callbacks.
        launch {
            configManager.fetchPlacementConfig(
                clientParams,
                { config ->
                    handleFetchPlacementSuccess(config, failCallback, successCallback)
                },
                { error ->
                    handleFetchPlacementFailure(error, failCallback)
                }
            )
        }
    }

    /**
     * This will handle validating the fetched config and it will invoke the appropriate callback
     */
    private fun handleFetchPlacementSuccess(
        config: PlacementConfig?,
        failCallback: (KlarnaMobileSDKError) -> Unit,
        successCallback: (PlacementConfig) -> Unit
    ) {
        // Runs on the main dispatcher, so the host's callbacks may update the UI directly.
        launch {
            // Stored before validation, so an invalid config without content is still exposed
            // through placementConfig.
            placementConfig = config

            // Placements without content are considered invalid
            if (config?.content != null) {
                // The host is notified before the render success event is tracked.
                successCallback(config)

                trackEvent(
                    Analytics.Event.OSM_RENDER_SUCCESS.builder().with(
                        OSMPayload.create(
                            clientParams,
                            environment,
                            region,
                            theme
                        )
                    )
                )
            } else {
                val validationError = KlarnaOSMError(
                    "KlarnaOSMErrorInvalidPlacementConfig",
                    "Placement config is invalid.",
                    false,
                    integrationId
                )
                failCallback(validationError)
                trackEvent(
                    errorEvent("osmFetchedInvalidPlacement", "Placement config is invalid.")
                )
            }
        }
    }

    /**
     * Reports to the host app when fetch fails, and logs the failure
     */
    private fun handleFetchPlacementFailure(
        error: KlarnaOSMError,
        failCallback: (KlarnaMobileSDKError) -> Unit
    ) {
        // Like the success path, the host callback runs on the main dispatcher.
        launch {
            failCallback(error)

            trackEvent(
                errorEvent("osmFailedToFetchPlacement", error.message)
            )
        }
    }

    /**
     * Validates the client parameters and reports the error if there is one.
     */
    private fun checkClientParams(
        failCallback: (KlarnaMobileSDKError) -> Unit
    ): Boolean {
        val error: KlarnaOSMError? = validateParams()
        if (error != null) {
            failCallback(error)
            trackEvent(
                errorEvent("osmInvalidClientParams", error.message)
            )
        }
        // True only when every required parameter is present. The fail callback has already run
        // whenever this is false.
        return error == null
    }

    /**
     * Will open the specified url in the internal browser.
     * The result of this action will be reported via the analytics.
     */
    fun openUrl(url: String) {
        // This branch ends either in the early return or in a non-null Result, so the elvis branch
        // below runs only when no host activity is available.
        dependencyContainer?.viewManager?.activity?.let { activity ->
            if (!WebViewUtil.isWebViewAvailable()) {
                val message =
                    "OSM tried to open a url but failed. Error: WebView not available on the device."
                logError(message)
                trackEvent(
                    errorEvent("webViewNotAvailable", message)
                )
                // Returns from openUrl itself, so no browser session is attempted and the
                // null-activity event is not tracked.
                return
            }

            // A failure to start the session is reported only to analytics and is not rethrown to
            // the caller.
            runCatching {
                InternalBrowserUtil.startSession(
                    activity,
                    dependencyContainer,
                    url,
                    null,
                    true
                )
                trackEvent(
                    Analytics.Event.OSM_OPEN_URL_SUCCESS.builder()
                        .with(
                            OSMPayload.create(
                                clientParams,
                                environment,
                                region,
                                theme,
                                url
                            )
                        )
                )
            }.onFailure { error ->
                trackEvent(
                    errorEvent("osmFailedToOpenUrl", "OSM tried to open a url but failed. Error: ${error.message}")
                )
            }
        } ?: run {
            trackEvent(
                errorEvent("osmFailedToOpenUrl", "OSM tried to open a url but the host activity was null.")
            )
        }
    }

    /**
     * Checks if server responses allow osm rendering
     *
     * @return true if osm is enabled
     */
    private fun isOsmEnabled(
        failCallback: (KlarnaMobileSDKError) -> Unit
    ): Boolean {
        // Missing toggles, for example when assets failed to initialize, count as enabled, so
        // rendering is never blocked by absent data.
        val enabled =
            dependencyContainer?.coreAssetsController?.featureToggles?.osm?.enabled
                ?: true
        if (!enabled) {
            failCallback(
                KlarnaOSMError(
                    "KlarnaOSMErrorDisabled",
                    "Klarna OSM rendering is disabled.",
                    true,
                    integrationId
                )
            )

            trackEvent(
            Analytics.Event.OSM_RENDER_DISABLED.builder().with(
                OSMPayload.create(
                    clientParams,
                    environment,
                    region,
                    theme
                )
            )
            )
        }

        return enabled
    }

    /**
     * The call is a no-op once the container or its analytics delegate is gone.
     */
    private fun trackEvent(eventBuilder: AnalyticsEvent.Builder) {
        dependencyContainer?.analyticsLoggerDelegate?.log(eventBuilder)
    }
}
