/*
 * Holds a date filter type with optional start and end dates, formats the range as display text
 * and counts its days. ANY_DATES means the filter is not applied.
 */
package com.dalrania.model.entities

import com.dalrania.android.R
import android.content.res.Resources
import com.dalrania.android.utils.DateUtils
import org.joda.time.DateTime
import org.joda.time.Days
import java.io.Serializable

data class DateFilter (
        var dateFilterType: DateFilterType,
        var startDate: DateTime? = null,
        var endDate: DateTime? = null
): Serializable {

    fun getDateRangeString(dateUtils: DateUtils, resources: Resources): String {
        return when {
            dateFilterType == DateFilterType.ANY_DATES -> {
                resources.getString(R.string.any_dates)
            }
            // A missing end date, or one on the same calendar day as the start, prints a single
            // date.
            startDate != null && (endDate == null || endDate!!.toLocalDate() == startDate!!.toLocalDate()) -> {
                dateUtils.print("MMM d", startDate)
            }
            startDate != null && endDate != null -> {
                resources.getString(
                        R.string.date_range_to,
                        dateUtils.print("MMM d", startDate),
                        dateUtils.print("MMM d", endDate))
            }
            else -> {
                // Reached when there is no start date.
                resources.getString(R.string.any_dates)
            }
        }
    }

    fun getNumberOfDaysInRange(): Int {
        if (this.startDate == this.endDate) {
            return 1
        } else {
            // Moving the start back a day makes the count inclusive, so Jan 10 to Jan 12 gives 3;
            // equal instants return 1 above.
            val startLocalDate = startDate?.minusDays(1)?.toLocalDate()
            val endLocalDate = endDate?.toLocalDate()

            return Math.abs(Days.daysBetween(startLocalDate, endLocalDate).days)
        }
    }

    fun isApplied(): Boolean = dateFilterType != DateFilterType.ANY_DATES
}
