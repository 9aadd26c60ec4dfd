/*
 * Sends the nullable Spotify code under the JSON key code.
 */
package com.dalrania.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UpdateSpotifyCodeRequest(
    @SerializedName("code")
    val code: String?
) : Serializable
