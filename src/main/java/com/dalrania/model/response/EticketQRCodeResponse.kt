/*
 * Serializable holder for an Eticket list read from the ticketList key and an optional
 * originalFile string.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.Eticket

import java.io.Serializable

class EticketQRCodeResponse : Serializable {

    @SerializedName("ticketList")
    var eticketList: List<Eticket>? = null

    var originalFile: String? = null
}
