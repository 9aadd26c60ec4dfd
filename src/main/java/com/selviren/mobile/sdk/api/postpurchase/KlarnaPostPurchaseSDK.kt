package com.selviren.mobile.sdk.api.postpurchase

import android.app.Activity
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.api.component.KlarnaSingleComponent
import com.selviren.mobile.sdk.api.component.KlarnaStandaloneComponent
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.general.MerchantCallbackInstancePayload
import com.selviren.mobile.sdk.core.integration.Integration
import com.selviren.mobile.sdk.core.integration.IntegrationIdentifiers
import com.selviren.mobile.sdk.core.postpurchase.PostPurchaseAction
import com.selviren.mobile.sdk.core.postpurchase.PostPurchaseSDKController
import com.selviren.mobile.sdk.core.postpurchase.di.PostPurchaseDependencyContainer
import com.selviren.mobile.sdk.core.postpurchase.di.PostPurchaseDependencyContainerFactory
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Post-purchase SDK object.
 *
 * @param hostActivity The [Activity] from which the SDK is initialized.
 * @param environment The [KlarnaEnvironment] to be used by the SDK.
 * @param region The [KlarnaRegion] to be used by the SDK.
 * @param resourceEndpoint The [KlarnaResourceEndpoint] to be used by the SDK.
 * @param callback Callback to be used by the SDK.
 *
 * @see KlarnaEnvironment
 * @see KlarnaRegion
 * @see KlarnaPostPurchaseSDKCallback
 */
class KlarnaPostPurchaseSDK @JvmOverloads constructor(
    hostActivity: Activity,
    environment: KlarnaEnvironment? = null,
    region: KlarnaRegion? = null,
    callback: KlarnaPostPurchaseSDKCallback,
    resourceEndpoint: KlarnaResourceEndpoint? = null
) : KlarnaSingleComponent, KlarnaStandaloneComponent {
    /**
     * Contains all dependencies for DI.
     */
    private val dependencyContainer: PostPurchaseDependencyContainer = PostPurchaseDependencyContainerFactory.create(
        integration = Integration.PostPurchase,
        identifiers = IntegrationIdentifiers.create()
    )

    /**
     * A weakly referenced [KlarnaPostPurchaseSDKCallback] to receive events from SDK.
     */
    internal var callback by WeakReferenceDelegate<KlarnaPostPurchaseSDKCallback>()

    /**
     * A [PostPurchaseSDKController] to handle SDK operations.
     */
    internal var postPurchaseSDKController: PostPurchaseSDKController? = null

    /**
     * The [KlarnaEnvironment] being used by the SDK.
     */
    override var environment: KlarnaEnvironment?
        get() = dependencyContainer.componentController().getEnvironment()
        set(value) = dependencyContainer.componentController().updateEnvironment(value, dependencyContainer.parentComponent())

    /**
     * The [KlarnaEventHandler] being used by the SDK.
     */
    override var eventHandler: KlarnaEventHandler?
        get() = dependencyContainer.componentController().getEventHandler()
        set(value) = dependencyContainer.componentController().updateEventHandler(this, value, dependencyContainer.parentComponent())

    /**
     * Sets the level of which messages get logged.
     */
    override var loggingLevel: KlarnaLoggingLevel
        get() = dependencyContainer.componentController().getLoggingLevel()
        set(value) {
            dependencyContainer.componentController().setLoggingLevel(value)
        }

    /**
     * A set of all [KlarnaProduct] being used by the SDK.
     */
    override val products: Set<KlarnaProduct>
        get() = dependencyContainer.componentController().getProducts()

    /**
     * The [KlarnaRegion] being used by the SDK.
     */
    override var region: KlarnaRegion?
        get() = dependencyContainer.componentController().getRegion()
        set(value) = dependencyContainer.componentController().updateRegion(value, dependencyContainer.parentComponent())

    /**
     * The [KlarnaResourceEndpoint] being used by the SDK.
     */
    override var resourceEndpoint: KlarnaResourceEndpoint
        get() = dependencyContainer.componentController().getResourceEndpoint()
        set(value) = dependencyContainer.componentController().updateResourceEndpoint(value, dependencyContainer.parentComponent())

    override var returnURL: String?
        get() = dependencyContainer.componentController().getReturnURL()
        set(value) {
            // A null return URL is ignored and the current value stays.
            value?.let {
                dependencyContainer.componentController().updateReturnURL(value, dependencyContainer.parentComponent())
            }
        }

    /**
     * The [KlarnaTheme] being used by the SDK.
     */
    override var theme: KlarnaTheme
        get() = dependencyContainer.componentController().getTheme()
        set(value) = dependencyContainer.componentController().updateTheme(value, dependencyContainer.parentComponent())

    init {
        // Set host activity
        dependencyContainer.activityHolder().activity = hostActivity

        // Set environment and region.
        this.environment = environment
        // Environment and region are handed on even when null. The resource endpoint keeps its
        // current value unless one is given.
        this.region = region

        // Set resource endpoint if provided.
        resourceEndpoint?.let {
            this.resourceEndpoint = it
        }

        // Setup SDK controller
        try {
            // Built after activity, environment, region and endpoint are set, so it sees them. If
            // it throws, the controller stays null and every later call reports unavailable.
            postPurchaseSDKController = PostPurchaseSDKController(
                sdk = this,
                activity = hostActivity,
                dependencyContainer = dependencyContainer
            )
        } catch (throwable: Throwable) {
            // This runs before setCallback, so no callback is set yet and this failure reaches
            // analytics only. The merchant is told later, when setCallback finds the controller
            // null.
            reportSdkUnavailable(sdkDisabled = false, action = "instantiate", error = throwable.message)
        }

        // Set callback
        setCallback(callback)

        // Check availability and report error if SDK is unavailable
        dependencyContainer.availabilityChecker().apply {
            if (isUnavailable()) {
                // The callback is already set at this point, so this error reaches it.
                reportSdkUnavailable(sdkDisabled = true, action = "instantiate")
            }
        }
    }

    /**
     * Performs an authorization request.
     */
    @JvmOverloads
    fun authorizationRequest(
        clientId: String,
        scope: String,
        redirectUri: String,
        locale: String? = null,
        state: String? = null,
        loginHint: String? = null,
        responseType: String? = null
    ) {
        // Outcomes: a null controller (construction failed) reports with sdkDisabled = false. An
        // unavailable SDK reports with sdkDisabled = true and returns from this whole function,
        // since apply is inline. The `?:` fallback runs only when the controller is null, because
        // apply returns its non-null receiver.
        postPurchaseSDKController?.apply {
            if (dependencyContainer.availabilityChecker().isUnavailable()) {
                reportSdkUnavailable(sdkDisabled = true, action = PostPurchaseAction.PostPurchaseAuthorizationRequest.name)
                return
            }

            // Inside apply, `this` is the controller, so this calls the controller's method, not
            // this SDK method. Without the receiver it would still resolve to the controller's
            // member.
            this.authorizationRequest(
                clientId = clientId,
                scope = scope,
                redirectUri = redirectUri,
                locale = locale,
                state = state,
                loginHint = loginHint,
                responseType = responseType
            )
        } ?: reportSdkUnavailable(sdkDisabled = false, action = PostPurchaseAction.PostPurchaseAuthorizationRequest.name)
    }

    /**
     * Initiates a new post-purchase session.
     */
    @JvmOverloads
    fun initialize(
        locale: String,
        purchaseCountry: String,
        design: String? = null
    ) {
        // Same null-controller and availability handling as authorizationRequest.
        postPurchaseSDKController?.apply {
            if (dependencyContainer.availabilityChecker().isUnavailable()) {
                reportSdkUnavailable(sdkDisabled = true, action = PostPurchaseAction.PostPurchaseInitialize.name)
                return
            }

            this.initialize(
                locale = locale,
                purchaseCountry = purchaseCountry,
                design = design
            )
        } ?: reportSdkUnavailable(sdkDisabled = false, action = PostPurchaseAction.PostPurchaseInitialize.name)
    }

    /**
     * Informs the callback about an error.
     *
     * @param error [KlarnaPostPurchaseError] to inform about.
     */
    internal fun notifyError(error: KlarnaPostPurchaseError) {
        // If no callback is set, or it has been cleared, the error is dropped.
        callback?.onError(this, error)
    }

    /**
     * Removes [KlarnaPostPurchaseSDKCallback] set for the SDK.
     *
     * @param callback [KlarnaPostPurchaseSDKCallback] to remove.
     */
    fun removeCallback(callback: KlarnaPostPurchaseSDKCallback) {
        // When the SDK is unavailable, the callback is not removed and the removal event is not
        // logged.
        postPurchaseSDKController?.apply {
            if (dependencyContainer.availabilityChecker().isUnavailable()) {
                reportSdkUnavailable(sdkDisabled = true, action = "removeCallback")
                return
            }

            // The qualified `this` is needed because plain `this` is the controller here. A
            // different callback is left in place, yet the removal event is still logged.
            if (this@KlarnaPostPurchaseSDK.callback == callback) {
                this@KlarnaPostPurchaseSDK.callback = null
            }

            // Send merchant callback removed analytics event
            dependencyContainer.analyticsManager().logEvent(
                createAnalyticsEvent(Analytics.Event.MERCHANT_CALLBACK_REMOVED)
                    .addPayload(
                        MerchantCallbackInstancePayload
                            .create(KlarnaPostPurchaseSDKCallback::class.java)
                    )
            )
        } ?: reportSdkUnavailable(sdkDisabled = false, action = "removeCallback")
    }

    /**
     * Renders an operation.
     */
    @JvmOverloads
    fun renderOperation(operationToken: String, locale: String? = null, redirectUri: String? = null) {
        // Same null-controller and availability handling as authorizationRequest.
        postPurchaseSDKController?.apply {
            if (dependencyContainer.availabilityChecker().isUnavailable()) {
                reportSdkUnavailable(sdkDisabled = true, action = PostPurchaseAction.PostPurchaseRenderOperation.name)
                return
            }

            this.renderOperation(
                operationToken = operationToken,
                locale = locale,
                redirectUri = redirectUri
            )
        } ?: reportSdkUnavailable(sdkDisabled = false, action = PostPurchaseAction.PostPurchaseRenderOperation.name)
    }

    /**
     * Sets [KlarnaPostPurchaseSDKCallback].
     *
     * @param callback [KlarnaPostPurchaseSDKCallback] to set.
     */
    fun setCallback(callback: KlarnaPostPurchaseSDKCallback) {
        // Set callback if it's not the same.
        if (callback != this.callback) {
            this.callback = callback
        }

        // Send merchant callback set analytics event
        postPurchaseSDKController?.apply {
            // The callback is stored and the event logged before the availability check. An
            // unavailable SDK still keeps the callback, so the error below reaches it.
            dependencyContainer.analyticsManager().logEvent(
                createAnalyticsEvent(Analytics.Event.MERCHANT_CALLBACK_SET)
                    .addPayload(
                        MerchantCallbackInstancePayload
                            .create(KlarnaPostPurchaseSDKCallback::class.java)
                    )
            )

            if (dependencyContainer.availabilityChecker().isUnavailable()) {
                reportSdkUnavailable(sdkDisabled = true, action = "setCallback")
                return
            }
        } ?: reportSdkUnavailable(sdkDisabled = false, action = "setCallback")
    }

    /**
     * Reports that the SDK is unavailable.
     */
    private fun reportSdkUnavailable(sdkDisabled: Boolean, action: String? = null, error: String? = null) {
        // Notify the callback
        val errorText = "Klarna SDK is not available at this moment. Please try again later."
        // The session id from the component controller is attached so the error can be matched to
        // its session.
        val sdkUnavailableError = KlarnaPostPurchaseError(
            "SdkNotAvailable",
            errorText,
            null,
            true,
            dependencyContainer.componentController().getSessionId()
        )
        // The callback is notified before the analytics event is sent.
        notifyError(error = sdkUnavailableError)

        // Send analytics event
        dependencyContainer.componentController().logSdkNotAvailable(
            sdkUnavailableError,
            sdkDisabled,
            action,
            error,
            dependencyContainer.parentComponent()
        )
    }
}
