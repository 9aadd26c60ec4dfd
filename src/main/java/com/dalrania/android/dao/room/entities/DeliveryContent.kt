/*
 * Serializable holder that Gson fills from JSON; a missing key leaves the field at its default of
 * 0 or null.
 */
package com.dalrania.android.dao.room.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeliveryContent : Serializable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("deliveryMethodId")
    var deliveryMethodId: Long = 0

    @SerializedName("tip")
    var tip: String? = null

    @SerializedName("description")
    var description: String? = null

}
