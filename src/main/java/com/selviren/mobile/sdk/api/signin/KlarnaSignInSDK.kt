package com.selviren.mobile.sdk.api.signin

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
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInSdkPayload
import com.selviren.mobile.sdk.core.integration.Integration
import com.selviren.mobile.sdk.core.integration.IntegrationIdentifiers
import com.selviren.mobile.sdk.core.signin.AuthorizationClientType
import com.selviren.mobile.sdk.core.signin.SignInController
import com.selviren.mobile.sdk.core.signin.SignInSessionData
import com.selviren.mobile.sdk.core.signin.di.SignInDependencyContainer
import com.selviren.mobile.sdk.core.signin.di.SignInDependencyContainerFactory

/**
 * The SDK entry point for the sign-in flow.
 *
 * @param activity used as base context for the sign-in components.
 *
 * @param eventHandler that implements the KlarnaEventHandler callback.
 *
 * @param returnURL used as the return URL of the sign-in flow.
 *
 * @param environment the environment to use, if set.
 *
 * @param region the region to use, if set.
 *
 * @param theme the theme to use, if set.
 *
 * @param resourceEndpoint the resource endpoint to use, if set.
 *
 * @param loggingLevel the logging level to use, if set.
 */
open class KlarnaSignInSDK @JvmOverloads constructor(
    activity: Activity,
    returnURL: String,
    eventHandler: KlarnaEventHandler? = null,
    environment: KlarnaEnvironment? = null,
    region: KlarnaRegion? = null,
    theme: KlarnaTheme? = null,
    resourceEndpoint: KlarnaResourceEndpoint? = null,
    loggingLevel: KlarnaLoggingLevel? = null
) : KlarnaSingleComponent, KlarnaStandaloneComponent {

    /**
     * Controller of the sign-in flow; null if it could not be created.
     */
    internal var controller: SignInController? = null

    /**
     * Getter and setter for the environment.
     */
    override var environment: KlarnaEnvironment?
        get() = dependencyContainer.optionsController().environment
        set(value) {
            dependencyContainer.optionsController().setEnvironment(
                environment = value, analytics = dependencyContainer.analyticsManager()
            )
        }

    /**
     * Getter and setter for the last set event handler.
     */
    override var eventHandler: KlarnaEventHandler?
        get() = dependencyContainer.optionsController().eventHandler
        set(value) {
            // Passes this instance as owner along with the handler.
            dependencyContainer.optionsController().setEventHandler(
                owner = this, handler = value, analytics = dependencyContainer.analyticsManager()
            )
        }

    /**
     * Getter and setter for the logging level.
     */
    override var loggingLevel: KlarnaLoggingLevel
        get() = dependencyContainer.optionsController().loggingLevel
        set(value) {
            dependencyContainer.optionsController().loggingLevel = value
        }

    /**
     * Getter and setter for the region.
     */
    override var region: KlarnaRegion?
        get() = dependencyContainer.optionsController().region
        set(value) {
            dependencyContainer.optionsController().setRegion(
                region = value, analytics = dependencyContainer.analyticsManager()
            )
        }

    /**
     * Getter and setter for the resource endpoint.
     */
    override var resourceEndpoint: KlarnaResourceEndpoint
        get() = dependencyContainer.optionsController().resourceEndpoint
        set(value) {
            dependencyContainer.optionsController().setResourceEndpoint(
                resourceEndpoint = value, analytics = dependencyContainer.analyticsManager()
            )
        }

    /**
     * Getter and setter for the returnURL (optional).
     * If set to null, the return url is cleared.
     */
    override var returnURL: String?
        get() = dependencyContainer.optionsController().returnURL
        set(value) {
            if (value != null) {
                // A null controller or a failed validation leaves the previous return URL in
                // place. The validator does any reporting.
                if (controller?.validateReturnUrl(value, null) == true) {
                    dependencyContainer.optionsController().setReturnUrl(
                        url = value, analytics = dependencyContainer.analyticsManager()
                    )
                }
                // There is no else branch, as the validation is done in the controller.
            } else {
                dependencyContainer.optionsController().setReturnUrl(
                    url = null, analytics = dependencyContainer.analyticsManager()
                )
            }
        }

    /**
     * Getter and setter for the theme.
     */
    override var theme: KlarnaTheme
        get() = dependencyContainer.optionsController().theme
        set(value) {
            dependencyContainer.optionsController().setTheme(
                value, dependencyContainer.analyticsManager()
            )
        }

    /**
     * Always exactly the sign-in product; final so subclasses cannot change what this component
     * reports.
     */
    final override val products: Set<KlarnaProduct> = KlarnaProduct.KLARNA_SIGN_IN.toSet()

    /**
     * Assigned first thing in init. Every property accessor above reads it, so none of them may
     * run before that assignment.
     */
    private val dependencyContainer: SignInDependencyContainer

    init {
        dependencyContainer = SignInDependencyContainerFactory.createContainer(
            integration = Integration.SignIn,
            instanceId = IntegrationIdentifiers.newInstanceId()
        )

        dependencyContainer.contextProvider().setActivity(activity)
        // Registers the handler before the controller is created, so it is already in the options
        // controller if that creation fails and reports an error below.
        this@KlarnaSignInSDK.eventHandler = eventHandler

        try {
            controller = SignInController(
                dependencyContainer = dependencyContainer,
                webViewComponent = this,
                context = activity
            )
        } catch (throwable: Throwable) {
            sdkNotAvailableError(
                sdkDisabled = false, eventTrigger = "instantiate", error = throwable.message
            )
        }

        // Must run after the controller is created, because the setter validates through it. If
        // creation failed, the URL is not stored.
        this.returnURL = returnURL
        // Only options passed as non-null override what the options controller already holds.
        if (environment != null) this.environment = environment
        if (region != null) this.region = region
        if (theme != null) this.theme = theme
        if (resourceEndpoint != null) this.resourceEndpoint = resourceEndpoint
        if (loggingLevel != null) this.loggingLevel = loggingLevel

        // Runs after all options are applied, so the reset sees the final configuration.
        controller?.resetAuthorization()

        dependencyContainer.analyticsLogger().log(
            createAnalyticsEvent(
                event = Analytics.Event.SIGN_IN_SDK_INITIALIZED
            ).addPayload(
                payload = SignInSdkPayload.fromContext(
                    context = dependencyContainer.contextProvider().getContext()
                )
            )
        )

        // A disabled SDK does not make the constructor throw. The init event is still logged, then
        // an error is reported.
        if (dependencyContainer.sdkStatus().isSdkDisabled()) {
            sdkNotAvailableError(sdkDisabled = true, eventTrigger = "instantiate")
        }
    }

    /**
     * Call this when you want to trigger the sign-in flow.
     *
     * - parameter clientId: The client ID.
     *
     * - parameter scope: The scope.
     *
     * - parameter market: The market.
     *
     * - parameter locale: (optional) Locale.
     *
     * - parameter tokenizationId: (optional) Tokenization ID handed to the controller.
     */
    @JvmOverloads
    fun signIn(
        clientId: String,
        scope: String,
        market: String,
        locale: String? = null,
        tokenizationId: String? = null
    ) {
        // The missing controller is checked before the disabled status. Both report an error and
        // return without throwing.
        if (controller == null) {
            sdkNotAvailableError(
                sdkDisabled = false, eventTrigger = "signIn"
            )
            return
        }

        if (dependencyContainer.sdkStatus().isSdkDisabled()) {
            sdkNotAvailableError(
                sdkDisabled = true, eventTrigger = "signIn"
            )
            return
        }

        // The session that is logged and validated carries no response types. The one passed to
        // authorize below is built separately with "openid".
        val responseTypes = emptyList<String>()

        // Create a new signInSessionData-object.
        val signInSessionData = SignInSessionData.create(
            clientId, scope, responseTypes, market, locale, returnURL,
            dependencyContainer.optionsController().sessionId, AuthorizationClientType.PUBLIC
        )

        // Log the signIn call.
        dependencyContainer.analyticsLogger().log(
            createAnalyticsEvent(event = Analytics.Event.SIGN_IN_METHOD_CALLED).addPayload(
                payload = SignInSdkPayload.fromContext(
                    context = dependencyContainer.contextProvider().getContext()
                )
            ).addPayload(
                payload = SignInPayload.fromSession(
                    signInSessionData = signInSessionData,
                    authorizationState = controller?.authorizationStateLiveData?.value
                )
            )
        )

        if (controller?.validateSignInSession(signInSessionData) == true) {
            // Set only when validation passes; otherwise the controller keeps any earlier value.
            controller?.tokenizationId = tokenizationId
            controller?.authorize(
                signInSessionData = SignInSessionData.create(
                    clientId, scope, listOf("openid"), market, locale, returnURL,
                    dependencyContainer.optionsController().sessionId,
                    clientType = AuthorizationClientType.PUBLIC
                )
            )
        }
    }

    /**
     * Always reported as fatal, tagged with the session id current at the time of the error.
     */
    private fun sdkNotAvailableError(sdkDisabled: Boolean, eventTrigger: String? = null, error: String? = null) {
        val sdkError = KlarnaSignInError(
            error = "SdkNotAvailable", errorMessage = "Klarna SDK is not available at this moment. " + "Please try again later.", isFatal = true, sessionId = dependencyContainer.optionsController().sessionId
        )
        dependencyContainer.optionsController().onSdkError(sdkError, sdkDisabled, eventTrigger, error, dependencyContainer.analyticsManager())
    }
}
