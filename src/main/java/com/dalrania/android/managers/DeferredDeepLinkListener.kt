/*
 * Adapts the SDK's deferred app link completion handler to a Kotlin lambda and passes the nullable
 * link data through unchanged.
 */
package com.dalrania.android.managers

import com.facebook.applinks.AppLinkData

internal class DeferredDeepLinkListener(private val onDeferredDeepLink: (AppLinkData?) -> Unit) : AppLinkData.CompletionHandler {
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        onDeferredDeepLink(appLinkData)
    }
}
