package com.dalrania.android.managers

import android.os.SystemClock

/** Marks the point where the application's start work is done, in elapsed real time. */
class AppStartupManager {

    companion object {

        /** Null until [initialize] has run. */
        var startupCompletedAt: Long? = null
            private set

        @JvmStatic
        fun initialize() {
            startupCompletedAt = SystemClock.elapsedRealtime()
        }
    }
}
