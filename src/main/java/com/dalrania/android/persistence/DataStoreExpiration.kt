package com.dalrania.android.persistence

import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

/**
 * Defines possible Data expiration strategies to be used with given [DataStore]
 */
sealed class DataStoreExpiration<in T> {

    /**
     * Determines if a given [DataStore] entry is expired
     *
     * @param data - the [DSEntry] [T] to evaluate
     */
    abstract fun isExpired(data: DSEntry<out T>): Boolean

    /**
     * No data expiration.
     */
    class Never<T>: DataStoreExpiration<T>() {
        override fun isExpired(data: DSEntry<out T>) = false
    }

    /**
     * Expire data at the given relative time after it was created/updated.
     *
     * @param timeUnit - unit of measurement to determine when to expire
     * @param amount - amount of [timeUnit] after entry is created at which to consider the entry expired
     */
    data class Time<T>(
        val timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        val amount: Long
    ): DataStoreExpiration<T>() {
        /**
         * Expired once timestamp plus amount converted to millis is in the past, e.g.
         * Time(TimeUnit.HOURS, 2) on an entry stamped at 10:00 is expired after 12:00.
         */
        override fun isExpired(data: DSEntry<out T>) =
            DateTime(data.timestamp + timeUnit.toMillis(amount)).isBeforeNow
    }

    /**
     * Expires on the given date.
     *
     * @param expiration - the date to use to determine expiration
     */
    data class Date<T>(
        val expiration: DateTime
    ): DataStoreExpiration<T>() {
        /**
         * Compares the current time, not the entry's own timestamp: every entry is expired once
         * expiration is in the past.
         */
        override fun isExpired(data: DSEntry<out T>) =
            expiration.isBeforeNow
    }

    /**
     * Expire the data based on the calculated date from the given [calculatedDate] function.
     *
     * @param calculatedDate - the function, that given the stored [T], will calculate the date to use to determine expiration
     * @param fallback - the [DataStoreExpiration] to fall back to if [calculatedDate] doesn't return a date
     */
    data class CalculatedDate<T>(
        val calculatedDate: (T) -> DateTime?,
        val fallback: DataStoreExpiration<T>? = null
    ): DataStoreExpiration<T>() {
        /**
         * A non-null calculated date decides alone; a null one defers to fallback, and with no
         * fallback the entry never expires.
         */
        override fun isExpired(data: DSEntry<out T>) =
            calculatedDate(data.data)?.isBeforeNow ?: fallback?.isExpired(data) ?: false
    }
}
