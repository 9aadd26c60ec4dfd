/*
 * Supplies times from the device clock: epoch milliseconds, and the current date-time in the
 * default time zone. syncTime passes a fixed attempt count to sync.
 */
package com.dalrania.android.utils

import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ClockUtils(
        private val logger: VSLogger
) {

    fun currentTimeInMillis(): Long {
        return System.currentTimeMillis()
    }

    fun syncTime() {
        sync(FAILED_SYNC_ATTEMPTS)
    }

    fun today(): DateTime {
        return DateTime.now(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    }

    private fun sync(attempts: Int) {
        // No-op: time is taken from the device clock.
    }

    companion object {
        private const val FAILED_SYNC_ATTEMPTS = 3
    }
}
