/*
 * Listing filter holding a listing type plus the inherited date settings, and deciding whether a
 * listing date passes them.
 */
package com.dalrania.model.entities.filters

import com.dalrania.model.entities.ListingType

import java.io.Serializable

import org.joda.time.DateTime

/**
 * Object to keep track of the listings items that are filtered.
 *
 */
class ListingsFilterObject: BaseDateFilterObject(null, null, null), Serializable {

    var listingType: ListingType? = null

    val isCustomDateSet: Boolean
        get() = startDate != null || endDate != null

    /**
     * Custom start and end dates take priority over filterNextDays; both custom bounds are
     * exclusive, so a date equal to startDate fails, and with nothing set every date passes.
     */
    fun isDateInFilter(date: DateTime): Boolean {
        // Local copy lets the null check smart-cast.
        val filterNextDays = filterNextDays

        return if (isCustomDateSet) {
            if (startDate != null && endDate != null) {
                startDate!!.isBefore(date) && endDate!!.isAfter(date)
            } else if (startDate != null) {
                startDate!!.isBefore(date)
            } else {
                endDate!!.isAfter(date)
            }
        } else if (filterNextDays != null) {
            filterNextDays.isDateInRange(date)
        } else {
            true
        }
    }

    override fun setDefaultValues() {
        super.setDefaultValues()
        listingType = ListingType.NONE
    }
}
