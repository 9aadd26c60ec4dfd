/*
 * Analytics payload in the "checkout" category whose map holds a single "instanceId" entry; a null
 * view instance ID is kept as a null value.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class CheckoutApiResumePayload(
    val viewInstanceID: String?
) : AnalyticsPayload {

    override val category: String = "checkout"

    override fun asMap(): MutableMap<String, String?> {
        return mutableMapOf(
            "instanceId" to viewInstanceID
        )
    }
}
