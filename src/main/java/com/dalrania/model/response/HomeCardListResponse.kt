/*
 * One page of home cards read from JSON, with the page's offset and result count alongside the
 * card list.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HomeCardListResponse(
    @SerializedName("offset") val offset: Int,
    @SerializedName("count") val count: Int,
    @SerializedName("results")val results: List<HomeCardResponse>
) : Serializable
