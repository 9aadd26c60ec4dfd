/*
 * Answers persistence requests by reading and writing through a NativePersistenceController,
 * returning each outcome as a Result for the messenger to turn into a reply. Because the
 * controller is held weakly, both actions read it afresh and fail with a reported error once it is
 * gone.
 */
package com.selviren.mobile.sdk.core.feature.persistence

import com.selviren.mobile.sdk.core.action.ActionHandler
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.feature.persistence.action.model.GetDataRequest
import com.selviren.mobile.sdk.core.feature.persistence.action.model.GetDataResponse
import com.selviren.mobile.sdk.core.feature.persistence.action.model.PutDataRequest
import com.selviren.mobile.sdk.core.feature.persistence.action.model.PutDataResponse
import com.selviren.mobile.sdk.core.natives.persistence.NativePersistenceController
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Carries out the persistence actions received by [PersistenceActionMessenger].
 */
internal class PersistenceActionHandler(
    nativePersistenceController: NativePersistenceController,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?
) : ActionHandler {

    /**
     * Null when the handler was built with null or once the controller has been collected.
     */
    private val nativePersistenceController by WeakReferenceDelegate(nativePersistenceController)
    override val analyticsLoggerDelegate by WeakReferenceDelegate(analyticsLoggerDelegate)

    fun getData(request: GetDataRequest): Result<GetDataResponse> {
        val controller = nativePersistenceController ?: return controllerMissing("getData")
        return Result.success(GetDataResponse(controller.getStoredValue(request.key)))
    }

    /**
     * The response carries the value now stored under the key.
     */
    fun putData(request: PutDataRequest): Result<PutDataResponse> {
        val controller = nativePersistenceController ?: return controllerMissing("putData")
        // A false from the controller becomes a failure naming the key, e.g. key "theme" gives
        // "Failed to store the value of theme".
        return if (controller.putStoredValue(request.key, request.value)) {
            Result.success(PutDataResponse(request.value))
        } else {
            Result.failure(RuntimeException("Failed to store the value of ${request.key}"))
        }
    }

    /**
     * Reports the missing controller with the action name through reportActionError, then returns
     * the same message as a failure so the caller can reply with it.
     */
    private fun <T> controllerMissing(actionName: String): Result<T> {
        reportActionError(CONTROLLER_MISSING_MESSAGE, actionName)
        return Result.failure(RuntimeException(CONTROLLER_MISSING_MESSAGE))
    }

    private companion object {
        const val CONTROLLER_MISSING_MESSAGE = "NativePersistenceController is null"
    }
}
