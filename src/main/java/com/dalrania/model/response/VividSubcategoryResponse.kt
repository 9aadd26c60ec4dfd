/*
 * Gson-mapped payload carrying a count, an optional category name and the VividSubcategory list
 * read from the subcategories key.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.VividSubcategory

import java.io.Serializable

data class VividSubcategoryResponse(
        @SerializedName("count")
        val count: Int,
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("subcategories")
        val subcategories: List<VividSubcategory>) : Serializable
