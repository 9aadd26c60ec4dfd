/*
 * Immutable page of events read by Gson, with two optional hero image strings.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.Event
import java.io.Serializable

data class ProductionListResponse(
    @SerializedName("offset") val offset: Int,
    @SerializedName("count") val count: Int,
    @SerializedName("events") val productions: List<Event>,
    @SerializedName("heroImage") val heroImage: String? = null,
    @SerializedName("mobileHeroImage") val mobileHeroImage: String? = null
) : Serializable
