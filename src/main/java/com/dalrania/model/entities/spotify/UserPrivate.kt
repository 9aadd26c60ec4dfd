package com.dalrania.model.entities.spotify

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as returned by GET /v1/me.
 */
data class UserPrivate(
    @SerializedName("id") val id: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("uri") val uri: String? = null
)
