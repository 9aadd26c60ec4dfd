package unnamed

import org.joda.time.DateTimeConstants
import org.joda.time.ReadableDateTime

object WeekendChecker {

    /** Saturday and Sunday are weekend days. */
    fun isWeekend(date: ReadableDateTime): Boolean =
        date.dayOfWeek == DateTimeConstants.SATURDAY || date.dayOfWeek == DateTimeConstants.SUNDAY
}
