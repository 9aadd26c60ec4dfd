/*
 * Lists date-range presets with display labels and turns each one into a DateFilter whose bounds
 * come from DateUtils. Query strings map back to a preset by constant name, and the selectable
 * list leaves out CUSTOM.
 */
package com.dalrania.model.entities

import com.dalrania.android.utils.DateUtils

enum class DateFilterType(val displayString: String) {

    CUSTOM("Custom"),
    ANY_DATES("Any Dates"),
    THIS_WEEKEND("This Weekend"),
    THIS_WEEK("This Week"),
    THIS_MONTH("This Month"),
    NEXT_7_DAYS("Next 7 Days"),
    NEXT_30_DAYS("Next 30 Days"),
    NEXT_60_DAYS("Next 60 Days");

    companion object {

        /**
         * A null type gives null, and so does CUSTOM through the else branch. ANY_DATES gives a
         * filter with no start or end.
         */
        fun getDateFilterFromPreset(dateUtils: DateUtils, type: DateFilterType?): DateFilter? {
            return type?.let {
                when(it) {
                    THIS_WEEKEND -> DateFilter(it, dateUtils.getStartDateOfWeekend(), dateUtils.getEndDateOfWeekend())
                    THIS_WEEK -> DateFilter(it, dateUtils.getToday(), dateUtils.getLastDateOfWeek())
                    THIS_MONTH -> DateFilter(it, dateUtils.getToday(), dateUtils.getLastDateOfMonth())
                    // The end is seven days after today, so a today of the 1st gives an end of the
                    // 8th.
                    NEXT_7_DAYS -> DateFilter(it, dateUtils.getToday(), dateUtils.getToday().plusDays(7))
                    NEXT_30_DAYS -> DateFilter(it, dateUtils.getToday(), dateUtils.getToday().plusDays(30))
                    NEXT_60_DAYS -> DateFilter(it, dateUtils.getToday(), dateUtils.getToday().plusDays(60))
                    ANY_DATES -> DateFilter(it, null, null)
                    else -> null
                }
            }
        }

        /**
         * Matches the constant name, not displayString, ignoring case, so "next_7_days" finds
         * NEXT_7_DAYS but "Next 7 Days" gives null.
         */
        fun getDateFilterTypeFromQueryString(dateString: String): DateFilterType? {
            values().forEach {
                if (dateString.equals(it.name, ignoreCase = true)) {
                    return it
                }
            }
            return null
        }

        /**
         * Keeps declaration order, from ANY_DATES through NEXT_60_DAYS.
         */
        fun selectableFilterTypes() : List<DateFilterType> {
            return values().filter {
                it != CUSTOM
            }
        }
    }
}
