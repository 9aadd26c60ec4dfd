package com.selviren.mobile.sdk.core.util.platform

import android.content.Context
import android.content.Intent
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.analytics.extensions.createErrorEvent
import com.selviren.mobile.sdk.core.log.logError

internal object IntentUtils {

    /**
     * True when an installed activity can handle [intent].
     */
    fun canHandle(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    /**
     * Starts the chooser [intent]; false (logged and tracked) when it cannot be started.
     */
    fun startChooser(context: Context, intent: Intent, analyticsLoggerDelegate: AnalyticsLoggerDelegate?): Boolean =
        try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            val message = "Failed to start the chooser: ${e.message}"
            logError(message)
            analyticsLoggerDelegate?.logEvent(createErrorEvent("startChooserFailed", message))
            false
        }
}
