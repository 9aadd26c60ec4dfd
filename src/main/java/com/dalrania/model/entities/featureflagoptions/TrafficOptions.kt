/*
 * Wraps a nullable TrafficType that Gson reads from the "traffic_type" key.
 */
package com.dalrania.model.entities.featureflagoptions

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.TrafficType

data class TrafficOptions(
        @SerializedName("traffic_type")
        val trafficType: TrafficType?
)
