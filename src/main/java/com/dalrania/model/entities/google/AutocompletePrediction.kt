/*
 * Gson-mapped autocomplete suggestion: full description, place id, split main and secondary text,
 * terms and types; only description and placeId lack defaults.
 */
package com.dalrania.model.entities.google

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AutocompletePrediction constructor(
    @SerializedName("description") val description: String?,
    @SerializedName("place_id") val placeId: String?,
    @SerializedName("structured_formatting") val structuredFormat: StructuredFormat? = null,
    @SerializedName("terms") val terms: List<AddressTerm>? = null,
    @SerializedName("types") val types: List<AddressComponentType>? = null
) : Serializable
