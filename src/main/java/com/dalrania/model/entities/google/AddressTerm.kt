/*
 * One Gson-mapped term of an autocomplete prediction, holding its offset and value; both nullable.
 */
package com.dalrania.model.entities.google

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AddressTerm constructor(
    @SerializedName("offset") val offset: Int? = null,
    @SerializedName("value") val value: String? = null
) : Serializable
