/*
 * Hosts an embedded browser inside a FrameLayout and forwards WebView-style calls (loading,
 * navigation, scripts, cache and history) to a StandaloneWebViewController. Construction builds
 * the dependency container, then the controller, then applies configuration from XML attributes or
 * constructor arguments. Unless the SDK controller reports itself disabled, the controller's web
 * view is then added as a full-size child. Most public methods share one guard: a null controller
 * reports SdkNotAvailable with sdkDisabled false, a disabled SDK reports it with sdkDisabled true,
 * and otherwise the call is delegated. The configuration properties keep no state of their own and
 * read and write the container's config.
 */
package com.selviren.mobile.sdk.api.standalonewebview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import com.selviren.mobile.R
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.api.component.KlarnaMultiComponent
import com.selviren.mobile.sdk.api.component.KlarnaStandaloneComponent
import com.selviren.mobile.sdk.api.component.logSetLoadableProducts
import com.selviren.mobile.sdk.api.options.KlarnaProductOptions
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.general.MultiComponentEventSentPayload
import com.selviren.mobile.sdk.core.integration.Integration
import com.selviren.mobile.sdk.core.integration.IntegrationIdentifiers
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.standalonewebview.StandaloneWebViewController
import com.selviren.mobile.sdk.core.standalonewebview.di.StandaloneWebViewDependencyContainer
import com.selviren.mobile.sdk.core.standalonewebview.di.StandaloneWebViewDependencyContainerFactory
import com.selviren.mobile.sdk.core.util.platform.getKlarnaEnvironment
import com.selviren.mobile.sdk.core.util.platform.getKlarnaRegion
import com.selviren.mobile.sdk.core.util.platform.getKlarnaResourceEndpoint
import com.selviren.mobile.sdk.core.util.platform.getKlarnaReturnUrl
import com.selviren.mobile.sdk.core.util.platform.getKlarnaTheme

/**
 * Control what to load and when to load it into an embedded browser window with this standalone web view SDK.
 */
open class KlarnaStandaloneWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    webViewClient: KlarnaStandaloneWebViewClient? = null,
    eventHandler: KlarnaEventHandler? = null,
    environment: KlarnaEnvironment? = null,
    region: KlarnaRegion? = null,
    theme: KlarnaTheme? = null,
    resourceEndpoint: KlarnaResourceEndpoint? = null,
    returnURL: String? = null
) : FrameLayout(context, attrs, defStyleAttr), KlarnaMultiComponent, KlarnaStandaloneComponent {

    /**
     * Declared first because property initializers and init blocks run in source order. Everything
     * below, including the loadableProducts setter, the init block and sdkNotAvailableError, reads
     * this container.
     */
    private val dependencyContainer: StandaloneWebViewDependencyContainer =
        StandaloneWebViewDependencyContainerFactory.create(
            integration = Integration.StandaloneWebView,
            integrationIdentifiers = IntegrationIdentifiers.create(),
            parentComponent = this@KlarnaStandaloneWebView
        )

    /**
     * Starts as every product. Assigning the initial value here does not run the setter, so
     * nothing is logged or terminated at construction.
     */
    final override var loadableProducts: Set<KlarnaProduct> = KlarnaProduct.all()
        set(value) {
            logSetLoadableProducts(value, dependencyContainer.integrationIdentifiers)
            // This is an equality check. An equal set leaves the field and the controller
            // untouched, and the call is logged even when nothing
            // changes.
            if (field == value) return

            field = value
            // Only a changed set reaches this line. The controller reference is kept rather than
            // cleared, so later calls still go to the same controller object.
            controller?.terminate()
        }

    /**
     * Must stay above the init block. Otherwise this null initializer would run after init and
     * overwrite the controller it created.
     */
    internal var controller: StandaloneWebViewController? = null

    init {
        // Any Throwable is caught, not just exceptions. On failure the controller stays null, so
        // every guarded method later reports SdkNotAvailable with sdkDisabled false.
        try {
            controller = StandaloneWebViewController(dependencyContainer, this, webViewClient)
        } catch (ex: Throwable) {
            // Only at this call site is the third argument filled in, carrying the thrown message,
            // which may itself be null.
            sdkNotAvailableError(false, "instantiate", ex.message)
        }

        // A null argument skips the assignment, so the config's existing handler is left as it is
        // rather than being set to null.
        eventHandler?.let {
            this.eventHandler = it
        }

        // Runs after the controller exists because the returnURL setter validates through
        // controller. With a null controller, validation is skipped and the URL is stored as
        // given.
        setProperties(attrs, environment, region, theme, resourceEndpoint, returnURL)

        // Generate an id for the view if none is assigned
        if (id == View.NO_ID) {
            id = View.generateViewId()
        }

        // Checked after configuration is applied, so a disabled SDK still records environment,
        // theme and the rest. It then reports the error and leaves the frame with no child view.
        if (dependencyContainer.sdkController.isDisabled) {
            sdkNotAvailableError(true, "instantiate")
        } else {
            // With a null controller, getWebView is never called and addWebView receives null,
            // which adds nothing.
            this.addWebView(this.controller?.getWebView())
        }
    }

    /**
     * For each setting, the XML attribute wins over the constructor argument. For example, no
     * klarnaTheme attribute and a null theme argument give KlarnaTheme.default. Theme and
     * resourceEndpoint therefore always end non-null, while environment, region and returnURL can
     * end null. Each value is written through the property setter, so it reaches the container's
     * config.
     */
    private fun setProperties(
        attrs: AttributeSet?,
        environment: KlarnaEnvironment?,
        region: KlarnaRegion?,
        theme: KlarnaTheme?,
        resourceEndpoint: KlarnaResourceEndpoint?,
        returnURL: String?
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KlarnaStandaloneWebView)
        this.environment = typedArray.getKlarnaEnvironment(R.styleable.KlarnaStandaloneWebView_klarnaEnvironment)
            ?: environment
        this.region = typedArray.getKlarnaRegion(R.styleable.KlarnaStandaloneWebView_klarnaRegion)
            ?: region
        this.theme = typedArray.getKlarnaTheme(R.styleable.KlarnaStandaloneWebView_klarnaTheme)
            ?: theme
            ?: KlarnaTheme.default
        this.resourceEndpoint =
            typedArray.getKlarnaResourceEndpoint(R.styleable.KlarnaStandaloneWebView_klarnaResourceEndpoint)
                ?: resourceEndpoint
                ?: KlarnaResourceEndpoint.default
        this.returnURL =
            typedArray.getKlarnaReturnUrl(R.styleable.KlarnaStandaloneWebView_klarnaReturnUrl) ?: returnURL
        // Recycled only after the last read, since a TypedArray must not be read once recycled.
        typedArray.recycle()
    }

    private fun addWebView(webView: WebView?) {
        webView?.let {
            // MATCH_PARENT in both dimensions makes the web view fill the whole frame.
            this@KlarnaStandaloneWebView.addView(
                it, LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Overrides View.setBackgroundColor without calling super, so the frame's own background is
     * never changed; the color goes to the controller.
     */
    final override fun setBackgroundColor(color: Int) {
        // The run block evaluates to Unit, which is never null, so the elvis branch fires only
        // when controller itself is null.
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "setBackgroundColor")
            } else {
                setBackgroundColor(color)
            }
        } ?: sdkNotAvailableError(false, "setBackgroundColor")
    }

    fun addJavascriptInterface(javascriptInterface: Any, name: String) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "addJavascriptInterface")
            } else {
                addJavascriptInterface(javascriptInterface, name)
            }
        } ?: sdkNotAvailableError(false, "addJavascriptInterface")
    }

    fun addUserScript(script: KlarnaUserScript) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "addUserScript")
            } else {
                addUserScript(script)
            }
        } ?: sdkNotAvailableError(false, "addUserScript")
    }

    /**
     * Both unavailable paths return false after reporting, so a false result alone cannot tell "no
     * history" from "SDK unavailable".
     */
    fun canGoBack(): Boolean {
        return controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "canGoBack")
                false
            } else {
                canGoBack()
            }
        } ?: run {
            sdkNotAvailableError(false, "canGoBack")
            false
        }
    }

    fun canGoForward(): Boolean {
        return controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "canGoForward")
                false
            } else {
                canGoForward()
            }
        } ?: run {
            sdkNotAvailableError(false, "canGoForward")
            false
        }
    }

    fun clearCache(includeDiskFiles: Boolean) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "clearCache")
            } else {
                clearCache(includeDiskFiles)
            }
        } ?: sdkNotAvailableError(false, "clearCache")
    }

    /**
     * Child views are removed before the controller is destroyed, so the frame no longer holds the
     * web view. Anything thrown inside, including from error reporting, is logged instead of
     * propagating.
     */
    fun destroy() {
        runCatching {
            this@KlarnaStandaloneWebView.removeAllViews()
            controller?.run {
                if (dependencyContainer.sdkController.isDisabled) {
                    sdkNotAvailableError(true, "destroy")
                } else {
                    destroy()
                }
            } ?: sdkNotAvailableError(false, "destroy")
        }.onFailure { error ->
            logError(
                message = error.message ?: "Failed to destroy standalone web view."
            )
        }
    }

    /**
     * JvmOverloads gives Java callers a one-argument overload that passes a null callback.
     */
    @JvmOverloads
    fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>? = null) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "evaluateJavascript")
            } else {
                evaluateJavascript(script, resultCallback)
            }
        } ?: sdkNotAvailableError(false, "evaluateJavascript")
    }

    /**
     * Returns 0 in both unavailable cases, the same value as a page with no content height.
     */
    fun getContentHeight(): Int {
        return controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "getContentHeight")
                0
            } else {
                getContentHeight()
            }
        } ?: run {
            sdkNotAvailableError(false, "getContentHeight")
            0
        }
    }

    /**
     * Unlike most methods here, there is no disabled check and no error report. A null controller
     * silently yields 0.
     */
    fun getProgress(): Int {
        return controller?.getProgress() ?: 0
    }

    /**
     * Unguarded like getProgress: a null controller yields null with no report.
     */
    fun getTitle(): String? {
        return controller?.getTitle()
    }

    fun getUrl(): String? {
        return controller?.getUrl()
    }

    /**
     * Early returns are used instead of the elvis pattern because the controller's list may be
     * null. Example: controller present, SDK enabled, getUserScripts returns null. Control falls
     * through, reports SdkNotAvailable with sdkDisabled false, and returns an empty list.
     */
    fun getUserScripts(): List<KlarnaUserScript> {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "getUserScripts")
                return emptyList()
            } else {
                val scripts = getUserScripts()
                if (scripts != null) {
                    return scripts
                }
            }
        }
        sdkNotAvailableError(false, "getUserScripts")
        return emptyList()
    }

    /**
     * Unguarded: returns null with no report when there is no controller.
     */
    fun getWebViewClient(): KlarnaStandaloneWebViewClient? {
        return controller?.getWebViewClient()
    }

    fun goBack() {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "goBack")
            } else {
                goBack()
            }
        } ?: sdkNotAvailableError(false, "goBack")
    }

    fun goForward() {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "goForward")
            } else {
                goForward()
            }
        } ?: sdkNotAvailableError(false, "goForward")
    }

    /**
     * JvmOverloads drops trailing defaults, giving Java (data), (data, mimeType) and (data,
     * mimeType, encoding).
     */
    @JvmOverloads
    fun loadData(data: String, mimeType: String? = null, encoding: String? = null) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "loadData")
            } else {
                loadData(data, mimeType, encoding)
            }
        } ?: sdkNotAvailableError(false, "loadData")
    }

    /**
     * baseUrl has a default but comes before the non-default data. JvmOverloads only omits
     * trailing defaulted parameters, so every Java overload still takes baseUrl; Kotlin callers
     * can skip it with named arguments.
     */
    @JvmOverloads
    fun loadDataWithBaseURL(
        baseUrl: String? = null,
        data: String,
        mimeType: String? = null,
        encoding: String? = null,
        historyUrl: String? = null
    ) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "loadDataWithBaseURL")
            } else {
                // Forwards to the controller's loadHtml, not a method named loadDataWithBaseURL.
                loadHtml(baseUrl, data, mimeType, encoding, historyUrl)
            }
        } ?: sdkNotAvailableError(false, "loadDataWithBaseURL")
    }

    @JvmOverloads
    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>? = null) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "loadUrl")
            } else {
                loadUrl(url, additionalHttpHeaders)
            }
        } ?: sdkNotAvailableError(false, "loadUrl")
    }

    fun postUrl(url: String, postData: ByteArray) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "postUrl")
            } else {
                postUrl(url, postData)
            }
        } ?: sdkNotAvailableError(false, "postUrl")
    }

    fun reload() {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "reload")
            } else {
                reload()
            }
        } ?: sdkNotAvailableError(false, "reload")
    }

    fun removeAllUserScripts() {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "removeAllUserScripts")
            } else {
                removeAllUserScripts()
            }
        } ?: sdkNotAvailableError(false, "removeAllUserScripts")
    }

    fun removeJavascriptInterface(name: String) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "removeJavascriptInterface")
            } else {
                removeJavascriptInterface(name)
            }
        } ?: sdkNotAvailableError(false, "removeJavascriptInterface")
    }

    fun setDownloadListener(listener: DownloadListener) {
        controller?.run {
            if (dependencyContainer.sdkController.isDisabled) {
                sdkNotAvailableError(true, "setDownloadListener")
            } else {
                setDownloadListener(listener)
            }
        } ?: sdkNotAvailableError(false, "setDownloadListener")
    }

    /**
     * Environment, resourceEndpoint, eventHandler, region, theme and returnURL setters pass the
     * integration identifiers along to config.
     */
    final override var environment: KlarnaEnvironment?
        get() = this.dependencyContainer.config.environment
        set(environment) {
            dependencyContainer.config.setEnvironment(environment, dependencyContainer.integrationIdentifiers)
        }

    final override var resourceEndpoint: KlarnaResourceEndpoint
        get() = this.dependencyContainer.config.resourceEndpoint
        set(resourceEndpoint) {
            dependencyContainer.config.setResourceEndpoint(resourceEndpoint, dependencyContainer.integrationIdentifiers)
        }

    final override var eventHandler: KlarnaEventHandler?
        get() = this.dependencyContainer.config.eventHandler
        set(eventHandler) {
            // Passes this view so the config knows which component the handler belongs to.
            dependencyContainer.config.setEventHandler(this, eventHandler, dependencyContainer.integrationIdentifiers)
        }

    final override var region: KlarnaRegion?
        get() = this.dependencyContainer.config.region
        set(region) {
            dependencyContainer.config.setRegion(region, dependencyContainer.integrationIdentifiers)
        }

    final override var theme: KlarnaTheme
        get() = this.dependencyContainer.config.theme
        set(theme) {
            this.dependencyContainer.config.setTheme(theme, dependencyContainer.integrationIdentifiers)
        }

    /**
     * productOptions and loggingLevel are assigned directly on config, without integration
     * identifiers.
     */
    final override var productOptions: KlarnaProductOptions
        get() = this.dependencyContainer.config.productOptions
        set(value) {
            this.dependencyContainer.config.productOptions = value
        }

    final override var loggingLevel: KlarnaLoggingLevel
        get() = this.dependencyContainer.config.loggingLevel
        set(loggingLevel) {
            dependencyContainer.config.loggingLevel = loggingLevel
        }

    /**
     * Read-only view of config's products, separate from loadableProducts, which is stored on this
     * view.
     */
    final override val products: Set<KlarnaProduct>
        get() = this.dependencyContainer.config.products

    final override var returnURL: String?
        get() = this.dependencyContainer.config.returnURL
        set(returnURL) {
            // A null value bypasses validation and clears the stored URL.
            if (returnURL != null) {
                val returnUrlError = controller?.validateReturnUrl(returnURL)
                // When validation fails, nothing is stored, so the previous returnURL stays in
                // effect. The failure is reported as a non-fatal InvalidReturnUrlError, unlike
                // SdkNotAvailable, which is always fatal.
                if (returnUrlError != null) {
                    // Falls back to a message naming the rejected value when the validation error
                    // has none.
                    val errorMessage = returnUrlError.message ?: "Invalid returnUrl value: $returnURL"
                    logError(
                        message = errorMessage
                    )
                    dependencyContainer.config.reportError(
                        error = KlarnaStandaloneWebViewError(
                            errorName = "InvalidReturnUrlError",
                            errorMessage = errorMessage,
                            isFatal = false,
                            debugModeEnabled = this.dependencyContainer.config.debugMode
                        ),
                        integrationIdentifiers = dependencyContainer.integrationIdentifiers
                    )
                } else {
                    dependencyContainer.config.setReturnURL(returnURL, dependencyContainer.integrationIdentifiers)
                }
            } else {
                dependencyContainer.config.setReturnURL(null, dependencyContainer.integrationIdentifiers)
            }
        }

    final override fun sendEvent(event: KlarnaProductEvent) {
        // Copied into a local val so the null check smart-casts; the mutable property could not be
        // smart-cast.
        val controller = this.controller
        // Only a null controller is checked here; there is no disabled-SDK check as in the other
        // forwarding methods.
        if (controller != null) {
            controller.sendProductEvent(event)
            // Analytics are tracked only after the event has been handed to the controller, and
            // only on that path.
            dependencyContainer.analytics.track(
                createAnalyticsEvent(Analytics.Event.MULTI_COMPONENT_EVENT_SENT).withPayload(
                    MultiComponentEventSentPayload(
                        componentEvent = event
                    )
                )
            )
        } else {
            sdkNotAvailableError(false, "sendEvent")
        }
    }

    /**
     * Every report is fatal and carries the same name and message. sdkDisabled separates a
     * disabled SDK (true) from a missing controller (false), and action names the public method
     * that failed.
     */
    private fun sdkNotAvailableError(
        sdkDisabled: Boolean,
        action: String? = null,
        error: String? = null
    ) {
        val errorName = "SdkNotAvailable"
        val errorMessage = "Klarna SDK is not available at this moment. Please try again later."

        dependencyContainer.config.reportError(
            KlarnaStandaloneWebViewError(
                errorName = errorName,
                errorMessage = errorMessage,
                isFatal = true,
                debugModeEnabled = this.dependencyContainer.config.debugMode
            ),
            sdkDisabled,
            action,
            error,
            dependencyContainer.integrationIdentifiers
        )
    }
}
