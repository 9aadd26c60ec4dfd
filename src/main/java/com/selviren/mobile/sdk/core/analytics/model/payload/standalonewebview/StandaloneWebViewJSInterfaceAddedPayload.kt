/*
 * Carries an interface name under the key name, using the payload name "standaloneWebView" that
 * the other web view payloads also use.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class StandaloneWebViewJSInterfaceAddedPayload(
    val name: String?
) : AnalyticsPayload {

    override val payloadName: String = "standaloneWebView"

    override val params: Map<String, String?>
        get() = mutableMapOf("name" to name)
}
