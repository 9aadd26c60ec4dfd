package com.dalrania.android.views.web

import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.managers.PerformanceManager
import com.dalrania.model.entities.PerformanceTrace
import unnamed.WebViewCallbacks

/**
 * Hands the links a page follows to [callbacks] (which routes them, e.g. with the auth headers), and tells it when a
 * page starts, has loaded, or its main request failed. With a [cookieManager], the page's cookies are kept once it
 * has loaded; with a [performanceManager], the about page's load trace ends with the first page loaded.
 */
class VsWebViewClient private constructor(
    private val callbacks: WebViewCallbacks,
    private val cookieManager: CookieManager?,
    private val performanceManager: PerformanceManager?,
    private val analyticsManager: AnalyticsManager?
) : WebViewClient() {

    constructor(callbacks: WebViewCallbacks, cookieManager: CookieManager) : this(callbacks, cookieManager, null, null)

    constructor(webView: WebView, callbacks: WebViewCallbacks, performanceManager: PerformanceManager, analyticsManager: AnalyticsManager) :
        this(callbacks, null, performanceManager, analyticsManager)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        callbacks.shouldOverrideUrl(view, request.url.toString())

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        callbacks.onPageLoadStarted()
    }

    override fun onPageFinished(view: WebView, url: String) {
        cookieManager?.flush()
        performanceManager?.stopTrace(PerformanceTrace.ABOUT_DETAILS)?.let { analyticsManager?.trackPerformance(null, it) }
        callbacks.onPageLoadFinished()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) callbacks.onLoadError(error.description?.toString() ?: request.url.toString())
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (request.isForMainFrame) callbacks.onLoadError("HTTP ${errorResponse.statusCode} for ${request.url}")
    }
}
