/*
 * Represents one ticket sale read from JSON by Gson, with money amounts as BigDecimal and dates
 * kept as strings. It serves DateHolder through productionDateString and the two TBD flags.
 * compareTo orders sales by that same date string. The ticket format is stored as raw text and
 * converted to a TicketFormat only when read.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import com.dalrania.android.utils.DateHolder
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.StringUtils
import java.io.Serializable
import java.math.BigDecimal

class Sale : Comparable<Sale>, Serializable, DateHolder {

    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("eventDetails")
    var eventDetails: String? = null

    @SerializedName("ticketDetails")
    var ticketDetails: String? = null

    @SerializedName("orderDate")
    var orderDate: String? = null

    @SerializedName("longSummary")
    var longSummary: String? = null

    @SerializedName("notes")
    var notes: String? = null

    @SerializedName("quantitySold")
    var quantitySold = 0

    @SerializedName("salePrice")
    var salePrice: BigDecimal? = null

    @SerializedName("totalPayment")
    var totalPayment: BigDecimal? = null

    @SerializedName("payout")
    var payout: BigDecimal? = null

    @SerializedName("headline")
    var headline: String? = null

    @SerializedName("shortSummary")
    var shortSummary: String? = null

    @SerializedName("listingPrice")
    var listingPrice: BigDecimal? = null

    /**
     * The JSON key prodDateString fills this field, which backs date and is the only value
     * compareTo looks at.
     */
    @SerializedName("prodDateString")
    var productionDateString: String? = null

    @SerializedName("isTimeTbd")
    override var timeTbd: Boolean = false

    @SerializedName("isDateTbd")
    override var dateTbd: Boolean = false

    /**
     * Kept as the raw JSON string; setTicketFormat stores any string unchecked, and
     * getTicketFormat converts it again on every call.
     */
    @SerializedName("ticketFormat")
    private var ticketFormat: String? = null

    @SerializedName("electronicDelivery")
    var electronicDelivery: Boolean? = null

    @SerializedName("desktopConfirmable")
    var desktopConfirmable: Boolean? = null

    @SerializedName("apiConfirmable")
    var apiConfirmable: Boolean? = null

    @SerializedName("expectedShipDateLabel")
    var expectedShipDateLabel: String? = null

    @SerializedName("expectedShipDate")
    var expectedShipDate: String? = null

    @SerializedName("status")
    var status: SaleStatus? = null

    @SerializedName("locationString")
    var locationString: String? = null

    /**
     * Requires ticketFormat to have been set, either from JSON or through setTicketFormat; when it
     * is null the !! throws a NullPointerException before TicketFormat is consulted.
     */
    fun getTicketFormat(): TicketFormat {
        return TicketFormat.getFormatFromString(ticketFormat!!)
    }

    fun setTicketFormat(ticketFormat: String) {
        this.ticketFormat = ticketFormat
    }

    override val date: String? get() {
        return productionDateString
    }

    /**
     * A sale with a non-blank production date sorts before one with a blank date, so dated against
     * undated gives -1 and the reverse gives 1. Two dated sales compare by the natural order of
     * their parsed values. Two undated sales compare as equal.
     */
    override fun compareTo(other: Sale): Int {
        val dateUtils = DateUtils()
        return when {
            StringUtils.isNotBlank(productionDateString) && StringUtils.isBlank(other.productionDateString) -> -1
            StringUtils.isBlank(productionDateString) && StringUtils.isNotBlank(other.productionDateString) -> 1
            StringUtils.isNotBlank(productionDateString) && StringUtils.isNotBlank(other.productionDateString) -> {
                val thisDate = dateUtils.parseDateTime(productionDateString)
                val thatDate = dateUtils.parseDateTime(other.productionDateString)
                // If either sale's date fails to parse, the two sales compare as equal.
                if (thatDate == null) 0 else thisDate?.compareTo(thatDate) ?: 0
            }
            else -> 0
        }
    }
}
