package com.dalrania.android.views.web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.managers.PerformanceManager
import com.dalrania.model.entities.PerformanceTrace
import unnamed.ScreenInfo

/**
 * A web screen's client: links go to the screen first (mail, phone, store links leave the app); the first page
 * loaded ends the screen's load trace, which is tracked as its load time; after a failed page, back closes the screen.
 */
class TrackingWebViewClient(
    webView: WebView,
    private val screen: ScreenInfo,
    private val performanceManager: PerformanceManager,
    private val analyticsManager: AnalyticsManager
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        screen.shouldOverrideUrlLoading(view, request.url.toString())

    override fun onPageFinished(view: WebView, url: String) {
        performanceManager.stopTrace(PerformanceTrace.AXS_TRANSFER)?.let { analyticsManager.trackLoadTime(screen.pageName, it) }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) screen.enableExitOnBack()
    }
}
