/*
 * Gson-mapped part of a place address: its long and short names and the component types it is
 * tagged with, empty by default.
 */
package com.dalrania.model.entities.google

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AddressComponent constructor(
    @SerializedName("long_name") val longName: String? = null,
    @SerializedName("short_name") val shortName: String? = null,
    @SerializedName("types") val types: List<AddressComponentType> = emptyList()
) : Serializable
