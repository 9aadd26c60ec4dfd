/*
 * Analytics payload in the "checkout" category carrying only the view instance ID, which asMap
 * places under "instanceId" even when it is null.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class CheckoutApiSuspendPayload(
    val viewInstanceID: String?
) : AnalyticsPayload {

    override val category: String = "checkout"

    override fun asMap(): MutableMap<String, String?> {
        return mutableMapOf(
            "instanceId" to viewInstanceID
        )
    }
}
