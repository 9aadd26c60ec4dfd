/*
 * Shows the transfer page of the base URL in a WebView, under a toolbar whose navigation icon acts
 * as back. onCreate starts a performance trace, sets the layout and calls setupWebView, which
 * builds the URL, installs a TrackingWebViewClient and enables JavaScript before loading.
 * shouldOverrideUrlLoading handles mailto, tel and store links with intents and returns false for
 * everything else so the WebView loads it. Back steps through page history unless exitOnBack was
 * enabled, the WebView lacks focus or there is no history.
 */
package com.dalrania.android.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.dalrania.android.R
import com.dalrania.android.managers.BaseUrlProvider
import com.dalrania.android.utils.BuildVarWrapper
import com.dalrania.android.utils.IntentUtils
import com.dalrania.android.views.web.TrackingWebViewClient
import com.dalrania.common.utils.UrlPaths
import com.dalrania.model.entities.PerformanceTrace
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import kotlinx.android.synthetic.main.activity_web_view.*
import unnamed.BasePresenter
import unnamed.ScreenInfo

class AXSTransferActivity : VsBaseActivity(), ScreenInfo, View.OnClickListener {

    override val context: Context = this
    /**
     * Created in setupWebView. shouldOverrideUrlLoading uses it, so it must not run before
     * setupWebView or the lateinit access throws.
     */
    private lateinit var intentUtils: IntentUtils

    /**
     * Once set by enableExitOnBack, back always leaves the activity instead of walking the web
     * history.
     */
    private var exitOnBack = false
    override val pageName: PageName? = null

    override fun enableExitOnBack() {
        exitOnBack = true
    }

    protected fun setupWebView() {
        // The transfer path is appended as a segment of the base URL. The result is loaded only at
        // the end of this method, after the client and settings are in place.
        val urlBuilder = BaseUrlProvider.baseUrlBuilder()
        urlBuilder.appendPath(UrlPaths.AXS_TRANSFER.path)
        val url = urlBuilder.build().toString()

        intentUtils = IntentUtils()
        // The client is installed before loadUrl so the first page load already goes through it.
        webView.webViewClient = TrackingWebViewClient(webView, this, performanceManager, sessionManager)

        val webSettings = webView.settings
        webSettings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true

        //Enable WebView debugging via developer tools/ about:inspect in chrome
        if (BuildVarWrapper.DEBUG) {
            // This flag applies to every WebView in the process and is turned on only in debug
            // builds.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        toolbar_webview.title = resources.getString(R.string.fragment_transfer_title)

        setSupportActionBar(toolbar_webview)

        toolbar_webview.navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_gray_24dp)
        // The activity is its own click listener, so a toolbar navigation tap goes through
        // onBackPressed.
        toolbar_webview.setNavigationOnClickListener(this)
        webView.loadUrl(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, inputUrl: String): Boolean {
        return if (inputUrl.startsWith("mailto:")) {
            // Only the mailto recipients are forwarded. Returning true keeps the WebView from
            // loading the link itself.
            val mailTo = MailTo.parse(inputUrl)
            intentUtils.sendEmail(this, connectionUtils, arrayOf(mailTo.to), "")
            true
        } else if (inputUrl.startsWith("tel:")) {
            intentUtils.startDialActivity(this, Uri.parse(inputUrl))
            true
        } else if (inputUrl.startsWith("market://details?id") || inputUrl.startsWith("https://play.google.com/store/apps/details?id")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(inputUrl))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app can open the store link, so it is ignored.
            }
            // Returns true even when no activity could open the link, so the WebView never loads
            // it.
            true
        } else {
            // Any other URL, including ordinary http and https pages, stays in the WebView.
            false
        }
    }

    override val screenName: String get() = resources.getString(R.string.analytics_screen_settings_webview)

    override val contextData: ContextData?
        get() = null

    override fun onBackPressed() {
        if (exitOnBack) {
            super.onBackPressed()
        }
        else if (webView.isFocused && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        performanceManager.startTrace(PerformanceTrace.AXS_TRANSFER)
        setContentView(R.layout.activity_web_view)
        setupWebView()
    }

    override val presenter: BasePresenter?
        get() = null
}
