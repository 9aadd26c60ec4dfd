/*
 * Gson-mapped payload with a category count and an optional category list that may be null.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VividCategoryListResponse(
        @SerializedName("count")
        val count: Int,
        @SerializedName("categories")
        val categoryList: List<VividCategoryResponse>? = null) : Serializable
