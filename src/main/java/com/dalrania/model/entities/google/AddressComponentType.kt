/*
 * Address component types that Gson reads from their snake_case JSON names; the two administrative
 * area levels get shorter constant names.
 */
package com.dalrania.model.entities.google

import com.google.gson.annotations.SerializedName

enum class AddressComponentType {
    @SerializedName("street_number") STREET_NUMBER,
    @SerializedName("route") ROUTE,
    @SerializedName("neighborhood") NEIGHBORHOOD,
    @SerializedName("locality") LOCALITY,
    @SerializedName("administrative_area_level_1") ADMIN_LEVEL_1,
    @SerializedName("administrative_area_level_2") ADMIN_LEVEL_2,
    @SerializedName("country") COUNTRY,
    @SerializedName("postal_code") POSTAL_CODE
}
