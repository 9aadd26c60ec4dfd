/*
 * Gson fills eticketUri from the JSON key electronicTicketURI, and it stays null if that key is
 * absent.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EticketPdfResponse : Serializable {
    @SerializedName("electronicTicketURI")
    var eticketUri: String? = null
}
