/*
 * Contract for types that give a non-null value for an analytics event.
 */
package com.dalrania.model.entities

import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent

interface AnalyticsTrackable {
    fun getAnalyticsValue(eventId: AnalyticsTrackingEvent): Any
}
