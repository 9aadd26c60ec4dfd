/*
 * Ticket data for one order line as deserialized. Most fields are nullable, so a JSON key that is
 * absent leaves its field null, while faceValueAmount keeps its text default.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime

class OrderTicket : Serializable {
    var id: String? = null
    var description: String? = null
    var phoneCheckout: Boolean? = null
    var price: BigDecimal? = null

    /**
     * Kept as text and preset to "0.00", so a missing faceValue key leaves that value instead of
     * null.
     */
    @SerializedName("faceValue")
    var faceValueAmount = "0.00"
    var allInPrice: BigDecimal? = null
    var production: Production? = null
    var quantity: Int? = null
    var section: String? = null
    var zoneSeating: Boolean? = null
    var row: String? = null
    var notes: String? = null
    var electronic: Boolean? = null
    var electronicTransfer: Boolean? = null

    @SerializedName("isInHand")
    var inHand: Boolean? = null
    var inHandDate: DateTime? = null

    @SerializedName("isPackageItem")
    var packageItem: Boolean? = null
    var axsOrder: AxsOrder? = null
    var featured: Boolean? = null

    @SerializedName("instantDownload")
    var instantDelivery: Boolean? = null
    var giftCard : Boolean? = null
    /**
     * Held as a set, so a quantity that repeats is stored once.
     */
    var validPurchaseQuantities: Set<Int>? = null

    var mapSectionId: String? = null
    var seatViewImageUrl: String? = null
    /**
     * Null when production or its master event is missing.
     */
    fun getMasterEvent(): Event? {
        return production?.masterEvent
    }
}
