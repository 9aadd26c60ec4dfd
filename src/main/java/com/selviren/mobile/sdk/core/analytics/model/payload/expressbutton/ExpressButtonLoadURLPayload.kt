/*
 * Analytics payload in the "expressButtonUrl" category mapping its nullable url under the "url"
 * key, with null included as a map value.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.expressbutton

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class ExpressButtonLoadURLPayload(
    val url: String?
) : AnalyticsPayload {

    override val category: String = "expressButtonUrl"

    override fun asMap(): MutableMap<String, String?> {
        return mutableMapOf(
            "url" to url
        )
    }
}
