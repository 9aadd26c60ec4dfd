/*
 * Analytics event and its builder. A Builder starts with a name and optional error details,
 * collects payloads, and build copies them into a new event.
 */
package com.selviren.mobile.sdk.core.analytics.model

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * An analytics event: its name, whether it reports an error, and its payloads' values by payload name.
 */
internal class AnalyticsEvent(
    val name: String,
    val isError: Boolean,
    val errorMessage: String?,
    val payloads: Map<String, Map<String, String?>>
) {

    class Builder(
        private val name: String,
        private val isError: Boolean = false,
        private val errorMessage: String? = null
    ) {
        private val payloads = LinkedHashMap<String, Map<String, String?>>()

        fun addPayload(payload: AnalyticsPayload): Builder = apply {
            // The key is the first non-null of the payload's naming properties, falling back to
            // its class's simple name; a second payload with the same key replaces the first.
            val payloadName = payload.payloadName ?: payload.payloadType ?: payload.category
                ?: payload.javaClass.simpleName
            // The value is the first non-null map the payload offers, ending in an empty map, so a
            // stored entry is never null.
            payloads[payloadName] = payload.toAnalyticsMap() ?: payload.toMap() ?: payload.asMap()
                ?: payload.params ?: emptyMap()
        }

        fun withPayload(payload: AnalyticsPayload): Builder = addPayload(payload)

        /**
         * The map is copied, so later addPayload calls do not change an event that was already
         * built.
         */
        fun build(): AnalyticsEvent = AnalyticsEvent(name, isError, errorMessage, LinkedHashMap(payloads))
    }
}
