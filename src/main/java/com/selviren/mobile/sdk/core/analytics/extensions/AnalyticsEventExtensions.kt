/*
 * Helpers that start AnalyticsEvent builders: ordinary events from an Analytics.Event constant,
 * and error events from a raw name plus a message.
 */
package com.selviren.mobile.sdk.core.analytics.extensions

import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent

internal fun createAnalyticsEvent(event: Analytics.Event): AnalyticsEvent.Builder =
    AnalyticsEvent.Builder(event.eventName)

@JvmName("createAnalyticsEventOf")
internal fun Analytics.Event.createAnalyticsEvent(): AnalyticsEvent.Builder = createAnalyticsEvent(this)

/**
 * Builds an error event named [event] carrying the [error] message.
 */
internal fun createErrorEvent(event: String, error: String?): AnalyticsEvent.Builder =
    AnalyticsEvent.Builder(event, isError = true, errorMessage = error)

/**
 * Despite its name, this overload always builds an error event, because it only forwards to
 * createErrorEvent.
 */
internal fun createAnalyticsEvent(event: String, error: String?): AnalyticsEvent.Builder =
    createErrorEvent(event, error)
