/*
 * Shows one web page in a WebView under a toolbar. onCreate starts a performance trace, inflates
 * the layout and calls setUpWebView, which reads the title and URL from the intent arguments, sets
 * up the WebView and its client, starts the first load and builds the error dialog. Every load,
 * whether first, reload or link tap, goes through loadUrlWithParams. Link taps come back through
 * shouldOverrideUrl, which sends mailto and tel links to other apps and retitles the toolbar for
 * the known about pages. Back presses move through the WebView history before the screen closes.
 */
package com.dalrania.android.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.dalrania.android.R
import com.dalrania.android.utils.BuildVarWrapper
import com.dalrania.android.utils.IntentUtils
import com.dalrania.android.views.web.VsWebViewClient
import com.dalrania.model.entities.PerformanceTrace
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import unnamed.AboutDetailsArgs
import unnamed.BasePresenter
import unnamed.CancelClickListener
import unnamed.ConfirmClickListener
import unnamed.WebViewCallbacks

class AboutDetailsActivity : VsBaseActivity(), WebViewCallbacks, View.OnClickListener {
    private lateinit var intentUtils: IntentUtils
    private lateinit var alertDialog: AlertDialog
    /**
     * Set once in setUpWebView from the arguments. reloadPage always reloads this starting URL,
     * not whatever page a later link tap opened.
     */
    private var url: String? = null
    override val pageName: PageName? = null
    /**
     * Parsed from the launch intent on first use, which is in setUpWebView.
     */
    private val args: AboutDetailsArgs by lazy { AboutDetailsArgs.Companion.fromIntent(intent) }

    override val presenter: BasePresenter?
        get() = null

    override val contextData: ContextData?
        get() = null

    fun reloadPage() {
        loadUrlWithParams(url)
    }

    override fun onReload() {
        reloadPage()
    }

    override fun onLoadError(error: String) {
        // Skips the dialog while the activity is finishing, so it is not shown on a window that is
        // closing.
        if (!isFinishing) {
            alertDialog.show()
        }
    }

    fun setToolbarTitle(toolbarTitle: String) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_about_details)
        toolbar.title = toolbarTitle
    }

    /**
     * Returns true for every URL, so the WebView never navigates on its own. Each link is either
     * handed to an intent or loaded again through loadUrlWithParams, so the extra parameters and
     * headers are always sent. For example, tapping tel:123 opens the dialer and leaves the page
     * as it is.
     */
    override fun shouldOverrideUrl(view: WebView?, inputUrl: String): Boolean {
        var mUrl = inputUrl
        if (mUrl.startsWith("mailto:")) {
            val mailTo = MailTo.parse(mUrl)
            intentUtils.sendEmail(this, connectionUtils, arrayOf(mailTo.to), "")
            return true
        } else if (mUrl.startsWith("tel:")) {
            val telephone = Uri.parse(mUrl)
            intentUtils.startDialActivity(this, telephone)
            return true
        }
        // Each check compares against a URL held in resources, and a match only changes the
        // toolbar title. Any other URL loads under the title that was already shown.
        if (mUrl == resources.getString(R.string.about_link_about)) {
            mUrl = resources.getString(R.string.about_link_about)
            setToolbarTitle(getString(R.string.account_about_vivid))
        }
        if (mUrl == resources.getString(R.string.about_link_privacy)) {
            mUrl = resources.getString(R.string.about_link_privacy)
            setToolbarTitle(getString(R.string.account_privacy_policy))
        }
        if (mUrl == resources.getString(R.string.about_link_terms)) {
            mUrl = resources.getString(R.string.about_link_terms)
            setToolbarTitle(getString(R.string.account_sales_tc))
        }
        if (mUrl == resources.getString(R.string.about_link_guarantee)) {
            mUrl = resources.getString(R.string.about_link_guarantee)
            setToolbarTitle(getString(R.string.account_buyer_guarantee))
        }
        loadUrlWithParams(mUrl)
        return true
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected fun setUpWebView() {
        intentUtils = IntentUtils()
        val title = args.title()
        // With no URL the activity finishes at once. In that case the WebView is never set up and
        // the error dialog is never created.
        url = args.url()
            ?: return finish()

        findViewById<WebView>(R.id.webView_about).webViewClient = VsWebViewClient(findViewById(R.id.webView_about), this, performanceManager, sessionManager)
        findViewById<WebView>(R.id.webView_about).settings.loadsImagesAutomatically = true
        findViewById<WebView>(R.id.webView_about).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView_about).settings.javaScriptCanOpenWindowsAutomatically = true
        // Remote debugging of web contents is turned on only in debug builds.
        if (BuildVarWrapper.DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        findViewById<Toolbar>(R.id.toolbar_about_details).title = title
        setSupportActionBar(findViewById(R.id.toolbar_about_details))
        findViewById<Toolbar>(R.id.toolbar_about_details).navigationIcon = ContextCompat.getDrawable(context, R.drawable.mz_header_close)
        findViewById<Toolbar>(R.id.toolbar_about_details).setNavigationOnClickListener(this)
        // The first load, using the url just read from the arguments.
        reloadPage()

        // Assigned after the first load has started. onLoadError shows this dialog.
        alertDialog = AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.webView_error_title))
                .setMessage(resources.getString(R.string.webView_error_body))
                .setPositiveButton(getString(R.string.webView_error_firstButtonText), ConfirmClickListener(this))
                .setNegativeButton(getString(R.string.webView_error_secondButtonText), CancelClickListener(this))
                .create()
        resources.getStringArray(R.array.settings_help_items)
    }

    override val context: Context
        get() = this

    override val screenName: String
        get() = resources.getString(R.string.analytics_screen_settings_webview)

    override fun onNavigateBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The WebView goes back only when it has focus and has history. Otherwise the normal back
        // action runs and closes the activity. The toolbar close button and onNavigateBack both
        // end up here.
        if (findViewById<WebView>(R.id.webView_about).isFocused
                && findViewById<WebView>(R.id.webView_about).canGoBack()) {
            findViewById<WebView>(R.id.webView_about).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        performanceManager.startTrace(PerformanceTrace.ABOUT_DETAILS)
        setContentView(R.layout.activity_about_details)
        setUpWebView()
    }

    override fun onResume() {
        super.onResume()
        sessionManager.trackPageView(this)
    }

    override fun onPageLoadStarted() {
        // Not needed
    }

    override fun onPageLoadFinished() {
        // Not needed
    }

    private fun loadUrlWithParams(urlString: String?) {
        // Turns the URL into a builder so appendParams can add its query parameters before the
        // final string is built. The result is loaded with extra request headers.
        val uriBuilder = Uri.parse(urlString).buildUpon()
        val finalUri = activityEventManager.appendParams(uriBuilder)
                .build()
                .toString()
        findViewById<WebView>(R.id.webView_about).loadUrl(finalUri, ContactStrings.headers())
    }

}
