/*
 * Holds one ticket listing's seat, price and delivery data. It can be built from typed values,
 * from raw strings through the parsing constructor, or through the companion factories that fill a
 * TicketBundleBuilder from an OrderTicket or a Ticket. The is-style predicates combine boolean
 * flags with a case-insensitive match of stockType against TicketStockType values. The derived
 * properties test those predicates in a fixed priority order to pick drawable and string resource
 * ids for delivery labels. Ordering compares price alone, and every field is a mutable var.
 */
package com.dalrania.model.entities

import com.dalrania.android.R
import com.dalrania.android.utils.DateUtils
import java.io.Serializable
import org.joda.time.DateTime
import com.dalrania.android.utils.StringUtils

/**
 * The generated equals and hashCode compare validQuantitySplits by array reference, so two bundles
 * with equal split contents but separate arrays are not equal.
 */
data class TicketBundle(
        var id: String?,
        var color: String?,
        var groupId: String?,
        var sectionId: String?,
        var electronic: Boolean,
        var electronicTransfer: Boolean,
        var specialDelivery: Boolean,
        var instantDelivery: Boolean,
        var featured: Boolean,
        var zoned: Boolean,
        var row: String?,
        var price: Float,
        var allInPrice: Float,
        var sectionName: String?,
        var quantity: Int,
        var valueScore: Int,
        var bestSeatsValue: Double,
        var notes: String?,
        var validQuantitySplits: Array<String>,
        var inHandDate: String?,
        var estimatedDeliveryDate: String?,
        var noTicket: Boolean,
        var stockType: String?,
        var isGrouped: Boolean,
        var faceValue: String,
        var flashSeat: Boolean,
        var groupName: String?,
        var instantFlashSeats: Boolean,
        var instantElectronicTransfer: Boolean) : Comparable<TicketBundle>, Serializable {

        /**
         * Builds a bundle from raw string values; flags are true when their value is "1",
         * and the quantity splits are a comma separated list.
         */
        constructor(
                id: String?,
                color: String?,
                groupId: String?,
                sectionId: String?,
                electronic: String?,
                electronicTransfer: String?,
                specialDelivery: String?,
                instantDelivery: String?,
                featured: String?,
                zoned: String?,
                row: String?,
                price: String?,
                allInPrice: String?,
                sectionName: String?,
                quantity: String?,
                valueScore: String?,
                bestSeatsValue: String?,
                notes: String?,
                validQuantitySplits: String?,
                inHandDate: String?,
                estimatedDeliveryDate: String?,
                noTicket: Boolean,
                stockType: String?,
                isGrouped: Boolean,
                faceValue: String,
                flashSeat: String?,
                groupName: String?,
                instantFlashSeats: String?,
                instantElectronicTransfer: String?)
                : this(id, color, groupId, sectionId,
                "1" == electronic,
                "1" == electronicTransfer,
                "1" == specialDelivery,
                "1" == instantDelivery,
                "1" == featured,
                "1" == zoned,
                row,
                price?.toFloatOrNull() ?: 0f,
                allInPrice?.toFloatOrNull() ?: 0f,
                sectionName,
                quantity?.toIntOrNull() ?: 0,
                valueScore?.toIntOrNull() ?: 0,
                bestSeatsValue?.toDoubleOrNull() ?: 0.0,
                notes,
                validQuantitySplits?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray() ?: emptyArray(),
                inHandDate, estimatedDeliveryDate, noTicket, stockType,
                isGrouped, faceValue,
                "1" == flashSeat,
                groupName,
                "1" == instantFlashSeats,
                "1" == instantElectronicTransfer)

        /**
         * Routes all nulls through the parsing constructor, so every flag becomes false, every
         * number 0, the splits an empty array and faceValue "".
         */
        constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, false, null, false, "", null, null, null, null)

        /**
         * Sorting a list of bundles orders them by ascending price; bundles with equal prices
         * compare as 0 even when every other field differs.
         */
        @Override
        override fun compareTo(other: TicketBundle): Int {
                return price.compareTo(other.price)
        }

        /**
         * Copies field by field, but the new bundle shares the same validQuantitySplits array, so
         * changing an element shows in both.
         */
        constructor(tb: TicketBundle)
                : this(tb.id, tb.color, tb.groupId, tb.sectionId, tb.electronic,
                tb.electronicTransfer, tb.specialDelivery, tb.instantDelivery, tb.featured,
                tb.zoned, tb.row, tb.price, tb.allInPrice, tb.sectionName,
                tb.quantity, tb.valueScore, tb.bestSeatsValue, tb.notes, tb.validQuantitySplits,
                tb.inHandDate, tb.estimatedDeliveryDate, tb.noTicket, tb.stockType,
                tb.isGrouped, tb.faceValue, tb.flashSeat, tb.groupName, tb.instantFlashSeats,
                tb.instantElectronicTransfer)

        /**
         * A null date gives false through the elvis fallback instead of reaching StringUtils.
         */
        fun hasEstimatedDeliveryDate(): Boolean = estimatedDeliveryDate?.let { StringUtils.isNotBlank(it) } ?: false

        /**
         * Only null and "" count as absent here, so a whitespace-only in-hand date still counts as
         * present.
         */
        fun hasInHandDate(): Boolean = inHandDate != null && inHandDate!!.isNotEmpty()

        fun hasNotes(): Boolean = notes != null && notes!!.isNotEmpty()

        fun isElectronic(): Boolean = electronic

        /**
         * Checks the flashSeat flag parsed from "1", not the stock type that isFlashSeat tests,
         * plus the mobile-screen-cap stock type.
         */
        fun isElectronicTicket(): Boolean = flashSeat
                || electronic
                || electronicTransfer
                || isMobileScreenCap()

        fun isElectronicTransfer(): Boolean = electronicTransfer

        fun isFeatured(): Boolean = featured

        /**
         * The match ignores case, and a null stockType never matches.
         */
        fun isFlashSeat(): Boolean = TicketStockType.FLASH_SEATS.stockType.equals(stockType, true)

        fun isHardStock(): Boolean = TicketStockType.HARDSTOCK.stockType.equals(stockType, true)

        fun isInstantDelivery(): Boolean = instantDelivery

        fun isInstantElectronicTransfer(): Boolean = instantElectronicTransfer

        fun isInstantFlashSeats(): Boolean = instantFlashSeats

        /**
         * True for the special-delivery flag or the paperless walk-in stock type, whichever holds.
         */
        fun isLocalPickup(): Boolean = isSpecialDelivery() || isPaperlessWalkIn()

        fun isMobileScreenCap(): Boolean =
                TicketStockType.MOBILE_SCREEN_CAP.stockType.equals(stockType, true)

        /**
         * Leaves out the plain electronic (print-at-home) flag, so such a bundle is not a mobile
         * ticket unless some other condition holds.
         */
        fun isMobileTicket(): Boolean = isElectronicTransfer()
                || isFlashSeat()
                || isMobileScreenCap()
                || isInstantFlashSeats()
                || isInstantElectronicTransfer()

        fun isNoTicket(): Boolean = noTicket

        fun isPaperlessCard(): Boolean =
                TicketStockType.PAPERLESS_CARD.stockType.equals(stockType, true)

        fun isPaperlessWalkIn(): Boolean =
                TicketStockType.PAPERLESS_WALKIN.stockType.equals(stockType, true)

        fun isSpecialDelivery(): Boolean = specialDelivery

        /**
         * Needs an exact string match, e.g. splits ["2","4"] accept "2" but not "3" or " 2"; null
         * never matches.
         */
        fun isTicketQuantityAvailable(s: String?): Boolean =
                validQuantitySplits.contains(s)

        fun isTicketZonedOrFeatured(): Boolean = isZoned() || isFeatured()

        /**
         * A hard-stock or paperless-card bundle that also has special delivery is handled as local
         * pickup, not UPS.
         */
        fun isUpsDelivery(): Boolean = (isHardStock() || isPaperlessCard()) && !isSpecialDelivery()

        fun isZoned(): Boolean = zoned

        /**
         * Gives the icon, the label and whether the bundle is zoned or featured; the first
         * matching branch wins, and null means no known delivery type.
         */
        val productionDeliveryType: Triple<Int, Int, Boolean>?
                get() = when {
                        // Instant delivery is tested first, so a bundle with both electronic and
                        // instantDelivery set shows the instant icon.
                        isInstantDelivery()
                                || isInstantFlashSeats()
                                || isInstantElectronicTransfer() ->
                                Triple(R.drawable.ic_instant, R.string.instant_delivery, isTicketZonedOrFeatured())
                        isElectronic() ->
                                Triple(R.drawable.ic_print_at_home, R.string.electronic_information, isTicketZonedOrFeatured())
                        // Uses the stock-type check isFlashSeat here, not the flashSeat flag.
                        isElectronicTransfer()
                                || isFlashSeat() ->
                                Triple(R.drawable.ic_mobile, R.string.mobile_information, isTicketZonedOrFeatured())
                        // Reached only when none of the instant, electronic or mobile branches
                        // match.
                        isSpecialDelivery() ->
                                Triple(R.drawable.ic_walk_in, R.string.local_pickup, isTicketZonedOrFeatured())
                        else -> null
                }

        /**
         * Prefers the in-hand date and falls back to the estimated delivery date only when the
         * in-hand date is absent.
         */
        val shipOrDeliveryDate: String?
                get() = when {
                        hasInHandDate() -> inHandDate
                        hasEstimatedDeliveryDate() -> estimatedDeliveryDate
                        else -> null
                }

        /**
         * Gives the icon, the title and the description for the details screen, with the first
         * matching branch winning.
         */
        val ticketDetailsDeliveryType: Triple<Int, Int, Int>?
                get() = when {
                        // Electronic wins over mobile, so a bundle that is both electronic and
                        // electronic-transfer shows print-at-home.
                        isElectronic() ->
                                Triple(R.drawable.ic_print_at_home, R.string.print_at_home, R.string.print_at_home_description)
                        isMobileTicket() ->
                                Triple(R.drawable.ic_mobile, R.string.mobile_information, R.string.electronic_tickets_description)
                        // A hard-stock bundle with special delivery stops here, before the UPS
                        // branch.
                        isLocalPickup() ->
                                Triple(R.drawable.ic_walk_in, R.string.ticket_details_local_pickup, R.string.local_pickup_instructions)
                        isUpsDelivery() ->
                                Triple(R.drawable.ic_check, R.string.ups_delivery, R.string.ups_delivery_instructions)
                        else -> null
                }

        /**
         * Computed separately from ticketDetailsDeliveryType, so one bundle can yield both an
         * instant row and a delivery-type row.
         */
        val ticketDetailsInstantDelivery: Triple<Int, Int, Int>?
                get() = when {
                        isInstantDelivery() || isInstantFlashSeats() || isInstantElectronicTransfer() ->
                                Triple(R.drawable.ic_instant, R.string.instant_delivery, R.string.instant_delivery_instructions)
                        else -> null
                }

        companion object {

                /**
                 * Maps an order listing by turning its nullable booleans into "1" or "0", with
                 * null giving "0", and its numbers into strings for the builder to parse. Color,
                 * group id, special delivery, value score, best-seats value and stock type are
                 * passed as null, and noTicket and isGrouped as false.
                 */
                fun createTicketBundleFromListing(listing: OrderTicket): TicketBundle {
                        return TicketBundleBuilder()
                                .setId(listing.id)
                                .setColor(null)
                                .setGroupId(null)
                                .setSectionId(listing.mapSectionId)
                                .setElectronic(if (listing.electronic == true) "1" else "0")
                                .setElectronicTransfer(if (listing.electronicTransfer == true) "1" else "0")
                                .setSpecialDelivery(null)
                                .setInstantDelivery(if (listing.instantDelivery == true) "1" else "0")
                                .setFeatured(if (listing.featured == true) "1" else "0")
                                .setZoned(if (listing.zoneSeating == true) "1" else "0")
                                .setRow(listing.row)
                                .setPrice(listing.price?.toString())
                                .setAllInPrice(listing.allInPrice?.toString())
                                .setSectionName(listing.section)
                                .setQuantity(listing.quantity?.toString())
                                .setValueScore(null)
                                .setBestSeatsValue(null)
                                .setNotes(listing.notes)
                                .setValidQuantitySplits(listing.validPurchaseQuantities?.sorted()?.joinToString(separator = ","))
                                .setInHandDate(listing.inHandDate?.let {
                                        // Only a future in-hand date is kept; a past or null date
                                        // becomes "", which hasInHandDate treats as absent.
                                        if (it.isAfter(DateTime.now())) {
                                                // Formats the date as month/day/year, e.g. the 5th
                                                // of March becomes "03/05" plus the four-digit year.
                                                DateUtils().print("MM/dd/yyyy", it)
                                        } else {
                                                ""
                                        }
                                } ?: "")
                                .setNoTicket(false)
                                .setStockType(null)
                                .setIsGrouped(false)
                                .setFaceValue(listing.faceValueAmount)
                                .build()
        }

                /**
                 * Copies a Ticket's raw string values as they are, while the group color,
                 * noTicket, grouping and group name come from the caller instead of the ticket.
                 */
                fun createTicketBundleFromTicket(ticket: Ticket, groupColor: String, noTicket: Boolean, isGrouped: Boolean, groupName: String?): TicketBundle {
                        return TicketBundleBuilder()
                                .setId(ticket.id)
                                .setColor(groupColor)
                                .setGroupId(ticket.groupId)
                                .setSectionId(ticket.sectionId)
                                .setElectronic(ticket.electronic)
                                .setElectronicTransfer(ticket.electronicTransfer)
                                .setSpecialDelivery(ticket.specialDelivery)
                                .setInstantDelivery(ticket.instantDelivery)
                                .setFeatured(ticket.featured)
                                .setZoned(ticket.zoned)
                                .setRow(ticket.row)
                                .setPrice(ticket.price)
                                .setAllInPrice(ticket.allInPrice)
                                .setSectionName(ticket.sectionName)
                                .setQuantity(ticket.quantity)
                                .setValueScore(ticket.valueScore)
                                .setBestSeatsValue(ticket.bestSeatsValue)
                                .setNotes(ticket.notes)
                                .setValidQuantitySplits(ticket.validQuantitySplits)
                                .setInHandDate(ticket.inHandDate)
                                .setEstimatedDeliveryDate(ticket.estimatedDeliveryDate)
                                .setNoTicket(noTicket)
                                .setStockType(ticket.stockType)
                                .setIsGrouped(isGrouped)
                                .setFaceValue(ticket.faceValue)
                                .setFlashSeat(ticket.flashSeat)
                                .setGroupName(groupName)
                                .setInstantFlashSeats(ticket.instantFlashSeats)
                                .setInstantElectronicTransfer(ticket.instantElectronicTransfer)
                                .build()
                }
        }
}
