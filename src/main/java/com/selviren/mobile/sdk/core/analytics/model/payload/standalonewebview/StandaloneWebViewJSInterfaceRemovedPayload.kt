/*
 * Has the same payload name and the same single key as the added-interface payload, so only the
 * class tells the two events apart.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class StandaloneWebViewJSInterfaceRemovedPayload(
    val name: String?
) : AnalyticsPayload {

    override val payloadName: String = "standaloneWebView"

    override val params: Map<String, String?>
        get() = mutableMapOf("name" to name)
}
