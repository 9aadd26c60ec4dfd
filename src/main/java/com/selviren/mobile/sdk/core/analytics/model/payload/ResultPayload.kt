/*
 * Analytics payload of type result holding one status string.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

internal data class ResultPayload(
    val result: String
) : AnalyticsPayload {

    override val payloadType: String = "result"

    override fun toAnalyticsMap() = mutableMapOf(
        "result" to result
    )

    companion object {
        // true maps to success, false to failure.
        fun fromSuccess(success: Boolean) = ResultPayload(if (success) "success" else "failure")
    }
}
