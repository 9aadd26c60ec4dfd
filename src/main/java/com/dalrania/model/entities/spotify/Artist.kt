/*
 * A Spotify artist as Gson reads it, with each field under its JSON key and genres defaulting to
 * an empty list.
 */
package com.dalrania.model.entities.spotify

import com.google.gson.annotations.SerializedName

data class Artist(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("href") val href: String? = null,
    @SerializedName("genres") val genres: List<String> = emptyList(),
    @SerializedName("popularity") val popularity: Int? = null
)
