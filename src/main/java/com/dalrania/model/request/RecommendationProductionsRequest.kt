/*
 * Holds the optional filters of a recommendations query; Gson writes each field under its
 * @SerializedName key, and includeSuggested alone defaults to true.
 */
package com.dalrania.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * productionIdList is sent under the key eventIdList, so renaming the property does not change the
 * wire name.
 */
data class RecommendationProductionsRequest(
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
    val performerIdList: List<Long>? = null,

    @SerializedName("categoryIdList")
    val categoryIdList: List<Long>? = null,

    @SerializedName("subcategoryIdList")
    val subcategoryIdList: List<Long>? = null,

    @SerializedName("includeSuggested")
    val includeSuggested: Boolean = true
) : Serializable
