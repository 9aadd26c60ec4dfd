package com.dalrania.model.entities

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeParser

/**
 * Pattern letters follow Joda DateTimeFormat: "h" is hour 1-12, "H" is hour 0-23, "a" is the AM/PM
 * marker, "EEE" a short day name, "EEEE" the full day name.
 */
class DateFormat {

    companion object {
        // Format for "CreatedAt" dates; includes the timezone.
        const val CREATED_AT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'Z"

        /// Full date and time format like Feb 05, 2024, 1:20PM
        const val MONTH_DATE_YEAR_TIME = "MMM dd, yyyy, h:mmaa"                            // "Feb 05, 2024, 1:20PM"

        /// Full date and time format like Fri Dec 16, 2022, 1:20PM
        const val DAY_MONTH_DATE_YEAR_TIME = "EEE MMM dd, yyyy, h:mmaa"                    // "Fri Dec 16, 2022, 1:20PM"

        /**
         * "dd" pads the day to two digits ("Dec 06"), while "d" does not ("Dec 6").
         */
        const val DAY_MONTH_DATE_YEAR = "EEE MMM dd, yyyy" // "Fri Dec 16, 2022"
        const val DAY_MONTH_DATE_YEAR_FORMAT = "EEE, MMM d, yyyy" // "Fri, Dec 16, 2022"

        // Format to parse date strings with a space before the AM/PM marker.
        const val DAY_MONTH_DATE_YEAR_SPACE_TIME = "EEE MMM dd, yyyy, h:mm aa"

        // Format to parse date strings with the full day name.
        const val FULL_DAY_MONTH_DATE_YEAR_SPACE_TIME = "EEEE, MMM dd, yyyy h:mm aa"

        // Expiration date format, with timezone.
        const val EXPIRATION_DATE_FORMAT_TIMEZONE_STRING = "M/d/yy h:mmaa z"
        /**
         * No padding and a two-digit year, like "2/5/24".
         */
        const val LIST_DATE_FORMAT_STRING = "M/d/yy"

        // The expiration date format string to display in the confirmation dialog
        const val EXPIRATION_CONFIRMATION_DATE_FORMAT_TIMEZONE_STRING = "EEE, MMM d, yyyy 'at' h:mmaa z"

        // Date picker date format for analytics.
        const val DATE_PICKER_DATE_FORMAT_ANALYTICS = "yyyy-MM-dd"

        // day / month date dialog title
        const val DATE_PICKER_SINGLE_DAY_FORMAT = "EEE, MMM d" // "Fri, Dec 16"

        // day / month date time format
        const val DAY_MONTH_DATE_TIME_FORMAT = "EEE, MMM dd, h:mmaa" // "Tue, Jan 12, 3:12PM"
        const val DAY_MONTH_DATE_SEPARATOR_TIME_FORMAT = "EEE, MMM d \u2022 h:mma"

        /**
         * Like "1:20PM", with no space before the marker.
         */
        const val REDESIGN_TIME_FORMAT = "h:mma"

        const val DEEPLINK_DATE_FORMAT = "yyyyMMdd" // eg. 20190213
        /**
         * "hh" is a 12-hour clock read with the "a" marker, so 080855AM is 8:08:55 AM; "ZZ" takes
         * an offset with a colon, like -08:00.
         */
        const val PROMO_TIMESTAMP_DATE_FORMAT = "yyyyMMddhhmmssaZZ" // eg. 20190213080855AM-08:00

        // day / month date format
        const val DAY_MONTH_DATE_FORMAT = "EEE, MMM dd" // "Tue, Jan 12"
        const val DAY_MONTH_DATE = "EEEE, MMMM dd" // "Tuesday, January 12"

        // ticket
        const val TICKET_CARD_DATE_FORMAT = "MMMM d, yyyy"
        const val PRODUCTION_TITLE_DATE_FORMAT = "EEE, MMM d"
        const val PRODUCTION_DATE_FORMAT = "EEEE, MMM d"
        const val PRODUCTION_DATETIME_FORMAT = "EEEE, MMM d, yyyy h:mm aa"
        const val PRODUCTION_DETAILS_DATE_FORMAT = "EEEE, MMMM d, yyyy"
        const val ORDER_DETAILS_CARD_DATE_FORMAT = "EEEE, MMM d, yyyy"

        // Filter Date formats
        const val FILTER_DATE_FORMAT = "MMM dd, yyyy"

        // List Date format
        const val STREAM_DATE_FORMAT = "EEE, MMM d '@' h:mmaa z"
        const val BASE_DAY_FORMAT = "EEE"
        const val BASE_MONTH_DAY_FORMAT = "MMM dd"
        const val BASE_TIME_FORMAT = "h:mmaa"
        const val BASE_ITEM_DATETIME_FORMAT = "EEE, MMM dd - h:mmaa"

        // List Date format
        const val SIMPLE_DATE_FORMAT = "EEE MMM dd, YYYY"

        // Generic dates
        const val ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssZ" // "2016-05-31T21:03:12+0000"
        const val YEAR_MONTH_DATE_FORMAT = "yyyy-MM-dd" // "2016-05-31"
        const val MONTH_DATE_YEAR = "M/dd/yy" // "1/20/21"
        const val YEAR_MONTH_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss" // "2016-05-26 19:00:00"

        // Generic dates with timezones
        const val YEAR_MONTH_DATE_TIME_TIMEZONE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

        // Expected upload by date format
        const val EXPECTED_UPLOAD_BY_DATE_FORMAT = "MMM d"

        //Month day format. e.g. Apr 12
        const val SIMPLE_MONTH_DAY_FORMAT = "MMM d"

        //Shorthand Month day format. e.g. 9/12
        const val SHORTHAND_MONTH_DATE = "M/d"

        /**
         * A space before the marker, like "1:20 PM".
         */
        const val SIMPLE_TIME_FORMAT = "h:mm aa"

        /**
         * A single "s" parses seconds of one or two digits.
         */
        const val MONTH_DATE_YEAR_HOUR_MINUTE_SECOND = "MM/dd/yyyy HH:mm:s"
        const val MONTH_DATE_YEAR_HOUR_MINUTE_SECOND_AM_PM = "MM/dd/yyyy hh:mm:ssaa"

        // loyalty multiplier dates
        const val LOYALTY_MULTIPLIER_DATE_FORMAT = SHORTHAND_MONTH_DATE

        //Format for onboarding screen e.g September 1
        const val ONBOARDING_DATE_FORMAT = "MMMM d"

        /**
         * Zero-padded, like "02/05/2024".
         */
        const val SHIP_DATE_FORMAT = "MM/dd/yyyy"

        const val EXPIRATION_DATE_FORMAT_TIMEZONE_DIALOG_STRING = "EEE, MMMM d, yyyy 'at' h:mmaa z"

        /**
         * Returns the shared array itself, so writing into it changes parsing for every caller.
         */
        fun getDateTimeParsers() = parsers

        /**
         * Parsers for the supported input date formats
         */
        private val parsers = arrayOfNulls<DateTimeParser>(14).apply {
            // The array size of 14 must match the slots filled here; any slot left unset stays
            // null. This pattern holds only a time, so it yields no date fields.
            this[0] = DateTimeFormat.forPattern(BASE_TIME_FORMAT).parser
            this[1] = DateTimeFormat.forPattern(MONTH_DATE_YEAR_TIME).parser
            this[2] = DateTimeFormat.forPattern(DAY_MONTH_DATE_YEAR_SPACE_TIME).parser
            this[3] = DateTimeFormat.forPattern(DAY_MONTH_DATE_YEAR_TIME).parser
            this[4] = DateTimeFormat.forPattern(DAY_MONTH_DATE_TIME_FORMAT).parser
            this[5] = DateTimeFormat.forPattern(FULL_DAY_MONTH_DATE_YEAR_SPACE_TIME).parser
            this[6] = DateTimeFormat.forPattern(DAY_MONTH_DATE_YEAR).parser
            // "SSS" reads milliseconds and "Z" an offset without a colon, like +0000.
            this[7] = DateTimeFormat.forPattern(YEAR_MONTH_DATE_TIME_TIMEZONE_FORMAT).parser
            this[8] = DateTimeFormat.forPattern(YEAR_MONTH_DATE_TIME_FORMAT).parser
            this[9] = DateTimeFormat.forPattern(YEAR_MONTH_DATE_FORMAT).parser
            this[10] = DateTimeFormat.forPattern(MONTH_DATE_YEAR).parser
            this[11] = DateTimeFormat.forPattern(MONTH_DATE_YEAR_HOUR_MINUTE_SECOND).parser
            this[12] = DateTimeFormat.forPattern(MONTH_DATE_YEAR_HOUR_MINUTE_SECOND_AM_PM).parser
            this[13] = DateTimeFormat.forPattern(PROMO_TIMESTAMP_DATE_FORMAT).parser
        }
    }
}
