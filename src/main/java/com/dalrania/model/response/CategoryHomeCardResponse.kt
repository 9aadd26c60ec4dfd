/*
 * Serializable page of HomeCardResponse results; Gson reads offset, count and results from JSON
 * keys of the same names, and none of them has a default.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CategoryHomeCardResponse(@SerializedName("offset") val offset: Int,
                                    @SerializedName("count") val count: Int,
                                    @SerializedName("results") val results: List<HomeCardResponse>) : Serializable
