/*
 * Analytics payload of type keyValueData: the key is stored as given, while the value first passes
 * through toAnalyticsValue.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import com.selviren.mobile.sdk.core.util.toAnalyticsValue

internal data class KeyValueDataPayload(
    val key: String,
    val value: String?
) : AnalyticsPayload {

    override val payloadType: String = "keyValueData"

    override fun toAnalyticsMap() = mutableMapOf(
        "key" to key,
        "value" to toAnalyticsValue(value)
    )
}
