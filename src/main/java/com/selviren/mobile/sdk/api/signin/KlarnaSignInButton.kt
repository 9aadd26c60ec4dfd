package com.selviren.mobile.sdk.api.signin

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selviren.mobile.R
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.api.button.KlarnaButtonLabel
import com.selviren.mobile.sdk.api.button.KlarnaButtonShape
import com.selviren.mobile.sdk.api.button.KlarnaButtonTheme
import com.selviren.mobile.sdk.api.component.KlarnaSingleComponent
import com.selviren.mobile.sdk.api.component.KlarnaStandaloneComponent
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.toAnalyticsEventBuilder
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInButtonPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInPayload
import com.selviren.mobile.sdk.core.integration.Integration
import com.selviren.mobile.sdk.core.integration.IntegrationIdentifiers
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.signin.AuthorizationClientType
import com.selviren.mobile.sdk.core.signin.SignInController
import com.selviren.mobile.sdk.core.signin.SignInSessionData
import com.selviren.mobile.sdk.core.signin.di.SignInDependencyContainer
import com.selviren.mobile.sdk.core.signin.di.SignInDependencyContainerFactory
import com.selviren.mobile.sdk.core.signin.renderer.SignInButtonRenderer
import com.selviren.mobile.sdk.core.ui.SingleClickListener
import com.selviren.mobile.sdk.core.util.platform.constrainMeasureSpecs
import com.selviren.mobile.sdk.core.util.platform.getKlarnaEnvironment
import com.selviren.mobile.sdk.core.util.platform.getKlarnaLoggingLevel
import com.selviren.mobile.sdk.core.util.platform.getKlarnaRegion
import com.selviren.mobile.sdk.core.util.platform.getKlarnaResourceEndpoint
import com.selviren.mobile.sdk.core.util.platform.getKlarnaReturnUrl
import com.selviren.mobile.sdk.core.util.platform.getKlarnaTheme
import com.selviren.mobile.sdk.core.util.platform.getStringOrNull
import com.selviren.mobile.sdk.core.util.platform.setOnSingleClickListener

/**
 * This class allows the host application to add Sign in with Klarna as a button
 * To use the SDK Button, the host application must add the Sign In with Klarna button to their pages and configure it
 * with some parameters. An event handler can be optionally provided.
 */

public open class KlarnaSignInButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    /**
     * The clientId associated with the required merchant.
     */
    clientId: String? = null,
    /**
     * The scope associated with the required controller.
     */
    scope: String? = null,
    /**
     * The market associated with the required controller.
     */
    market: String? = null,
    /**
     * The locale for the Sign in with Klarna.
     */
    locale: String? = null,
    /**
     * API to provide an event handler that will be called for various events.
     */
    eventHandler: KlarnaEventHandler? = null,
    /**
     * Environment of this Sign in with Klarna.
     */
    environment: KlarnaEnvironment? = null,
    /**
     * Region of this Sign in with Klarna.
     */
    region: KlarnaRegion? = null,
    /**
     * Theme of this Sign in with Klarna.
     */
    theme: KlarnaTheme? = null,
    /**
     * Content endpoint of this Sign in with Klarna.
     */
    resourceEndpoint: KlarnaResourceEndpoint? = null,
    /**
     * Return URL of this Sign in with Klarna.
     */
    returnURL: String? = null,
    /**
     * Logging level of this Sign in with Klarna.
     */
    loggingLevel: KlarnaLoggingLevel? = null,
    /**
     * API to provide a callback listener for receiving authorization token.
     */
    tokenizationCallback: KlarnaSignInTokenizationCallback? = null
) : ConstraintLayout(context, attrs, defStyleAttr), KlarnaSingleComponent, KlarnaStandaloneComponent {

    /**
     * Kotlin runs initializers in source order, so this runs first; the init block and all the
     * overridden configuration properties below go through it. The factory call identifies this
     * integration as the sign-in button with its own identifier.
     */
    private val dependencyContainer: SignInDependencyContainer =
        SignInDependencyContainerFactory.getSignInDependencyContainer(
            integration = Integration.SignInButton,
            integrationId = IntegrationIdentifiers.signInButtonId(),
        )

    /**
     * The label to be used for the Sign in with Klarna.
     */
    var buttonLabel: KlarnaButtonLabel
        get() = renderer?.buttonLabel ?: KlarnaButtonLabel.KLARNA_PRODUCT
        set(value) {
            // The renderer is the only store for the label. While it is null (before init creates
            // it, or when the network was unreachable at construction), the getter returns
            // KLARNA_PRODUCT and an assigned value has no effect. Otherwise a render happens only
            // when the value actually changes.
            if (renderer?.buttonLabel != value) {
                renderer?.buttonLabel = value
                renderer?.render()
            }
        }

    /**
     * The shape to be used for the Sign in with Klarna.
     */
    var buttonShape: KlarnaButtonShape
        get() = renderer?.buttonShape ?: KlarnaButtonShape.ROUNDED_RECT
        set(value) {
            // Same pattern as the label: ROUNDED_RECT is reported and assignments have no effect
            // while no renderer exists, and an equal value skips the render call.
            if (renderer?.buttonShape != value) {
                renderer?.buttonShape = value
                renderer?.render()
            }
        }

    /**
     * The theme to be used for the Sign in with Klarna.
     */
    var buttonTheme: KlarnaButtonTheme
        get() = renderer?.buttonTheme ?: KlarnaButtonTheme.KLARNA
        set(value) {
            // Same pattern for the button theme, with KLARNA reported while there is no renderer.
            if (renderer?.buttonTheme != value) {
                renderer?.buttonTheme = value
                renderer?.render()
            }
        }

    /**
     * Alignment of the Klarna logo in the button.
     */
    var buttonLogoAlignment: KlarnaSignInButtonLogoAlignment = KlarnaSignInButtonLogoAlignment.LEFT
        set(value) {
            // Unlike the three properties above, the alignment keeps its own backing field. A
            // value set while no renderer exists is therefore still kept and read back, and this
            // field is what init hands to the renderer (LEFT unless changed).
            field = value
            if (renderer?.logoAlignment != value) {
                renderer?.logoAlignment = value
                renderer?.render()
            }
        }

    /**
     * The clientId associated with the required merchant.
     */
    var clientId: String? = null
        set(newClientId) {
            // Validation runs only on an actual change and only once the controller exists. Values
            // assigned in init before the controller is built are validated explicitly near the
            // end of init.
            if (field != newClientId) {
                field = newClientId
                controller?.validateClientId(newClientId, null)
            }
        }

    /**
     * The scope associated with the required controller.
     */
    var scope: String? = null
        set(newScope) {
            // Same change check as clientId: the controller validates the new scope, and a null
            // controller skips validation.
            if (field != newScope) {
                field = newScope
                controller?.validateScope(newScope, null)
            }
        }
    /**
     * The market associated with the required controller.
     */
    var market: String? = null
        set(newMarket) {
            // Same change check and controller validation, applied to the market.
            if (field != newMarket) {
                field = newMarket
                controller?.validateMarket(newMarket, null)
            }
        }

    /**
     * The locale for the Sign in with Klarna.
     */
    var locale: String? = null
        set(newLocale) {
            // A locale change asks the controller for both label texts and pushes the ones that
            // differ into the renderer. Render is called at most once, and only if at least one
            // text changed. Example: if getContinueLabel returns the current defaultText but
            // getContinueWithLabel returns a new string, only continueText is replaced and exactly
            // one render follows.
            if (field != newLocale) {
                field = newLocale
                var shouldRender = false
                controller?.getContinueLabel(locale = newLocale)?.let { newLabel ->
                    if (renderer?.defaultText != newLabel) {
                        renderer?.defaultText = newLabel
                        shouldRender = true
                    }
                }
                controller?.getContinueWithLabel(locale = newLocale)?.let { newLabel ->
                    if (renderer?.continueText != newLabel) {
                        renderer?.continueText = newLabel
                        shouldRender = true
                    }
                }

                if (shouldRender) {
                    renderer?.render()
                }
            }
        }

    /**
     * The environment lives in the integration controller, not in this view. The setter forwards
     * the new value together with the analytics manager, whereas init sets the default with null
     * in its place.
     */
    final override var environment: KlarnaEnvironment?
        get() = dependencyContainer.integrationController.environment
        set(value) =
            value.let {
                dependencyContainer.integrationController.setEnvironment(
                    value,
                    dependencyContainer.analyticsManager
                )
            }

    /**
     * Passes this view as the component alongside the handler and the analytics manager.
     */
    final override var eventHandler: KlarnaEventHandler?
        get() = dependencyContainer.integrationController.eventHandler
        set(value) =
            value.let {
                dependencyContainer.integrationController.setEventHandler(
                    this,
                    value,
                    dependencyContainer.analyticsManager
                )
            }

    /**
     * The logging level is assigned directly on the integration controller, without the analytics
     * manager that the other settings pass along.
     */
    final override var loggingLevel: KlarnaLoggingLevel
        get() = dependencyContainer.integrationController.loggingLevel
        set(value) =
            value.let { dependencyContainer.integrationController.loggingLevel = value }

    /**
     * Forwarded to the integration controller with the analytics manager, like the environment.
     */
    final override var region: KlarnaRegion?
        get() = dependencyContainer.integrationController.region
        set(value) = value.let {
            dependencyContainer.integrationController.setRegion(value, dependencyContainer.analyticsManager)
        }

    /**
     * Forwarded the same way as region and environment; the getter here is non-null.
     */
    final override var resourceEndpoint: KlarnaResourceEndpoint
        get() = dependencyContainer.integrationController.resourceEndpoint
        set(value) =
            value.let {
                dependencyContainer.integrationController.setResourceEndpoint(
                    value,
                    dependencyContainer.analyticsManager
                )
            }

    /**
     * A non-null URL is stored only if the controller reports the redirect as handled. If it does
     * not, or no controller exists, the let block yields Unit, so the run branch is skipped and
     * the previous URL stays. Only a null value reaches the run branch, which clears the URL.
     */
    final override var returnURL: String?
        get() = dependencyContainer.integrationController.returnURL
        set(value) =
            value?.let {
                if (controller?.isRedirectHandled(value, null) == true) {
                    dependencyContainer.integrationController.setReturnURL(it, dependencyContainer.analyticsManager)
                }
            } ?: kotlin.run {
                dependencyContainer.integrationController.setReturnURL(null, dependencyContainer.analyticsManager)
            }

    /**
     * Forwarded with the analytics manager like the other settings; the getter is non-null.
     */
    final override var theme: KlarnaTheme
        get() = dependencyContainer.integrationController.theme
        set(value) = value.let {
            dependencyContainer.integrationController.setTheme(value, dependencyContainer.analyticsManager)
        }

    /**
     * This component reports a set holding only the sign-in product; the same set is attached to
     * the tap event sent on every click.
     */
    final override val products: Set<KlarnaProduct> = KlarnaProduct.KLARNA_SIGN_IN.toSet()

    /**
     * Both properties start null and are assigned only in init. Their declarations sit above the
     * init block, because a '= null' initializer placed after it would run later and overwrite
     * what init assigned.
     */
    private var renderer: SignInButtonRenderer? = null
    /**
     * Stays null if the SignInController constructor below throws; every later use goes through a
     * null-safe call.
     */
    internal var controller: SignInController? = null

    /**
     * Defaults are written to the integration controller first, so the getters return values even
     * when attributes and arguments are absent or the network check below skips applyAttributes.
     * Null is passed where the setters otherwise take the analytics manager.
     */
    init {
        val integrationController = dependencyContainer.integrationController
        integrationController.setEnvironment(KlarnaEnvironment.default, null)
        integrationController.setRegion(KlarnaRegion.default, null)
        integrationController.setTheme(KlarnaTheme.default, null)
        integrationController.setResourceEndpoint(KlarnaResourceEndpoint.default, null)
        dependencyContainer.integrationLifecycleController.setContext(context)
        // The bare name on the right is the constructor parameter. It is assigned before the
        // controller is created, so a handler is registered before any error below is reported.
        this.eventHandler = eventHandler

        // Gives the view a fixed id when the layout set none; the platform only saves and restores
        // the state of views that have an id.
        if (id == View.NO_ID) {
            id = R.id.klarna_sign_in_button_klarna_inapp_sdk
        }
        // Inside init, the bare names refer to the constructor parameters, which shadow the
        // properties, and an XML attribute value wins over the argument. The controller is still
        // null here, so these setters store the values but do not validate them.
        this.clientId = readStringAttribute(
            attrs,
            R.styleable.KlarnaSignInButton_KlarnaSignInButtonClientId
        ) ?: clientId
        this.scope = readStringAttribute(
            attrs,
            R.styleable.KlarnaSignInButton_KlarnaSignInButtonScope
        ) ?: scope
        this.market = readStringAttribute(
            attrs,
            R.styleable.KlarnaSignInButton_KlarnaSignInButtonMarket
        ) ?: market

        // If the controller constructor throws, the exception is reported as an unavailable SDK
        // with sdkDisabled false and the exception message. Init then continues with a null
        // controller, so every later controller call is skipped.
        kotlin.runCatching {
            controller = SignInController(dependencyContainer, this, context, tokenizationCallback)
        }.onFailure {
            sdkNotAvailableError(
                sdkDisabled = false,
                action = "instantiate",
                error = it.message
            )
        }

        // Registers this view with the lifecycle controller whether or not the controller was
        // created.
        dependencyContainer.integrationLifecycleController.setIntegrationView(view = this)

        // With no network, no renderer is created. The button keeps the default getter values,
        // measures like a plain ConstraintLayout, receives no click listener and no locale, and
        // the error is reported with sdkDisabled true.
        if (dependencyContainer.networkController.isNotReachable) {
            sdkNotAvailableError(sdkDisabled = true, action = "instantiate")
        } else {
            // Renderer is still null at this point, so the visual getters yield KLARNA,
            // ROUNDED_RECT and KLARNA_PRODUCT, plus the alignment field (LEFT unless changed), as
            // the renderer's starting values.
            renderer = SignInButtonRenderer(
                dependencyContainer,
                this,
                buttonTheme = buttonTheme,
                buttonShape = buttonShape,
                buttonLabel = buttonLabel,
                buttonLogoAlignment = buttonLogoAlignment
            )
            // The renderer observes authorization state with observeForever, which is not tied to
            // a lifecycle owner; onDetachedFromWindow removes it.
            controller?.authorizationStateLiveData?.observeForever(renderer!!)

            // The initialized analytics event is sent only on this reachable path.
            sendAnalyticsEvent(
                Analytics.Event.SIGN_IN_BUTTON_INITIALIZED.toAnalyticsEventBuilder()
                    .addPayload(SignInButtonPayload.create(this))
            )

            // The locale is set after the renderer and controller exist, so its setter can fetch
            // the localized texts and push them into the renderer.
            this.locale = readStringAttribute(
                attrs,
                R.styleable.KlarnaSignInButton_KlarnaSignInButtonLocale
            ) ?: locale

            // Applies the XML attributes, with the constructor arguments as fallback. returnURL
            // goes through its setter, which needs the controller created above.
            applyAttributes(
                attrs = attrs,
                environment = environment,
                region = region,
                theme = theme,
                resourceEndpoint = resourceEndpoint,
                returnURL = returnURL,
                loggingLevel = loggingLevel
            )

            // Initialize first, then wire the click. The explicit validations cover the clientId,
            // scope and market stored before the controller existed, and the final render draws
            // the button with everything applied.
            controller?.initialize()
            setupClick()
            controller?.validateClientId(this.clientId, null)
            controller?.validateScope(this.scope, null)
            controller?.validateMarket(this.market, null)
            renderer?.render()
        }
    }

    /**
     * Each attach sends an analytics event and subscribes the renderer to authorization state;
     * detach mirrors both steps.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        sendAnalyticsEvent(
            Analytics.Event.SIGN_IN_BUTTON_ATTACHED.toAnalyticsEventBuilder()
                .addComponent(this).addPayload(SignInButtonPayload.create(this))
        )
        renderer?.let {
            controller?.authorizationStateLiveData?.observeForever(it)
        }
    }

    /**
     * Removing the observer on detach stops state updates to the detached view; the next attach
     * subscribes the renderer again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sendAnalyticsEvent(
            Analytics.Event.SIGN_IN_BUTTON_DETACHED.toAnalyticsEventBuilder()
                .addComponent(this).addPayload(SignInButtonPayload.create(this))
        )
        renderer?.let {
            controller?.authorizationStateLiveData?.removeObserver(it)
        }
    }

    /**
     * With a renderer, constrainMeasureSpecs combines the renderer's preferred width and measured
     * height with the incoming specs and the layout's maxWidth and maxHeight, before normal
     * ConstraintLayout measuring. Without a renderer, the specs pass through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        renderer?.let {
            val preferredWidth = it.buttonWidth
            val preferredHeight = it.measureHeight()
            val (constrainedWidthMeasureSpec, constrainedHeightMeasureSpec) = constrainMeasureSpecs(
                widthMeasureSpec = widthMeasureSpec,
                heightMeasureSpec = heightMeasureSpec,
                preferredWidth = preferredWidth,
                maxWidth = maxWidth,
                preferredHeight = preferredHeight,
                maxHeight = maxHeight
            )
            super.onMeasure(constrainedWidthMeasureSpec, constrainedHeightMeasureSpec)
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Only a Bundle is unpacked, and the view's own fields are restored before the superclass
     * state. Any exception from either step is logged rather than thrown, so fields after the
     * failing one, and possibly the super state, stay unrestored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            runCatching {
                restoreState(state)
                val superState = state.getParcelable<Parcelable>(KEY_SUPER_STATE)
                if (superState != null) {
                    super.onRestoreInstanceState(superState)
                }
            }.onFailure {
                logError(
                    this,
                    "Failed to restore saved instance state values in Sign In With Klarna Button. Error: ${it.message}"
                )
            }
        } else {
            // Any other state, including null, goes straight to ConstraintLayout.
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Wraps the superclass state and every configurable value in one Bundle, using the companion
     * constants as keys; restoreState reads the same keys back.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        bundle.putString(KEY_CLIENT_ID, clientId)
        bundle.putString(KEY_SCOPE, scope)
        bundle.putString(KEY_MARKET, market)
        bundle.putString(KEY_LOCALE, locale)
        // The saved width and height are the layout parameters' values, which can be the
        // MATCH_PARENT or WRAP_CONTENT constants rather than pixel sizes.
        bundle.putInt(KEY_WIDTH, this.layoutParams.width)
        bundle.putInt(KEY_HEIGHT, this.layoutParams.height)
        bundle.putInt(KEY_VISIBILITY, this.visibility)
        bundle.putBoolean(KEY_ENABLED, this.isEnabled)
        bundle.putSerializable(KEY_BUTTON_THEME, buttonTheme)
        bundle.putSerializable(KEY_BUTTON_SHAPE, buttonShape)
        bundle.putSerializable(KEY_BUTTON_LABEL, buttonLabel)
        bundle.putSerializable(KEY_BUTTON_LOGO_ALIGNMENT, buttonLogoAlignment)
        // Region and environment may be null here; on restore the safe casts then yield null and
        // those values are skipped.
        bundle.putSerializable(KEY_REGION, region)
        bundle.putSerializable(KEY_ENVIRONMENT, environment)
        bundle.putSerializable(KEY_THEME, theme)
        bundle.putSerializable(KEY_RESOURCE_ENDPOINT, resourceEndpoint)
        // Only a non-null return URL is applied again on restore, and only if the controller
        // accepts the redirect.
        bundle.putString(KEY_RETURN_URL, returnURL)
        return bundle
    }

    private fun setupClick() {
        // Each click builds session data with an empty scopes list, used for the analytics payload
        // and for validation, then builds a second copy with the openid scope for authorize. Both
        // copies read the property values current at click time.
        val clickListener = SingleClickListener { view ->
            val sessionData = SignInSessionData.create(
                clientId = clientId,
                scope = scope,
                scopes = emptyList(),
                market = market,
                locale = locale,
                returnURL = returnURL,
                integrationId = dependencyContainer.integrationController.integrationId,
                clientAuthorizationType = AuthorizationClientType.PUBLIC
            )
            // The click event carries the button payload plus the session data and the current
            // authorization state, which is null when there is no controller.
            sendAnalyticsEvent(
                Analytics.Event.SIGN_IN_BUTTON_CLICKED.toAnalyticsEventBuilder()
                    .addPayload(SignInButtonPayload.create(this))
                    .addPayload(
                        SignInPayload.create(
                            sessionData = sessionData,
                            authorizationState = controller?.authorizationStateLiveData?.value
                        )
                    )
            )
            // The tap event is dispatched on every click, before the controller and network
            // checks, so it is sent even when sign-in cannot proceed.
            val klarnaProductEvent = KlarnaProductEvent(
                "KlarnaSignInUserTappedButton",
                products,
                emptyMap(),
                dependencyContainer.integrationController.integrationId,
            )
            dependencyContainer.integrationController.dispatch(
                klarnaProductEvent,
                dependencyContainer.analyticsManager
            )
            // With no controller, nothing further happens. With no network, the unavailable error
            // is reported with action onClick. Authorize is called only when validateSignInSession
            // returns true.
            controller?.let {
                if (dependencyContainer.networkController.isNotReachable) {
                    sdkNotAvailableError(sdkDisabled = true, action = "onClick")
                } else {
                    if (controller?.validateSignInSession(sessionData = sessionData) == true) {
                        it.authorize(
                            sessionData = SignInSessionData.create(
                                clientId = clientId,
                                scope = scope,
                                scopes = listOf("openid"),
                                market = market,
                                locale = locale,
                                returnURL = returnURL,
                                integrationId = dependencyContainer.integrationController.integrationId,
                                clientAuthorizationType = AuthorizationClientType.PUBLIC,
                            )
                        )
                    }
                }
            }
        }

        // Installs the listener through the setOnSingleClickListener helper on this view.
        setOnSingleClickListener(clickListener)
    }

    /**
     * Each call obtains and recycles its own TypedArray. A null result makes the init caller fall
     * back to the constructor argument.
     */
    private fun readStringAttribute(attrs: AttributeSet?, attrIndex: Int): String? {
        val typedArray = obtainTypedArray(attrs)
        val stringAttrValue = typedArray.getStringOrNull(attrIndex)
        typedArray.recycle()
        return stringAttrValue
    }

    /**
     * Resolves attributes against the button's styleable, with no default style attribute or
     * resource.
     */
    private fun obtainTypedArray(attrs: AttributeSet?): TypedArray =
        context.obtainStyledAttributes(attrs, R.styleable.KlarnaSignInButton)

    private fun applyAttributes(
        attrs: AttributeSet?,
        environment: KlarnaEnvironment? = null,
        region: KlarnaRegion? = null,
        theme: KlarnaTheme? = null,
        resourceEndpoint: KlarnaResourceEndpoint? = null,
        returnURL: String? = null,
        loggingLevel: KlarnaLoggingLevel? = null
    ) {

        // For each setting, the XML value comes first, then the argument. When both are null the
        // setter is not called, so the default written at the top of init stays.
        val typedArray = obtainTypedArray(attrs)

        (typedArray.getKlarnaEnvironment(R.styleable.KlarnaSignInButton_klarnaEnvironment) ?: environment)
            ?.let { this.environment = it }
        (typedArray.getKlarnaRegion(R.styleable.KlarnaSignInButton_klarnaRegion) ?: region)
            ?.let { this.region = it }
        (typedArray.getKlarnaTheme(R.styleable.KlarnaSignInButton_klarnaTheme) ?: theme)
            ?.let { this.theme = it }
        (typedArray.getKlarnaResourceEndpoint(R.styleable.KlarnaSignInButton_klarnaResourceEndpoint)
            ?: resourceEndpoint)?.let { this.resourceEndpoint = it }
        (typedArray.getKlarnaReturnUrl(R.styleable.KlarnaSignInButton_klarnaReturnUrl) ?: returnURL)
            ?.let { this.returnURL = it }
        (typedArray.getKlarnaLoggingLevel(R.styleable.KlarnaSignInButton_klarnaLoggingLevel) ?: loggingLevel)
            ?.let { this.loggingLevel = it }

        // Recycled once, after all six reads have finished.
        typedArray.recycle()
    }

    /**
     * Values go through the public setters, so clientId, scope and market are revalidated, a new
     * locale refreshes the texts, and changed visuals re-render. Null strings and failed casts
     * leave the current values in place.
     */
    private fun restoreState(state: Bundle) {
        state.getString(KEY_CLIENT_ID)?.let { clientId = it }
        state.getString(KEY_SCOPE)?.let { scope = it }
        state.getString(KEY_MARKET)?.let { market = it }
        state.getString(KEY_LOCALE)?.let { locale = it }
        // Writes into the existing layout parameters, so layoutParams must be set before restore
        // runs. These four values are read without presence checks; a missing key yields the
        // Bundle defaults, 0 or false.
        this.layoutParams.width = state.getInt(KEY_WIDTH)
        this.layoutParams.height = state.getInt(KEY_HEIGHT)
        this.visibility = state.getInt(KEY_VISIBILITY)
        this.isEnabled = state.getBoolean(KEY_ENABLED)
        // The restored return URL passes the redirect check again before it is kept.
        state.getString(KEY_RETURN_URL)?.let { returnURL = it }
        (state.getSerializable(KEY_BUTTON_SHAPE) as? KlarnaButtonShape)?.let {
            buttonShape = it
        }
        (state.getSerializable(KEY_BUTTON_LABEL) as? KlarnaButtonLabel)?.let {
            buttonLabel = it
        }
        (state.getSerializable(KEY_BUTTON_THEME) as? KlarnaButtonTheme)?.let {
            buttonTheme = it
        }
        (state.getSerializable(KEY_BUTTON_LOGO_ALIGNMENT) as? KlarnaSignInButtonLogoAlignment)?.let {
            buttonLogoAlignment = it
        }
        (state.getSerializable(KEY_REGION) as? KlarnaRegion)?.let { region = it }
        (state.getSerializable(KEY_ENVIRONMENT) as? KlarnaEnvironment)?.let { environment = it }
        (state.getSerializable(KEY_THEME) as? KlarnaTheme)?.let { theme = it }
        (state.getSerializable(KEY_RESOURCE_ENDPOINT) as? KlarnaResourceEndpoint)?.let {
            resourceEndpoint = it
        }
    }

    /**
     * Error handling in case of SDK not reachable
     */
    private fun sdkNotAvailableError(
        sdkDisabled: Boolean,
        action: String? = null,
        error: String? = null
    ) {
        // Each report builds the same error code, message and retry flag; only sdkDisabled, action
        // and error differ between callers.
        val klarnaSignInError = KlarnaSignInError(
            errorCode = "SdkNotAvailable",
            errorMessage = "Klarna SDK is not available at this moment. " +
                "Please try again later.",
            shouldRetry = true,
            integrationId = dependencyContainer.integrationController.integrationId
        )
        // The error and its context go to the integration controller together with the analytics
        // manager.
        dependencyContainer.integrationController.onSignInError(
            signInError = klarnaSignInError,
            sdkDisabled = sdkDisabled,
            action = action,
            error = error,
            analyticsManager = dependencyContainer.analyticsManager
        )
    }

    /**
     * Single route for this view's analytics events into the container's analytics manager.
     */
    private fun sendAnalyticsEvent(builder: AnalyticsEvent.Builder) {
        dependencyContainer.analyticsManager.dispatchEvent(builder)
    }

    /**
     * Bundle keys shared by onSaveInstanceState and restoreState; renaming one means state saved
     * under the old key is no longer read back.
     */
    companion object {
        const val KEY_SUPER_STATE = "KEY_SIGN_IN_SUPER_STATE"
        const val KEY_CLIENT_ID = "KEY_SIGN_IN_CLIENT_ID"
        const val KEY_SCOPE = "KEY_SIGN_IN_SCOPE"
        const val KEY_MARKET = "KEY_SIGN_IN_MARKET"
        const val KEY_LOCALE = "KEY_SIGN_IN_LOCALE"
        const val KEY_BUTTON_THEME = "KEY_SIGN_IN_BUTTON_THEME"
        const val KEY_BUTTON_SHAPE = "KEY_SIGN_IN_BUTTON_SHAPE"
        const val KEY_BUTTON_LABEL = "KEY_SIGN_IN_BUTTON_LABEL"
        const val KEY_BUTTON_LOGO_ALIGNMENT = "KEY_SIGN_IN_BUTTON_LOGO_ALIGNMENT"
        const val KEY_WIDTH = "KEY_SIGN_IN_WIDTH"
        const val KEY_HEIGHT = "KEY_SIGN_IN_HEIGHT"
        const val KEY_VISIBILITY = "KEY_SIGN_IN_VISIBILITY"
        const val KEY_ENABLED = "KEY_SIGN_IN_ENABLED"
        const val KEY_REGION = "KEY_SIGN_IN_REGION"
        const val KEY_ENVIRONMENT = "KEY_SIGN_IN_ENVIRONMENT"
        const val KEY_THEME = "KEY_SIGN_IN_THEME"
        const val KEY_RESOURCE_ENDPOINT = "KEY_SIGN_IN_RESOURCE_ENDPOINT"
        const val KEY_RETURN_URL = "KEY_SIGN_IN_RETURN_URL"
    }
}
