/*
 * Analytics payload of type debugClass carrying one class name, which may be null and then maps to
 * a null className entry.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

internal data class DebugClassPayload(
    val className: String?
) : AnalyticsPayload {

    override val payloadType: String = "debugClass"

    override fun toAnalyticsMap() = mutableMapOf(
        "className" to className
    )

    companion object {
        internal fun fromClassName(className: String?) = DebugClassPayload(
            className = className
        )
    }
}
