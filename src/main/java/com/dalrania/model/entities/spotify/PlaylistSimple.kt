/*
 * Gson model of a trimmed-down playlist. Each property maps one JSON key through @SerializedName
 * and has a default, so a missing key leaves null, or 0 for the track total.
 */
package com.dalrania.model.entities.spotify

import com.google.gson.annotations.SerializedName

data class PlaylistSimple(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("owner") val owner: UserPublic? = null,
    @SerializedName("tracks") val tracks: Tracks? = null
) {
    /**
     * Link to the playlist's tracks and their count.
     */
    data class Tracks(
        @SerializedName("href") val href: String? = null,
        @SerializedName("total") val total: Int = 0
    )

    /**
     * Owner reference that keeps only the id and display name; any other owner keys in the JSON
     * are not mapped.
     */
    data class UserPublic(
        @SerializedName("id") val id: String? = null,
        @SerializedName("display_name") val displayName: String? = null
    )
}
