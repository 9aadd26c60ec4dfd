package com.selviren.mobile.sdk.core.action

import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.analytics.extensions.createErrorEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.ActionPayload

/**
 * Reports actions that could not be handled. It only logs and never throws.
 */
internal interface ActionHandler {

    /**
     * Delegate used for logging analytics events.
     */
    val analyticsLoggerDelegate: AnalyticsLoggerDelegate?

    /**
     * Method for reporting an action error
     *
     * @param errorMessage The error message.
     * @param actionName The action triggered that caused the error.
     */
    fun reportActionError(
        errorMessage: String,
        actionName: String
    ) {
        // Does nothing when no delegate is set. Every error is logged under the one event name
        // "actionHandlerMissingController".
        analyticsLoggerDelegate?.logEvent(
            createErrorEvent(
                event = "actionHandlerMissingController", error = errorMessage
            ).addPayload(
                ActionPayload(actionName)
            )
        )
    }
}
