/*
 * Shows past orders and help pages in a WebView driven by PastOrdersViewModel. onCreate starts the
 * PAST_ORDERS trace, and initViews then wires the toolbar, the view model, the web view client and
 * the error dialog. Each state the view model emits goes through handleViewState. Loading and
 * Redirect open URLs, while Loaded and Error stop the trace and record load time. openUrl decides
 * whether a URL loads in the WebView with auth headers, goes to the home screen or opens in the
 * external browser. errorDialog is assigned at the end of initViews, and showErrorDialog depends
 * on that having happened.
 */
package com.dalrania.android.screen.pastorders

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.dalrania.android.R
import com.dalrania.android.activities.VsBaseActivity
import com.dalrania.android.managers.BaseUrlProvider
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.utils.AppType
import com.dalrania.android.utils.AppVersion
import com.dalrania.android.utils.IntentUtils
import com.dalrania.android.views.web.VsWebViewClient
import com.dalrania.common.utils.UriUtils
import com.dalrania.model.entities.PerformanceTrace
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_past_orders_layout.*

import unnamed.BlockingTouchListener
import unnamed.DialogCancelListener
import unnamed.DialogDismissClickListener
import unnamed.PageArgs
import unnamed.BasePresenter
import unnamed.gone
import unnamed.visible

class PastOrdersActivity : VsBaseActivity() {

    @Inject
    lateinit var intentUtils: IntentUtils

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var endpointManager: BaseUrlProvider

    lateinit var errorDialog: AlertDialog

    /**
     * Lazy, so the intent is read only when pageArgs is first used in initViews.
     */
    private val pageArgsLazy = lazy { PageArgs.fromIntent(intent) }
    val pageArgs: PageArgs by pageArgsLazy

    override val pageName: PageName = PageName.PAST_ORDERS

    lateinit var viewModel: PastOrdersViewModel

    /**
     * Only Loading shows the overlay, and Redirect reuses whatever progress state is current. Only
     * Loaded tracks a page view; Error records load time but no page view.
     */
    private fun handleViewState(viewState: ViewState) {
        when (viewState) {
            is ViewState.Loading -> {
                showProgress()
                openUrl(viewState.url)
            }
            is ViewState.Redirect -> {
                openUrl(viewState.url)
            }
            is ViewState.Loaded -> {
                hideProgress()
                val startTime = performanceManager.stopTrace(PerformanceTrace.PAST_ORDERS)
                sessionManager.trackLoadTime(pageName, startTime)
                sessionManager.trackPageView(this)
            }
            is ViewState.Error -> {
                hideProgress()
                val startTime = performanceManager.stopTrace(PerformanceTrace.PAST_ORDERS)
                sessionManager.trackLoadTime(pageName, startTime)
                // An error may carry a page to show behind the dialog.
                viewState.url?.let {
                    openUrl(it)
                }
                showErrorDialog(viewState.messageRes)
            }
        }
    }

    /**
     * Hosts are compared to the base URL's host ignoring case. A same-host URL with path segments
     * loads in the WebView. A same-host URL with an empty path navigates to "home". A different
     * host, or a URL with no host (for example a relative one), opens in the browser with the
     * overlay hidden.
     */
    private fun openUrl(url: String) {
        val parsedUri = Uri.parse(url)
        parsedUri?.host?.let {
            if (it.equals(Uri.parse(endpointManager.baseUrl()).host, true)) {
                updateTitle(url)
                if (parsedUri.pathSegments.isEmpty()) {
                    navigationManager.navigateTo("home")
                } else {
                    val authHeaders = authManager.authHeaders().toMutableMap()
                    web_view.loadUrl(url, authHeaders)
                }
            } else {
                hideProgress()
                intentUtils.openUrlInBrowser(this, UriUtils(logger), url)
            }
        } ?: run {
            hideProgress()
            intentUtils.openUrlInBrowser(this, UriUtils(logger), url)
        }
    }

    /**
     * Matching is case-sensitive, and the past-orders path is checked first, so a URL containing
     * both paths gets the past orders title; any other URL leaves the title unchanged.
     */
    private fun updateTitle(url: String) {
        when {
            url.contains(BaseUrlProvider.pastOrdersPath(), false) -> {
                toolbar_past_orders.setTitle(R.string.past_orders_title)
            }
            url.contains(BaseUrlProvider.helpPath(), false) -> {
                toolbar_past_orders.setTitle(R.string.title_help)
            }
            else -> {
                // no-op
            }
        }
    }

    override val contextData: ContextData? get() =
        sessionManager.createContextData(this, this, appVersion = AppVersion(), appType = AppType())

    override val screenName get() = getString(R.string.scroll_type_back_to_top_end_marker_tag)

    /**
     * The message is always replaced. The dialog is shown only while resumed, and nothing here
     * shows it later if the error arrives when the activity is not resumed.
     */
    fun showErrorDialog(messageRes: Int) {
        errorDialog.setMessage(getString(messageRes))
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            errorDialog.show()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected fun initViews() {
        // Starts with the help title; updateTitle replaces it once a URL opens.
        toolbar_past_orders.title = getString(R.string.title_help)
        setSupportActionBar(toolbar_past_orders)
        toolbar_past_orders.setNavigationOnClickListener { onBackPressed() }
        viewModel = getViewModel2(PastOrdersViewModel::class.java)
        // The start URL is passed before start(). Observing afterwards still gets the latest
        // state, because LiveData delivers the current value to a new observer once the activity
        // is started.
        viewModel.setStartUrl(pageArgs.startUrl())
        viewModel.start()
        // Null states are ignored.
        viewModel.viewState().observe(this, Observer { if (it != null) handleViewState(it) })
        val cookieManager = CookieManager.getInstance()
        web_view.webViewClient = VsWebViewClient(viewModel, cookieManager)
        web_view.settings.loadsImagesAutomatically = true
        // JavaScript is enabled for the loaded pages, which is why the lint warning is suppressed
        // above.
        web_view.settings.javaScriptEnabled = true
        web_view.settings.javaScriptCanOpenWindowsAutomatically = true
        errorDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_alert_server_error_title))
                .setMessage(getString(R.string.app_alert_server_error_message))
                .setNegativeButton(getString(R.string.close_text), DialogDismissClickListener())
                .setOnCancelListener(DialogCancelListener()).create()
    }

    /**
     * With focus and history, a help page leaves the screen directly. Any other page steps back
     * one entry and retitles from that entry. For example, with history [orders, detail] and
     * currentIndex 1, entry 0's original URL sets the title.
     */
    override fun onBackPressed() {
        if (web_view.isFocused && web_view.canGoBack()) {
            if (web_view.url.orEmpty().contains(BaseUrlProvider.helpPath(), false)) {
                super.onBackPressed()
            } else {
                val history = web_view.copyBackForwardList()
                // canGoBack() is true here, so currentIndex - 1 is at least 0.
                val backUrl = web_view.copyBackForwardList().getItemAtIndex(history.currentIndex - 1).originalUrl
                web_view.goBack()
                updateTitle(backUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_past_orders_layout)
        // The trace starts before initViews, so the first Loaded or Error measures from screen
        // creation.
        performanceManager.startTrace(PerformanceTrace.PAST_ORDERS)
        initViews()
    }

    fun showProgress() {
        progress.visible()
        overlay.visible()
        // Consumes touches so the page can't be used while loading; hideProgress hides the overlay
        // rather than removing the listener.
        overlay.setOnTouchListener(BlockingTouchListener())
    }

    fun hideProgress() {
        progress.gone()
        overlay.gone()
    }

    /**
     * No presenter, because the view model drives this screen.
     */
    override val presenter: BasePresenter? = null
}
