/*
 * Gson-mapped favorites payload with a total count, separate performer and sports counts, and two
 * lists that both use PerformerResponse.
 */
package com.dalrania.model.response.favoritesManager

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Counts default to 0 and lists to null, so callers must handle absent lists.
 */
data class FavoritePerformersAndSportsResponse(
        @SerializedName("count")
        val totalCount: Int = 0,
        @SerializedName("countPerformers")
        val performerCount: Int = 0,
        @SerializedName("countSports")
        val sportsCount: Int = 0,
        @SerializedName("performers")
        val performers: List<PerformerResponse>? = null,
        @SerializedName("sports")
        val sports: List<PerformerResponse>? = null) : Serializable
