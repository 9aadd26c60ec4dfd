/*
 * Enumerates card kinds for analytics, including an UNKNOWN value.
 */
package com.dalrania.model.entities.today.analytics

enum class TodayAnalyticsCardType {
    BRAZE,
    PERFORMER,
    PRODUCTION,
    CONTENT,
    UNKNOWN
}
