/*
 * Immutable page of items of any type, with the total count and offset read through Gson.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName

data class PagedResult<out T>(
        @SerializedName("totalCount") val totalCount: Int,
        @SerializedName("offset") val offset: Int,
        @SerializedName("items") val items: List<T>
)
