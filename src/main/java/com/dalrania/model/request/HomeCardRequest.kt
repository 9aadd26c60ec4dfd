package com.dalrania.model.request

import com.dalrania.model.entities.DayType
import com.dalrania.model.entities.TimeType

import java.io.Serializable

/**
 * A model object of the web services requisite for the home events endpoint.
 */
data class HomeCardRequest(
        var regionId: Long? = null,
        var eventIdList: List<Long>? = null,
        var performerIdList: List<Long>? = null,
        var venueIdList: List<Long>? = null,
        var startDate: String? = null,
        var endDate: String? = null,
        var dayType: DayType? = null,
        var timeType: TimeType? = null,
        var includeSuggested: Boolean = false) : Serializable
