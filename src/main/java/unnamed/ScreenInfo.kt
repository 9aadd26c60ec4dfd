package unnamed

import android.webkit.WebView

/** A web screen as its TrackingWebViewClient sees it: which page it is, and the links it hands to other apps. */
interface ScreenInfo {

    val pageName: com.dalrania.model.entities.analytics.PageName?

    /** True when the screen handed the link on, so the web view does not load it. */
    fun shouldOverrideUrlLoading(view: WebView?, inputUrl: String): Boolean

    /** From now on back closes the screen instead of walking the web history. */
    fun enableExitOnBack()
}
