// Stand-in for SecureEntryClock of Ticketmaster's Secure Entry SDK (com.ticketmaster.presence:secure-entry),
// which no registry reachable here serves. It keeps only the members the code calls. Without the SDK's time
// server it syncs against the reference clock that `timeSource` names: Android's network time clock (API 33+);
// on a host without one, or while it has no network time, a sync fails.
package com.ticketmaster.presence.time

import android.content.Context
import android.os.Build
import android.os.SystemClock
import java.util.Date

class SecureEntryClock private constructor() {

    interface Callback {
        fun onComplete(offset: Long, now: Date?)
        fun onError()
    }

    /** The reference clock in epoch milliseconds; null on a host without one. */
    var timeSource: (() -> Long)? =
        if (Build.VERSION.SDK_INT >= 33) { { SystemClock.currentNetworkTimeClock().millis() } } else null

    /** Reads the reference clock and reports the milliseconds to add to the device clock to match it. */
    fun syncTime(callback: Callback) {
        val reference = try {
            timeSource?.invoke()
        } catch (e: Exception) {
            null
        }
        if (reference == null) {
            callback.onError()
            return
        }
        val offset = reference - System.currentTimeMillis()
        callback.onComplete(offset, Date(System.currentTimeMillis() + offset))
    }

    companion object {
        @Volatile
        private var instance: SecureEntryClock? = null

        @JvmStatic
        fun getInstance(context: Context): SecureEntryClock =
            instance ?: synchronized(this) {
                instance ?: SecureEntryClock().also { instance = it }
            }
    }
}
