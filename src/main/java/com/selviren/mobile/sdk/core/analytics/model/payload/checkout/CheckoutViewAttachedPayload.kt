/*
 * Analytics payload in the "checkout" category whose map has one "instanceId" entry holding the
 * nullable view instance ID, null passed through as is.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class CheckoutViewAttachedPayload(
    val viewInstanceID: String?
) : AnalyticsPayload {

    override val category: String = "checkout"

    override fun asMap(): MutableMap<String, String?> {
        return mutableMapOf(
            "instanceId" to viewInstanceID
        )
    }
}
