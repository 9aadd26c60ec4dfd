/*
 * Analytics payload of type action whose map holds just the name.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

internal data class ActionPayload(
    val name: String
) : AnalyticsPayload {

    override val payloadType: String = "action"

    override fun toAnalyticsMap() = mutableMapOf(
        "name" to name
    )
}
