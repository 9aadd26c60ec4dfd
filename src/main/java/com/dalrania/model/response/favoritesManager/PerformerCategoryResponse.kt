/*
 * Gson-mapped performer category; its id comes from the lowercase categoryid key, and every field
 * is nullable.
 */
package com.dalrania.model.response.favoritesManager

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PerformerCategoryResponse(
        @SerializedName("categoryid")
        val id: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("eventType")
        val eventType: String? = null) : Serializable
