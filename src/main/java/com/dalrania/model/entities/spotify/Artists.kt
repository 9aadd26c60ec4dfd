package com.dalrania.model.entities.spotify

import com.google.gson.annotations.SerializedName

/**
 * The reply of GET /v1/artists?ids=…, one entry per requested id.
 */
data class Artists(
    @SerializedName("artists") val artists: List<Artist> = emptyList()
)
