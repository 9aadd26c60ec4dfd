/*
 * Gson-mapped venue start date, time and zone, where a null time is shown as TBD.
 */
package com.dalrania.model.entities.today

import com.google.gson.annotations.SerializedName

data class CarouselEntryVenueDateTime(
        @SerializedName("date") val date: String?,
        @SerializedName("time") val time: String?, 
        @SerializedName("timeZone") val timeZone: String)
