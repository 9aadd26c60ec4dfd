package com.dalrania.android.managers

import android.os.SystemClock
import com.dalrania.model.entities.PerformanceTrace

/**
 * Times named traces in milliseconds of elapsed real time: the app's fixed [PerformanceTrace]s and the page
 * traces that screens key by page name. A stopped trace keeps its duration for [getTraceTime].
 */
class PerformanceManager {

    private val started = mutableMapOf<String, Long>()
    private val durations = mutableMapOf<String, Long>()

    fun startTrace(trace: PerformanceTrace) = start(trace.trace)

    /** Returns null when the trace was never started. */
    fun stopTrace(trace: PerformanceTrace): Long? = stop(trace.trace)

    /** The stopped trace's duration, or the time so far while it runs; null if never started. */
    fun getTraceTime(trace: PerformanceTrace): Long? = synchronized(this) {
        started[trace.trace]?.let { SystemClock.elapsedRealtime() - it } ?: durations[trace.trace]
    }

    fun startPageTrace(pageName: String) = start(PAGE_PREFIX + pageName)

    fun stopPageTrace(pageName: String): Long? = stop(PAGE_PREFIX + pageName)

    @Synchronized
    private fun start(name: String) {
        started[name] = SystemClock.elapsedRealtime()
    }

    @Synchronized
    private fun stop(name: String): Long? {
        val start = started.remove(name) ?: return null
        return (SystemClock.elapsedRealtime() - start).also { durations[name] = it }
    }

    private companion object {
        const val PAGE_PREFIX = "page: "
    }
}
