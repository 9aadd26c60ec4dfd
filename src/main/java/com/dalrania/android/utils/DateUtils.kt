/*
 * Converts between text, epoch milliseconds and Joda-Time values for display and for date
 * comparisons. Parsing goes through two formatters built once from DateFormat's parsers with a US
 * locale, and one of them is fixed to the device's default zone. Parse failures are logged and
 * become null. The print overloads format Joda instants, Joda partials or java.util.Date values,
 * and return an empty string on a blank pattern, a null value or an error; the display helpers
 * depend on that. Most "today" checks read the device clock in the default zone, but
 * determineSegmentOfDay reads the injected ClockUtils.
 */
package com.dalrania.android.utils

import android.content.Context
import android.content.res.Resources
import com.dalrania.android.R
import com.dalrania.model.entities.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.ReadableInstant
import org.joda.time.ReadablePartial
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder
import unnamed.WeekendChecker

class DateUtils @JvmOverloads constructor(
    private val logger: VSLogger = VSLogger(),
    val clockUtils: ClockUtils = ClockUtils(logger)
) {

    private val formatter: DateTimeFormatter =
        DateTimeFormatterBuilder().append(
            null,
            DateFormat.getDateTimeParsers()
        ).toFormatter()
            .withLocale(Locale.US)

    /**
     * Holds the device's default zone as it was when this object was built. If building the
     * formatter throws, this stays null and parseLocalDateTime then returns null for every input.
     */
    private var localFormatter: DateTimeFormatter? = try {
        DateTimeFormatterBuilder().append(
            null,
            DateFormat.getDateTimeParsers()
        ).toFormatter()
            .withLocale(Locale.US)
            .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    } catch (pE: Exception) {
        logger.e(pE, "Error building local formatter.")
        null
    }

    fun convertStringMsToDateTime(pCurrentTimeStr: String?): DateTime {
        return if (StringUtils.isBlank(pCurrentTimeStr)) {
            DateTime.now()
        } else {
            DateTime(java.lang.Long.valueOf(pCurrentTimeStr), DateTimeZone.forTimeZone(TimeZone.getDefault()))
        }
    }

    /**
     * Hours 5–11 give "morning" and hours 12–16 give "afternoon". Every other hour, including 0–4,
     * falls through to "evening". For example, 04:30 gives "evening".
     */
    fun determineSegmentOfDay(): String {
        val current = clockUtils.today()
        val hour = current.hourOfDay

        var segmentKey = "evening"
        if (hour in 5..11) {
            segmentKey = "morning"
        } else if (hour in 12..16) {
            segmentKey = "afternoon"
        }
        return segmentKey
    }

    /**
     * Formats a month and day as a birthday string
     */
    fun formatBirthday(month: Int, day: Int): String {
        // Year 0 is only a placeholder, because the pattern prints no year. It is a leap year in
        // the ISO calendar, so month 2, day 29 is accepted, while an impossible date such as 2/30
        // throws.
        val dateTime = DateTime(0, month, day, 0, 0)
        return dateTime.toString("MMMM d")
    }

    fun getAnalyticsDateString(pDateTime: DateTime?): String {
        return print("yyyy-MM-dd", pDateTime)
    }

    /**
     * Text that fails to parse gives null. print then returns "" and isToday returns false, so the
     * result is "".
     */
    fun getDateForProductionGroup(pStartDateTimeStr: String?, pContext: Context): String {
        val localDateTime = parseDateTime(pStartDateTimeStr)
        // The year is shown only for dates in a later calendar year than today.
        var dateStr = if (getYearForDateTime(localDateTime) != null) {
            print("EEE, MMM d, yyyy", localDateTime)
        } else {
            print("EEE, MMM d", localDateTime)
        }
        if (isToday(localDateTime)) {
            dateStr = pContext.getString(R.string.today)
        }
        return dateStr
    }

    fun getDaysToDate(pDate: DateTime?): Int {
        // Both values are reduced to local dates, so the time of day is ignored. abs makes past
        // and future dates count the same way: yesterday and tomorrow both give 1.
        val daysDiff = Days.daysBetween(pDate?.toLocalDate(), getToday().toLocalDate())
        return abs(daysDiff.days)
    }

    /**
     * Starts from the first weekend day found by getStartDateOfWeekend and steps forward while the
     * following day is still a weekend day. The result is the last day of that run.
     */
    fun getEndDateOfWeekend(): DateTime {
        var currentDay = getStartDateOfWeekend()
        do {
            val nextDay = currentDay.plusDays(1)
            if (!WeekendChecker.isWeekend(nextDay)) {
                return currentDay
            }
            currentDay = currentDay.plusDays(1)
        } while (true)
    }

    /**
     * The parsed string only chooses the pattern. The formatting itself is done by dateHolder,
     * which calls back into this object.
     */
    fun getFormattedDateForProduction(pDateString: String?, dateHolder: DateHolder): String {
        val localDateTime = parseDateTime(pDateString)
        return if (localDateTime != null && localDateTime.year > getToday().year) {
            dateHolder.getDateTimeStr(
                this,
                "EEE, MMM d, yyyy",
                "h:mma",
                " \u2022 ",
                true,
                true,
                true
            )
        } else {
            dateHolder.getDateTimeStr(
                this,
                "EEE, MMM d",
                "h:mma",
                " \u2022 ",
                true,
                true,
                true
            )
        }
    }

    fun getLastDateOfMonth(): DateTime {
        return getToday().dayOfMonth().withMaximumValue()
    }

    fun getLastDateOfWeek(): DateTime {
        // Joda's ISO week ends on Sunday. The current time of day is kept.
        return getToday().dayOfWeek().withMaximumValue()
    }

    /**
     * A timestamp from today is shown relative to now. For 90 s the minutes count is 1, for 3,700
     * s the hours count is 1, and under 60 s it shows "just now". Timestamps from other days are
     * shown as M/d/yy.
     */
    fun getNotificationTime(pResources: Resources, pTimeStamp: Long): String {
        val timeString: String
        val notificationTime = DateTime(pTimeStamp)
        if (notificationTime.toLocalDate().isEqual(LocalDate.now())) {
            val hoursSent = (DateTime.now().secondOfDay - notificationTime.secondOfDay) / 3600
            val minutesSent = (DateTime.now().secondOfDay - notificationTime.secondOfDay) / 60
            val secondsSent = DateTime.now().secondOfDay - notificationTime.secondOfDay
            timeString = if (secondsSent >= 60 && minutesSent < 60) {
                pResources.getQuantityString(R.plurals.minutes, minutesSent, minutesSent)
            } else if (hoursSent > 0) {
                pResources.getQuantityString(R.plurals.hours, hoursSent, hoursSent)
            } else {
                pResources.getString(R.string.just_now)
            }
        } else {
            timeString = print("M/d/yy", notificationTime)
        }
        return timeString
    }

    /**
     * The search starts today, so today is returned if it is already a weekend day. The loop ends
     * only when WeekendChecker reports a weekend day.
     */
    fun getStartDateOfWeekend(): DateTime {
        var inputDate = getToday()
        do {
            if (WeekendChecker.isWeekend(inputDate)) {
                return inputDate
            }
            inputDate = inputDate.plusDays(1)
        } while (true)
    }

    fun getTimeForProductionGroup(
        pStartDateTimeStr: String?,
        pEventLocalTimeStr: String?,
        pContext: Context
    ): String? {
        val localDateTime = parseDateTime(pStartDateTimeStr)
        // withTime replaces the parsed date's time with the event's local time. The printed time
        // is lowercased (for example "7:30pm") and appended to the time_at string. A failed date
        // parse leaves only that prefix.
        return pContext.getString(R.string.time_at) + print("h:mma", localDateTime?.withTime(LocalTime.parse(pEventLocalTimeStr))).lowercase(
            Locale.getDefault()
        )
    }

    fun getToday(): DateTime {
        return DateTime.now(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    }

    fun getYearForDateTime(pDateTime: DateTime?): String? {
        var year: String? = null
        // Returns the year as text only when it is later than the current year; the current year
        // and past years give null.
        if (pDateTime != null && pDateTime.year > getToday().year) {
            year = pDateTime.year.toString()
        }
        return year
    }

    fun hasDelayInHoursElapsed(pDateToCheck: DateTime, pDelayHours: Int): Boolean {
        // For example, a date of 10:00 with a delay of 3 returns true once the clock passes 13:00.
        val delayHours = pDateToCheck.plusHours(pDelayHours)
        return delayHours.isBeforeNow
    }

    fun hasStarted(pDateTime: DateTime): Boolean {
        val now = getToday()
        return pDateTime.isBefore(now)
    }

    fun isDateBeforeNDaysOfToday(mCheckDate: DateTime?, pDays: Int): Boolean {
        // True when the date plus N days is still before now. A null date gives false.
        return mCheckDate?.plusDays(pDays)?.isBefore(DateTime.now()) ?: false
    }

    fun isDateInCurrentYear(pCheckDate: DateTime): Boolean {
        return pCheckDate.year == Calendar.getInstance().get(Calendar.YEAR)
    }

    fun isDateWithinNDaysOfToday(pDateToCheck: DateTime, pDays: Int): Boolean {
        val dateToCompare = DateTime.now()
        val dateMinusDays = dateToCompare.minusDays(pDays)
        // Both ends are inclusive, so any future date gives false.
        return pDateToCheck >= dateMinusDays && pDateToCheck <= dateToCompare
    }

    fun isToday(pDateTime: DateTime?): Boolean {
        return pDateTime != null && getDaysToDate(pDateTime) == 0
    }

    fun isWithinTimeOfToday(pDateToCheck: DateTime, pTimeRange: Int, pTimeUnit: TimeUnit): Boolean {
        val dateToCompare = DateTime.now()
        // The range is converted to milliseconds; for example, 2 HOURS becomes 7,200,000 ms.
        val delta = dateToCompare.minus(pTimeUnit.toMillis(pTimeRange.toLong()))
        return pDateToCheck >= delta && pDateToCheck <= dateToCompare
    }

    fun parseDateTime(pDateTimeString: String?): DateTime? {

        try {
            if (formatter != null && StringUtils.isNotBlank(pDateTimeString)) {
                return formatter.parseDateTime(pDateTimeString)
            }
        } catch (e: Exception) {
            // Parse errors are only logged, so callers see null both for blank text and for
            // unparseable text.
            logger.e(e, e.message)
        }


        return null
    }

    /**
     * A missing year is taken from `year`. Blank text or a year ≤ 0 gives null, but text that
     * matches neither pattern throws. Trimmed text ending in AM or PM selects the pattern with
     * an AM/PM time.
     */
    fun parseEventDateTimeWithDefaultYear(pDateTimeString: String, year: Int): DateTime? {
        var eventDateTimeFormatter: DateTimeFormatter? = null
        if (StringUtils.isNotBlank(pDateTimeString) && year > 0) {
            eventDateTimeFormatter =
                DateTimeFormat.forPattern("EEE, MMM dd").withDefaultYear(year)
            if (pDateTimeString.trim { it <= ' ' }.endsWith(AM, ignoreCase = true) ||
                pDateTimeString.trim { it <= ' ' }.endsWith(PM, ignoreCase = true)) {
                eventDateTimeFormatter =
                    DateTimeFormat.forPattern("EEE, MMM dd, h:mmaa").withDefaultYear(year)
            }
            // The trim removes spaces and control characters from both ends before parsing.
            return eventDateTimeFormatter.parseDateTime(pDateTimeString.trim { it <= ' ' })
        }
        return null
    }

    fun parseLocalDateTime(dateTimeString: String?): DateTime? {
        var parsedDateTime: DateTime? = null


        try {
            if (localFormatter != null && StringUtils.isNotBlank(dateTimeString)) {
                parsedDateTime = localFormatter?.parseDateTime(dateTimeString)
            }
        } catch (e: Exception) {
            logger.e(e, e.message)
        }

        return parsedDateTime
    }

    /**
     * Every failure path returns an empty string, so callers never receive null from this
     * overload.
     */
    fun print(pFormat: String?, pDate: ReadablePartial?): String {
        try {
            if (StringUtils.isNotBlank(pFormat) && pDate != null) {
                return DateTimeFormat.forPattern(pFormat).print(pDate)
            }
        } catch (e: Exception) {
            logger.e(e, e.message)
        }
        return ""
    }

    fun printFormattedDateFor(pDate: DateTime?, pFormat: String): String {
        return print(pFormat, pDate)
    }

    fun printFormattedTimeFor(pDate: DateTime?, pFormat: String, pTimeZone: String?): String {
        if (pTimeZone != null && pDate != null) {
            // withZoneRetainFields keeps the wall-clock fields and changes only the zone, so 14:00
            // stays 14:00 in the new zone. forID runs outside print's try, so an unknown zone ID
            // throws to the caller.
            return print(pFormat, pDate.withZoneRetainFields(DateTimeZone.forID(pTimeZone)))
        }
        return print(pFormat, pDate)
    }

    fun printOrNull(pFormat: String?, pDate: ReadableInstant?): String? {
        // Because print returns "" on any failure, null here means the pattern was blank, the date
        // was null, formatting failed or the output was all whitespace.
        return print(pFormat, pDate).let { it.ifBlank { null } }
    }

    fun print(pFormat: String?, pDate: ReadableInstant?): String {
        try {
            if (StringUtils.isNotBlank(pFormat) && pDate != null) {
                // An instant prints in its own zone, not necessarily the device zone.
                return DateTimeFormat.forPattern(pFormat).print(pDate)
            }
        } catch (e: Exception) {
            logger.e(e, e.message)
        }
        return ""
    }

    fun shouldShowDateWithYear(pDate: DateTime): Boolean {
        return pDate.year > DateTime.now().year
    }

    /**
     * Unlike the one-argument parseDateTime, this overload catches nothing, so a bad pattern or
     * bad text throws.
     */
    fun parseDateTime(pFormat: String?, pDateTimeString: String?): DateTime {
        return DateTimeFormat.forPattern(pFormat).parseDateTime(pDateTimeString)
    }

    fun print(pFormat: String?, pDate: Date?): String {
        try {
            if (StringUtils.isNotBlank(pFormat) && pDate != null) {
                // A new SimpleDateFormat is made on each call, with a US locale and the default
                // zone.
                return SimpleDateFormat(pFormat, Locale.US).format(pDate)
            }
        } catch (e: Exception) {
            logger.e(e, e.message)
        }
        return ""
    }

    fun print(pFormat: String?, pDateTimeString: String?): String {
        // Parses with the shared formatter and then prints; text that fails to parse gives "".
        return print(pFormat, parseDateTime(pDateTimeString))
    }

    companion object {
        /**
         * Used for AM/PM detection in parseEventDateTimeWithDefaultYear and by
         * replacePMAMWithLowercase.
         */
        const val AM = "AM"
        const val PM = "PM"
        const val LOWERCASE_AM = "am"
        const val LOWERCASE_PM = "pm"
        const val ONE_SECOND_IN_MS: Long = 1000
        const val FIVE_SECONDS_IN_MS: Long = 5000
    }
}
