/*
 * Shares an order's tickets; the shareFiles property is sent under the JSON key sharedFiles.
 */
package com.dalrania.model.request

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.SharedTicket

import java.io.Serializable

data class ShareTicketRequest(
        @SerializedName("orderId")
        val orderId: Long,

        @SerializedName("sharedFiles")
        val shareFiles: List<SharedTicket>
) : Serializable
