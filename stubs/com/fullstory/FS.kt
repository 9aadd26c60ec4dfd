// Stand-in for FullStory's Android SDK (com.fullstory.FS), which no registry reachable here serves.
// It keeps only the hooks the code calls, without FullStory's session capture.
package com.fullstory

import android.util.Log
import android.webkit.WebView
import java.net.URLConnection

object FS {

    /** Logs at debug level, as the android.util.Log.d call this hook replaces. */
    @JvmStatic
    fun log_d(tag: String, msg: String): Int = Log.d(tag, msg)

    /** Hands back the connection itself: with no capture there is nothing to wrap it in. */
    @JvmStatic
    fun urlconnection_wrapInstance(connection: URLConnection): URLConnection = connection

    /** Nothing to record without a capture session. */
    @JvmStatic
    fun trackWebView(view: WebView) {
    }
}
