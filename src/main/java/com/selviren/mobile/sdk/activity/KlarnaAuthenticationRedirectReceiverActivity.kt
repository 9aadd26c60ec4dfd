/*
 * Receives a redirect intent and, unless it was started for a result, forwards the intent's data
 * URI to KlarnaRedirectLauncherActivity once IntentUtils.sanitize accepts the incoming intent.
 * Each path reports to analytics through an AnalyticsManagerImpl built with null. A multiple-task
 * warning is logged before forwarding. The activity finishes itself at the end of onCreate
 * whichever branch ran, so it never stays on screen.
 */
package com.selviren.mobile.sdk.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsManagerImpl
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.ActivityPayload
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.log.logWarning
import com.selviren.mobile.sdk.core.util.platform.IntentUtils
import com.selviren.mobile.sdk.core.util.platform.hasMultipleTasks
import com.selviren.mobile.sdk.core.util.platform.isStartedForResult

/**
 * Receives the authentication redirect and forwards it to [KlarnaRedirectLauncherActivity].
 */
class KlarnaAuthenticationRedirectReceiverActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Guard against being started for a result.
        val isCalledForResult = isStartedForResult(activity = this)
        // When started for a result, nothing is forwarded. The error event carries an
        // ActivityPayload so the caller can be identified.
        if (isCalledForResult) {
            val message = "KlarnaAuthenticationRedirectReceiverActivity was started for a result " +
                "unexpectedly by ${callingActivity?.className}"
            logError(message)
            val dependencyContainer = AnalyticsManagerImpl(null)
            dependencyContainer.logEvent(
                AnalyticsEvent.createError("authenticationRedirectReceiverCalledForResult", message)
                    .addPayload(ActivityPayload.create(this))
            )
        } else {
            val dependencyContainer = AnalyticsManagerImpl(null)
            // This is only a warning: forwarding still goes ahead when several tasks are detected.
            if (hasMultipleTasks(activity = this)) {
                val message = "Detected multiple tasks. Authentication Browser might not be able to work " +
                    "properly on multiple task app."
                logWarning(message)
                dependencyContainer.logEvent(
                    AnalyticsEvent.createError("multipleTaskDetected", message)
                )
            }

            // Forwarding happens only in onSuccess. A failed sanitize logs an error event instead,
            // and the redirect is dropped.
            IntentUtils.sanitize(intent)
                .onSuccess {
                    dependencyContainer.logEvent(
                        AnalyticsEvent.create(Analytics.Event.AUTHENTICATION_REDIRECT_RECEIVER_CALLED.eventName)
                    )
                    // Forward the redirect data to KlarnaRedirectLauncherActivity
                    val startIntent = Intent(this, KlarnaRedirectLauncherActivity::class.java).apply {
                        action = Intent.ACTION_VIEW
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        data = intent.data
                        // With SINGLE_TOP and CLEAR_TOP, an existing launcher instance in the task
                        // is brought to the top and the activities above it are cleared. That
                        // instance then receives this intent through onNewIntent rather than a new
                        // instance being created.
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                    startActivity(startIntent)
                }.onFailure {
                    // A built message naming the calling activity is used when the failure has no
                    // message of its own.
                    val message = it.message
                        ?: "KlarnaAuthenticationRedirectReceiverActivity was created but its intent is " +
                            "not sanitized.Source: ${callingActivity?.className}"
                    logError(message)
                    dependencyContainer.logEvent(
                        AnalyticsEvent.createError("authenticationRedirectReceiverCalledWithUnsanitizedIntent", message)
                            .addPayload(ActivityPayload.create(this))
                    )
                }
        }

        // Close page
        finish()
    }
}
