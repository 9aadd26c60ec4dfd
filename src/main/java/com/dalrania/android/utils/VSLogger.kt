/*
 * Wraps the global Logger so code logs through an injectable object, and also sends errors that
 * carry a throwable to a DebuggingLogger. configLogger must run first, because it registers the
 * adapters that receive every Logger call. One adapter prints to Logcat only when
 * BuildVarWrapper.DEBUG is true, and the other hands output to the given DebuggingLogger.
 */
package com.dalrania.android.utils

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import unnamed.DebuggingLogger
import unnamed.DebuggingLoggerAdapter

/**
 * By default the DebuggingLogger is built from a lambda that supplies the FirebaseCrashlytics
 * instance; callers can pass another.
 */
class VSLogger(private val debuggingLogger: DebuggingLogger = DebuggingLogger {
    FirebaseCrashlytics.getInstance()
}) {

    companion object {

        private const val METHOD_COUNT_DEBUG = 7
        private const val METHOD_COUNT_PROD = 3

        private const val METHOD_COUNT_OFFSET = 6

        const val SILENT = -1

        const val TAG = "VSLogger"

        /**
         * Each call adds another pair of adapters to the global Logger, so calling it twice prints
         * each message twice.
         */
        fun configLogger(debuggingLogger: DebuggingLogger) {
            val formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag(TAG)
                .methodOffset(METHOD_COUNT_OFFSET)
                .methodCount(METHOD_COUNT_PROD)
                .showThreadInfo(false)
                .methodOffset(METHOD_COUNT_OFFSET)
                .build()

            // Logger Android Adapter - Prints on Logcat for debug builds only
            Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
                override fun isLoggable(priority: Int, tag: String?): Boolean {
                    // Gates every priority on the build flag, so when it is false nothing is
                    // printed to Logcat through this adapter.
                    return BuildVarWrapper.DEBUG
                }

                override fun log(priority: Int, tag: String?, message: String) {
                    var filteredPriority = priority
                    // SILENT (-1) is not an android.util.Log priority, so messages from silent()
                    // are printed at VERBOSE instead.
                    if (filteredPriority == SILENT) {
                        filteredPriority = Log.VERBOSE
                    }
                    super.log(filteredPriority, tag, message)
                }
            })

            Logger.addLogAdapter(DebuggingLoggerAdapter(debuggingLogger))
        }
    }

    fun d(message: String) {
        Logger.d(message)
    }

    fun e(exceptionToLog: Throwable?, logMessage: String?) {
        Logger.e(exceptionToLog, logMessage ?: "" )
        // The throwable is passed to report() as it is, null included, whether or not the Logcat
        // adapter is on, since this call does not go through Logger.
        debuggingLogger.report(exceptionToLog)
    }

    fun i(message: String) {
        Logger.i(message)
    }

    fun silent(message: String) {
        Logger.log(SILENT, TAG, message, null)
    }

    fun v(message: String) {
        Logger.v(message)
    }

    fun w(message: String) {
        Logger.w(message)
    }

    fun e(exceptionToLog: Throwable?) {
        // Uses the throwable's own message as the text. A null throwable or null message is logged
        // as an empty string by the two-argument e.
        e(exceptionToLog, exceptionToLog?.message)
    }

    fun e(message: String) {
        Logger.e(message)
    }

    fun e(message: String, args: String) {
        // Hands args to Logger as the format argument for message.
        Logger.e(message, args)
    }
}
