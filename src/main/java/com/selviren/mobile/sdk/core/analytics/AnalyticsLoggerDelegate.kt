package com.selviren.mobile.sdk.core.analytics

import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent

/**
 * Receives the analytics events built by the SDK's components.
 */
internal fun interface AnalyticsLoggerDelegate {

    fun logEvent(builder: AnalyticsEvent.Builder)

    fun logAnalytics(builder: AnalyticsEvent.Builder) = logEvent(builder)

    fun track(builder: AnalyticsEvent.Builder) = logEvent(builder)
}
