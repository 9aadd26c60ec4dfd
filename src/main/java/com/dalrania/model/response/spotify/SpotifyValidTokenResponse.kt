/*
 * Holds two Gson-decoded flags: whether a Spotify token is valid and whether it was previously
 * connected.
 */
package com.dalrania.model.response.spotify

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SpotifyValidTokenResponse(
    @SerializedName("valid") val valid: Boolean,
    @SerializedName("previouslyConnected") val previouslyConnected:Boolean
) : Serializable
