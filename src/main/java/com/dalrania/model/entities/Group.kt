/*
 * Gson model of a group mapped from one- or two-letter JSON keys; every value, including counts,
 * prices and yes/no fields such as isGrouped and hasTickets, stays a nullable string.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

class Group {

    @SerializedName(value = "t")
    var noTickets: String? = null
    @SerializedName(value = "i")
    var id: String? = null
    @SerializedName(value = "n")
    var name: String? = null
    @SerializedName(value = "g")
    var isGrouped: String? = null
    @SerializedName(value = "q")
    var quantity: String? = null
    @SerializedName(value = "c")
    var color: String? = null
    @SerializedName(value = "l")
    var lowPrice: String? = null
    @SerializedName(value = "h")
    var highPrice: String? = null
    @SerializedName(value = "a")
    var hasTickets: String? = null
    /**
     * Declared val but still filled by Gson through reflection.
     */
    @SerializedName(value = "z")
    val zoneName: String? = null
    @SerializedName(value = "zd")
    val zoneDescription: String? = null
}
