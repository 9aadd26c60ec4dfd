package unnamed

import org.joda.time.LocalDate

object DateRangeUtils {

    /** Whether [date] lies from [start] to [end], both included. */
    fun isInRange(date: LocalDate, start: LocalDate, end: LocalDate): Boolean = !date.isBefore(start) && !date.isAfter(end)
}
