package com.dalrania.android.utils

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import unnamed.DebuggingLogger
import unnamed.DebuggingLoggerAdapter
import unnamed.li0
import unnamed.qi0
import unnamed.si0

/**
 * By default, reports go through FirebaseCrashlytics.
 */
class VSLogger(private val debuggingLogger: DebuggingLogger = DebuggingLogger {
    FirebaseCrashlytics.getInstance()
}) {

    companion object {

        private const val METHOD_COUNT_DEBUG = 7
        private const val METHOD_COUNT_PROD = 3

        private const val METHOD_COUNT_OFFSET = 6

        /**
         * Not an android.util.Log level. The Logcat adapter maps it to VERBOSE before printing.
         */
        const val SILENT = -1

        const val TAG = "VSLogger"

        fun configLogger(debuggingLogger: DebuggingLogger) {
            val formatStrategy = si0.j()
                .e(TAG)
                .c(METHOD_COUNT_OFFSET)
                .b(METHOD_COUNT_PROD)
                .d(false)
                .c(METHOD_COUNT_OFFSET)
                .a()

            // Logger Android Adapter - Prints on Logcat for debug builds only
            qi0.a(object : li0(formatStrategy) {
                override fun isLoggable(priority: Int, tag: String?): Boolean {
                    // Logcat output depends only on BuildVarWrapper.DEBUG, and priority and tag
                    // are ignored.
                    return BuildVarWrapper.DEBUG
                }

                override fun log(priority: Int, tag: String?, message: String) {
                    var filteredPriority = priority
                    if (filteredPriority == SILENT) {
                        filteredPriority = Log.VERBOSE
                    }
                    super.log(filteredPriority, tag, message)
                }
            })

            // Registered as a second adapter next to the Logcat one.
            qi0.a(DebuggingLoggerAdapter(debuggingLogger))
        }
    }

    fun d(message: String) {
        qi0.b(message)
    }

    // A null message becomes an empty string. The throwable, even if null, is also passed to
    // debuggingLogger.
    fun e(exceptionToLog: Throwable?, logMessage: String?) {
        qi0.d(exceptionToLog, logMessage ?: "" )
        debuggingLogger.report(exceptionToLog)
    }

    fun i(message: String) {
        qi0.e(message)
    }

    // Uses SILENT priority and TAG, which Logcat prints as VERBOSE in debug builds.
    fun silent(message: String) {
        qi0.f(SILENT, TAG, message, null)
    }

    fun v(message: String) {
        qi0.g(message)
    }

    fun w(message: String) {
        qi0.h(message)
    }

    // Uses the throwable's own message, which may be null.
    fun e(exceptionToLog: Throwable?) {
        e(exceptionToLog, exceptionToLog?.message)
    }

    // Unlike the Throwable overloads, these string-only overloads never call
    // debuggingLogger.report.
    fun e(message: String) {
        qi0.c(message)
    }

    fun e(message: String, args: String) {
        qi0.c(message, args)
    }
}
