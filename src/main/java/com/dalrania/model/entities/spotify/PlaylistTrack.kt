/*
 * Gson model of one playlist entry and the track inside it, with defaults on every property so a
 * sparse or missing JSON key still yields an object.
 */
package com.dalrania.model.entities.spotify

import com.google.gson.annotations.SerializedName

/**
 * One entry of a playlist's tracks page.
 */
data class PlaylistTrack(
    @SerializedName("added_at") val addedAt: String? = null,
    @SerializedName("is_local") val isLocal: Boolean = false,
    @SerializedName("track") val track: Track? = null
) {
    /**
     * artists defaults to an empty list, so callers can iterate it without a null check.
     */
    data class Track(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("uri") val uri: String? = null,
        @SerializedName("artists") val artists: List<Artist> = emptyList()
    )
}
