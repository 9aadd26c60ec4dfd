/*
 * Gson-mapped main and secondary text of an autocomplete prediction; either may be null.
 */
package com.dalrania.model.entities.google

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StructuredFormat constructor(
    @SerializedName("main_text") val mainText: String?,
    @SerializedName("secondary_text") val secondaryText: String?
) : Serializable
