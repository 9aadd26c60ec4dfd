/*
 * Analytics payload filed under "checkout" with a single "instanceId" map entry taken from the
 * nullable view instance ID, null kept rather than dropped.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class CheckoutViewDetachedPayload(
    val viewInstanceID: String?
) : AnalyticsPayload {

    override val category: String = "checkout"

    override fun asMap(): MutableMap<String, String?> {
        return mutableMapOf(
            "instanceId" to viewInstanceID
        )
    }
}
