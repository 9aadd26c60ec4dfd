package com.selviren.mobile.sdk.core.natives.persistence

import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.feature.FeatureActionController
import com.selviren.mobile.sdk.core.feature.persistence.PersistenceActionHandler
import com.selviren.mobile.sdk.core.feature.persistence.PersistenceActionMessenger
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * A native facade controller for SharedPreference persistence logic.
 */
internal class NativePersistenceController(
    private val keyValueStore: SharedPrefsKeyValueStore = SharedPrefsKeyValueStore(),
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?
) : FeatureActionController {

    /**
     * Reads go through WeakReferenceDelegate and can yield null at any access, so the nullable
     * calls below must keep working without a logger.
     */
    private val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakReferenceDelegate(analyticsLoggerDelegate)

    /**
     * Public facing get method for the feature action.
     */
    fun getStoredValue(key: String) = keyValueStore.get(key, true)

    /**
     * Public facing put method for the feature action.
     */
    fun putStoredValue(key: String, value: String?) = keyValueStore.put(key, value, true)

    /**
     * Returns an instance of [PersistenceActionMessenger] to handle all persistence actions.
     * @return instance of [PersistenceActionMessenger].
     */
    override fun provideActionMessenger(): PersistenceActionMessenger {
        // A new handler and messenger are built on every call and nothing is cached. The handler
        // gets this controller, and each logger read here may differ from the next.
        val persistenceActionHandler = PersistenceActionHandler(this, analyticsLoggerDelegate)
        return PersistenceActionMessenger(
            actionHandler = persistenceActionHandler,
            analyticsLoggerDelegate = analyticsLoggerDelegate
        )
    }
}
