/*
 * Immutable, Java-serializable filter for recently viewed productions, with every field optional
 * and defaulting to null.
 */
package com.dalrania.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson maps productionIdList to the JSON key "eventIdList"; every other key matches its property
 * name.
 */
data class RecentlyViewedProductionsRequest(
        @SerializedName("regionId")
        val regionId: Long? = null,
        @SerializedName("startDate")
        val startDate: String? = null,
        @SerializedName("endDate")
        val endDate: String? = null,
        @SerializedName("eventIdList")
        val productionIdList: List<Long>? = null,
        @SerializedName("venueIdList")
        val venueIdList: List<Long>? = null,
        @SerializedName("performerIdList")
        val performerIdList: List<Long>? = null) : Serializable
