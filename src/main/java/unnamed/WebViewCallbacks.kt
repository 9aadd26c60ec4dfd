package unnamed

import android.webkit.WebView

/** What a screen's web view tells the screen (through VsWebViewClient), and what the screen can ask of it. */
interface WebViewCallbacks {

    /** A link the page follows; true when the screen takes it over. */
    fun shouldOverrideUrl(view: WebView?, inputUrl: String): Boolean

    fun onPageLoadStarted()

    fun onPageLoadFinished()

    /** The page itself (not one of its parts) could not be loaded. */
    fun onLoadError(error: String)

    fun onReload()

    fun onNavigateBack()
}
