/*
 * Holds one performer entry read by Gson, mapping the JSON keys id and name onto performerId and
 * performerName, and the other keys onto fields of the same name.
 */
package com.dalrania.model.response.onboarding

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.performer.PerformerCategory

/**
 * The image fields default to null, and favorite, rank and eventCount default to false or zero.
 * Category is the only var, so it can be replaced after the object is built.
 */
data class PopularRecommendedArtist(
    @SerializedName("id")
    val performerId: Long,

    @SerializedName("name")
    val performerName: String,

    @SerializedName("category")
    var category: PerformerCategory,

    @SerializedName("thumbnailImage")
    val thumbnailImage: String? = null,

    @SerializedName("heroImage")
    val heroImage: String? = null,

    @SerializedName("mobileHeroImage")
    val mobileHeroImage: String? = null,

    @SerializedName("backgroundImage")
    val backgroundImage: String? = null,

    @SerializedName("favorite")
    val isFavorite: Boolean = false,

    @SerializedName("rank")
    val rank: Int = 0,

    @SerializedName("eventCount")
    val eventCount: Int = 0
)
