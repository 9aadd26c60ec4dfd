package com.dalrania.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Request object to
 * create a favorite productions list based on a search
 *
 * @param[regionId] region id
 * @param[startDate] start date
 * @param[endDate] end date
 * @param[productionIdList] production id list
 * @param[venueIdList] venue id list
 * @param[performerIdList] performer id list
 */
data class FavoriteProductionsRequest(
    @field:SerializedName("regionId")
    val regionId: Long? = null,
    @field:SerializedName("startDate")
    val startDate: String? = null,
    @field:SerializedName("endDate")
    val endDate: String? = null,
    @field:SerializedName("eventIdList")
    val productionIdList: List<Long>? = null,
    @field:SerializedName("venueIdList")
    val venueIdList: List<Long>? = null,
    @field:SerializedName("performerIdList")
    val performerIdList: List<Long>? = null): Serializable
