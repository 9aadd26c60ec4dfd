package com.selviren.mobile.sdk.core.util

private const val MAX_ANALYTICS_VALUE_LENGTH = 200

/**
 * The form a value takes in an analytics payload: at most the first 200 characters.
 */
internal fun toAnalyticsValue(value: String?): String? = value?.take(MAX_ANALYTICS_VALUE_LENGTH)
