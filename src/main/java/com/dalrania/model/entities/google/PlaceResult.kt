/*
 * Gson-mapped place details holding address components, with a lookup for the first component
 * tagged with a given type.
 */
package com.dalrania.model.entities.google

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PlaceResult constructor(
    @SerializedName("address_components") val addressComponent: List<AddressComponent> = emptyList())
    : Serializable {

    /**
     * Gives null when no component carries the type.
     */
    fun getComponentByType(type: AddressComponentType): AddressComponent? {
        return addressComponent.firstOrNull { type in it.types }
    }
}
