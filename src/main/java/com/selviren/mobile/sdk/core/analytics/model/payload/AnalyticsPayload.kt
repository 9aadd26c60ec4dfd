package com.selviren.mobile.sdk.core.analytics.model.payload

/**
 * Data attached to an analytics event. A payload names itself through one of [payloadName],
 * [payloadType] or [category] and gives its values through [toAnalyticsMap], [toMap], [asMap] or
 * [params], the first of these that is not null; the members it does not override stay null.
 */
internal interface AnalyticsPayload {

    val payloadName: String? get() = null

    val payloadType: String? get() = null

    val category: String? get() = null

    val params: Map<String, String?>? get() = null

    fun toAnalyticsMap(): Map<String, String?>? = null

    fun toMap(): Map<String, String?>? = null

    fun asMap(): Map<String, String?>? = null
}
