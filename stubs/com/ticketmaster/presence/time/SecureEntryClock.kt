// Stand-in for SecureEntryClock of Ticketmaster's Secure Entry SDK (com.ticketmaster.presence:secure-entry),
// which no registry reachable here serves. It keeps only the members the code calls. Without the SDK's time
// server it syncs against the reference clock that `timeSource` names; with none set, a sync fails.
package com.ticketmaster.presence.time

import android.content.Context
import java.util.Date

class SecureEntryClock private constructor() {

    interface Callback {
        fun onComplete(offset: Long, now: Date?)
        fun onError()
    }

    /** The reference clock in epoch milliseconds; null when no time server is reachable. */
    var timeSource: (() -> Long)? = null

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
