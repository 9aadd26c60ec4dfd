/*
 * Analytics payload filed under "checkout" that maps the nullable view instance ID to the
 * "instanceId" key, keeping null as the map value.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class CheckoutApiSetSnippetPayload(
    val viewInstanceID: String?
) : AnalyticsPayload {

    override val category: String = "checkout"

    override fun asMap(): MutableMap<String, String?> {
        return mutableMapOf(
            "instanceId" to viewInstanceID
        )
    }
}
