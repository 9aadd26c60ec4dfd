/*
 * Carries a Spotify artist scan result decoded by Gson: a running flag plus three separate artist
 * lists.
 */
package com.dalrania.model.response.spotify

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.spotify.SpotifyScanPerformer
import java.io.Serializable

/**
 * Every property has a default, so a key absent from the JSON leaves false or an empty list.
 */
class SpotifyScanResponse(
    @SerializedName("running") val running: Boolean = false,
    @SerializedName("topArtists") val topArtists:List<SpotifyScanPerformer> = emptyList(),
    @SerializedName("recentlyPlayedArtists") val recentlyPlayedArtists:List<SpotifyScanPerformer> = emptyList(),
    @SerializedName("otherArtists") val otherArtists:List<SpotifyScanPerformer> = emptyList()
) : Serializable
