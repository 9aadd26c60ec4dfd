/*
 * Analytics payload in the "url" category whose map has a single "url" entry; unlike the express
 * button payload, url here cannot be null.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.general

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class URLPayload(
    val url: String
) : AnalyticsPayload {

    override val category: String = "url"

    override fun asMap(): MutableMap<String, String?> {
        return mutableMapOf(
            "url" to url
        )
    }
}
