/*
 * Sends loaded HTML under the key data with payload name "standaloneWebView", cut by take to at
 * most 200 characters. Null data stays null.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class StandaloneWebViewNavigationLoadHTMLPayload(
    val data: String?
) : AnalyticsPayload {

    override val payloadName: String = "standaloneWebView"

    override val params: Map<String, String?>
        get() = mutableMapOf("data" to data?.take(MAX_LENGTH))

    private companion object {
        private const val MAX_LENGTH = 200
    }
}
