package com.dalrania.model.entities.spotify

import com.google.gson.annotations.SerializedName

/**
 * One page of a Spotify Web API list; next is the absolute URL of the following page, null on the
 * last one.
 */
data class Pager<T>(
    @SerializedName("href") val href: String? = null,
    @SerializedName("items") val items: List<T> = emptyList(),
    @SerializedName("limit") val limit: Int = 0,
    @SerializedName("offset") val offset: Int = 0,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("next") val next: String? = null,
    @SerializedName("previous") val previous: String? = null
)
