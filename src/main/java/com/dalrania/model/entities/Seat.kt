/*
 * Holds one seat's number label and its index, as read from JSON.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Seat(
        @SerializedName("seatNumber") val seatNumber: String? = null,
        @SerializedName("seatIndex") val seatIndex: Int = 0) : Serializable
