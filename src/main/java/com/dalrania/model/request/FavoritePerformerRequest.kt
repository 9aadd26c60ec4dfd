package com.dalrania.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Request object to
 * perform favorite performer operations
 *
 * @param[performerIds] performer ids
 * @param[sourceId] source id
 */
data class FavoritePerformerRequest(
    @field:SerializedName("performerIdList")
    val performerIds: List<Long>? = null,
    @field:SerializedName("sourceId")
    val sourceId: Int
) : Serializable {
    /**
     * Allowed sourceId values, marking whether a favorite came from the native app or Spotify.
     */
    companion object {
        const val NATIVE_APP_SOURCE_ID = 1
        const val SPOTIFY_SOURCE_ID = 4
    }
}
