/*
 * Holds one value per AnalyticsTrackingEvent, with later puts replacing earlier ones. On demand it
 * converts them into a size-capped Firebase Bundle or into the Google dimension and metric maps.
 * Each conversion delegates every entry to the enum's add methods.
 */
package com.dalrania.model.entities.analytics

import android.os.Bundle

class ContextData : HashMap<AnalyticsTrackingEvent, Any?>() {

    /**
     * HashMap iteration order is not insertion order, so when more than 25 entries qualify, which
     * non-base entries are dropped depends on hash order. An entry that adds nothing uses no room.
     */
    fun getFirebaseDimensionBundle(): Bundle {
        val dataBundle = Bundle()

        // Base events are added first so they take priority under the bundle size cap
        filterTo(LinkedHashMap()) { (key, _) ->
            PageName.baseEvents.contains(key)
        }.forEach { (key, value) ->
            if (dataBundle.size() < MAX_FIREBASE_BUNDLE_SIZE) key.addObjectToDimensionBundle(dataBundle, value)
        }

        // The remaining events fill whatever room is left
        filterTo(LinkedHashMap()) { (key, _) ->
            !PageName.baseEvents.contains(key)
        }.forEach { (key, value) ->
            if (dataBundle.size() < MAX_FIREBASE_BUNDLE_SIZE) key.addObjectToDimensionBundle(dataBundle, value)
        }

        return dataBundle
    }

    fun getGoogleDimensionMap(): HashMap<Int, String> {
        val dimensionMap = hashMapOf<Int, String>()

        entries.forEach { (k, v) ->
            k.addObjectToDimensionMap(dimensionMap, v)
        }

        return dimensionMap
    }

    fun getGoogleMetricMap(): HashMap<Int, Float> {
        val metricMap = hashMapOf<Int, Float>()

        entries.forEach { (k, v) ->
            k.addObjectToMetricMap(metricMap, v)
        }

        return metricMap
    }

    companion object {
        const val MAX_FIREBASE_BUNDLE_SIZE = 25
    }
}
