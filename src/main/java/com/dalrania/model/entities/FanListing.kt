/*
 * Holds one fan-created ticket listing and defines its sort order. The raw status and ticket
 * format strings are stored privately and converted to enum values on each read. The two
 * venue-zone getters show the stored instants in the production venue's time zone. compareTo ranks
 * renewable listings first when both listings are active, and otherwise falls back to
 * productionDateSort, which compares production date strings.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.StringUtils

import java.io.Serializable
import java.math.BigDecimal

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class FanListing : Serializable, Comparable<FanListing> {

    var askingPrice: BigDecimal? = null

    var quantity = 0

    var activeQuantity = 0

    var listDate: DateTime? = null

    var listUntilDate: DateTime? = null

    var expirationDate: DateTime? = null

    /**
     * Kept as the raw string; getStatus converts it on every read, so the stored text is never
     * checked when it is set.
     */
    private var status: String? = null

    @SerializedName("isRenewable")
    var renewable = false

    @SerializedName("isSold")
    var sold = false

    private var ticketFormat: String? = null

    var row: String? = null

    var section: String? = null

    var seatNumbers: Array<String>? = null

    var estimatedShipDate: DateTime? = null

    var id: Long = 0

    var notes: String? = null

    var selectedSplit: Int = 0

    var validSplits: List<String>? = null

    var production: Production? = null

    var inHandDate: DateTime? = null

    var maxListUntil: DateTime? = null

    var masterEvent: Event? = null

    val expirationDateInVenueTimeZone: DateTime?
        get() {
            // If production, venue or timezone is null the id is null, which Joda treats as the
            // default zone; an id Joda does not recognise makes forID throw.
            val zone = DateTimeZone.forID(production?.venue?.timezone)
            // Null when expirationDate is unset; otherwise the same instant, expressed in the
            // venue's zone.
            return expirationDate?.toDateTime(zone)
        }

    val listUntilDateInVenueTimeZone: DateTime?
        get() {
            val zone = DateTimeZone.forID(production?.venue?.timezone)
            return listUntilDate?.toDateTime(zone)
        }

    fun getStatus(): FanListingStatus {
        return FanListingStatus.getStatusFromString(status)
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    fun getTicketFormat(): TicketFormat {
        return TicketFormat.getFormatFromString(ticketFormat)
    }

    fun isRenewable(): Boolean {
        return renewable
    }

    fun isSold(): Boolean {
        return sold
    }

    /**
     * Listings with a production date sort before those without; when both dates are blank, or
     * either one fails to parse, the result is 0.
     */
    private fun productionDateSort(fanListing: FanListing): Int {
        val dateUtils = DateUtils()

        // These hold this listing's and the other listing's production date strings, in that
        // order.
        val dateTbd = production?.prodDate
        val dateTbdSafe = fanListing.production?.prodDate

        // Example: this listing has a date and the other's is blank or null, so this listing sorts
        // first with -1.
        if (StringUtils.isNotBlank(dateTbd) && StringUtils.isBlank(dateTbdSafe)) {
            return -1
        }

        if (StringUtils.isBlank(dateTbd) && StringUtils.isNotBlank(dateTbdSafe)) {
            return 1
        }

        var prodDate = 0
        if (StringUtils.isNotBlank(dateTbd) && StringUtils.isNotBlank(dateTbdSafe)) {
            val prodDateTime = dateUtils.parseDateTime(dateTbd)
            val prodDateTimeSafe = dateUtils.parseDateTime(dateTbdSafe)

            if (prodDateTime != null && prodDateTimeSafe != null) {
                prodDate = prodDateTime.compareTo(prodDateTimeSafe)
            }
        }

        return prodDate;
    }

    override fun compareTo(other: FanListing): Int {
        // Renewability only counts when both listings are ACTIVE: an active renewable listing
        // against an active non-renewable one returns -1 before any dates are checked. Every other
        // pair, including any pair with a non-active listing, is ordered by production dates
        // alone.
        if (this.getStatus() == FanListingStatus.ACTIVE && other.getStatus() == FanListingStatus.ACTIVE) {
            if (renewable && !other.renewable) {
                return -1
            } else if (!renewable && other.renewable) {
                return 1
            }
        }
        return productionDateSort(other)
    }

}
