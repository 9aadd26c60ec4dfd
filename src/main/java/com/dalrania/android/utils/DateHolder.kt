/*
 * Turns an event's stored date string and its TBD flags into display text. getDate parses the
 * string through DateUtils and can move it into the zone that timeZone returns. getDateStr,
 * getTimeStr and the full getDateTimeStr build on getDate, and each checks the TBD flags before
 * parsing. The two shorter getDateTimeStr overloads forward to the full one with showToday false.
 */
package com.dalrania.android.utils

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

interface DateHolder {
    val date: String?
    val dateTbd: Boolean
    val timeTbd: Boolean

    /**
     * Implementers return a zone ID for getDate to apply; the default null keeps the zone the
     * parse produced.
     */
    fun timeZone(): String? = null

    fun getDate(dateUtils: DateUtils): DateTime? {
        return dateUtils.parseDateTime(date)?.let {
            val tz = timeZone()
            if (tz == null) {
                it
            } else {
                // Keeps the parsed wall-clock fields (date and time) and swaps in the event's
                // zone, so the clock digits stay the same and only the zone changes (19:30
                // parsed stays 19:30 in tz). forID throws on an unknown zone ID.
                it.withZoneRetainFields(DateTimeZone.forID(tz))
            }
        }
    }

    /**
     * Picks the first match in order. dateTbd gives TBD, or DATE TBD when longTbd is set. If not,
     * showToday on today's date gives Today. Otherwise it returns the formatted date, followed by
     * the separator and Time TBD when both showTimeTbd and timeTbd are set.
     */
    fun getDateStr(dateUtils: DateUtils, format: String = "EEE MMM dd, YYYY", longTbd: Boolean = false, showToday: Boolean = false, lowercaseAmPm: Boolean = false, showTimeTbd: Boolean = false): String {
        val dateStr = if (dateTbd) {
            if (longTbd) DATE_TBD else TBD
        } else {
            val date = getDate(dateUtils)
            if (showToday && dateUtils.isToday(date)) TODAY else {
                if (showTimeTbd && timeTbd) "${dateUtils.print(format, date)}$EVENT_DATE_SEPARATOR$TIME_TBD" else {
                    dateUtils.print(format, date)
                }
            }
        }
        return if (lowercaseAmPm) dateStr.replacePMAMWithPA() else dateStr
    }

    fun getDateTimeStr(dateUtils: DateUtils, dateFormat: String = "EEE MMM dd, YYYY", timeFormat: String = "h:mm aa", separator: String = EVENT_DATE_SEPARATOR): String =
            getDateTimeStr(dateUtils, dateFormat, timeFormat, separator, false)

    fun getDateTimeStr(dateUtils: DateUtils, dateFormat: String = "EEE MMM dd, YYYY", timeFormat: String = "h:mm aa", separator: String = EVENT_DATE_SEPARATOR, lowercaseAmPm: Boolean = false): String =
            getDateTimeStr(dateUtils, dateFormat, timeFormat, separator, showToday = false, lowercaseAmPm =  lowercaseAmPm)

    /**
     * dateTbd always yields DATE TBD here, whatever the other flags. With timeTbd only the date
     * part is shown, so showTimeTbd decides whether Time TBD is appended. Otherwise the date and
     * time are joined by separator.
     */
    fun getDateTimeStr(dateUtils: DateUtils, dateFormat: String = "EEE MMM dd, YYYY", timeFormat: String = "h:mm aa", separator: String = EVENT_DATE_SEPARATOR, showToday: Boolean, lowercaseAmPm: Boolean = false, showTimeTbd: Boolean = false): String {
        val dateTime = if (dateTbd) {
            DATE_TBD
        } else {
            if (timeTbd) {
                getDateStr(dateUtils, dateFormat, longTbd = false, showToday = showToday, lowercaseAmPm = lowercaseAmPm, showTimeTbd = showTimeTbd)
            } else {
                "${getDateStr(dateUtils, dateFormat, showToday = showToday)}$separator${getTimeStr(dateUtils, timeFormat, lowercaseAmPm = lowercaseAmPm)}"
            }
        }
        // Running the swap again after getDateStr or getTimeStr already did it is harmless: 7:30
        // PM becomes 7:30 p, which no longer contains PM.
        return if (lowercaseAmPm) dateTime.replacePMAMWithPA() else dateTime
    }

    /*
     * Returns null when dateTbd is true, or when timeTbd is true and showTimeTbd is false. Returns "Time TBD" if timeTbd and showTimeTbd are true
     */
    fun getTimeStr(dateUtils: DateUtils, format: String = "h:mm aa", lowercaseAmPm: Boolean = false, showTimeTbd: Boolean = false): String? =
        if (dateTbd || (timeTbd && !showTimeTbd)) {
            null
        } else {
            (if (timeTbd && showTimeTbd) TIME_TBD else dateUtils.print(format, getDate(dateUtils)))?.let {
                if (lowercaseAmPm) {
                    it.replacePMAMWithPA()
                } else {
                    it
                }
            }
        }

    companion object {
        /**
         * A bullet with a space on each side, the default join between the date and time parts.
         */
        const val EVENT_DATE_SEPARATOR = " \u2022 "

        const val DATE_TBD = "DATE TBD"

        const val TBD = "TBD"

        const val TODAY = "Today"

        const val TIME_TBD = "Time TBD"

        const val PM = "PM"

        const val AM = "AM"

        const val P = "p"

        const val A = "a"

    }
}
