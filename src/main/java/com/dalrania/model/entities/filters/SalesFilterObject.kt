/*
 * Sales filter combining a sales type, a show-completed flag and the inherited date settings;
 * dates are checked as in the listings filter, with the next-days window handled by its own
 * helper.
 */
package com.dalrania.model.entities.filters

import com.dalrania.model.entities.SalesType

import java.io.Serializable

import org.joda.time.DateTime

class SalesFilterObject: BaseDateFilterObject(null, null, null), Serializable {

    var salesType: SalesType? = null
    private var showCompleted: Boolean = true

    val isCustomDateSet: Boolean
        get() = startDate != null || endDate != null

    fun shouldShowCompleted(): Boolean = showCompleted

    fun setShowCompleted(showCompleted: Boolean) {
        this.showCompleted = showCompleted
    }

    /**
     * Custom dates win over filterNextDays, and with neither set every date passes.
     */
    fun isDateInFilter(date: DateTime): Boolean {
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
            isDateInFilterNextDays(date, filterNextDays.value)
        } else {
            true
        }
    }

    /**
     * Window counts from the current time and is exclusive at both ends: with 30, a date one hour
     * ahead passes and one exactly 30 days ahead fails; 0 accepts any non-null date, null gives
     * false.
     */
    fun isDateInFilterNextDays(date: DateTime?, filterNextDays: Int): Boolean {
        val now = DateTime()
        return date?.let { filterNextDays == 0 || (it.isAfter(now) && it.isBefore(now.plusDays(filterNextDays))) } ?: false
    }

    override fun setDefaultValues() {
        super.setDefaultValues()
        showCompleted = true
        salesType = SalesType.NONE
    }
}
