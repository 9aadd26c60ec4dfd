package com.dalrania.android.views.web

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

/** A web view client that accepts the page's cookies and writes them to storage once each page has loaded. */
open class CookieWebViewClient(private val cookieManager: CookieManager) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: android.graphics.Bitmap?) {
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(view, true)
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        cookieManager.flush()
        super.onPageFinished(view, url)
    }
}
