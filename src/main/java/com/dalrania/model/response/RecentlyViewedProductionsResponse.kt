/*
 * Immutable page of productions with offset and count; productions falls back to an empty list
 * when the constructor omits it.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.Production
import java.io.Serializable

data class RecentlyViewedProductionsResponse(
    @SerializedName("productions") val productions: List<Production> = emptyList(),
    @SerializedName("offset") val offset: Int,
    @SerializedName("count") val count: Int
) : Serializable
