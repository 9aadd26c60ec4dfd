/*
 * Date part shared by filters: a next-days preset or custom start and end dates, with the date
 * category enabled once any of them is set.
 */
package com.dalrania.model.entities.filters

import org.joda.time.DateTime

abstract class BaseDateFilterObject constructor(
    var filterNextDays: FilterNextDays?,
    var startDate: DateTime?,
    var endDate: DateTime?
) : BaseFilterObject() {

    val isDateCategoryEnabled: Boolean
        get() = filterNextDays != null || startDate != null || endDate != null

    override fun setDefaultValues() {
        filterNextDays = null
        startDate = null
        endDate = null
    }
}
