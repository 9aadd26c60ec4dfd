/*
 * Sends evaluated JavaScript under the shared "standaloneWebView" payload name, cut to its first
 * 200 characters. A 500-character script is sent as 200 characters; shorter or null scripts pass
 * unchanged.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class StandaloneWebViewEvaluateJSPayload(
    val js: String?
) : AnalyticsPayload {

    override val payloadName: String = "standaloneWebView"

    override val params: Map<String, String?>
        get() = mutableMapOf("js" to js?.take(MAX_LENGTH))

    private companion object {
        const val MAX_LENGTH = 200
    }
}
