// Stands in for the marketplace's web services: the seller's listings and sales (/rest/app/v2/listings…,
// /rest/app/v2/sales…), kept in ServerState (seeded, put up by the new-listing flow, sold by checkout orders).
package com.dalrania.server.resources

import com.dalrania.server.BadRequest
import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.ServerState.Listing
import com.dalrania.server.ServerState.Listing.Companion.ACTIVE
import com.dalrania.server.ServerState.Listing.Companion.DELETED
import com.dalrania.server.ServerState.Listing.Companion.EXPIRED
import com.dalrania.server.ServerState.Listing.Companion.SOLD
import com.dalrania.server.ServerState.Sale
import com.dalrania.server.ServerState.Sale.Companion.COMPLETED
import com.dalrania.server.ServerState.Sale.Companion.REJECTED
import com.dalrania.server.ServerState.Sale.Companion.UNCONFIRMED
import com.dalrania.server.ServerState.Sale.Companion.UNSHIPPED
import com.dalrania.server.string
import com.dalrania.server.toJsonArray
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A signed-in seller's listings (renew, update, delete) and sales (confirm, reject, shipping label). Another
 * account's listing or sale is not found. The checks are those the requests imply: a price above 0 and at most
 * [MAX_PRICE], a quantity from 1 to the tickets listed, a split that divides it; only an active listing is edited,
 * only a renewable one renewed, a sold one not deleted; only an unconfirmed sale is confirmed or rejected, and only
 * a paper sale's confirmed or completed order has a shipping label.
 */
class ListingsResource(private val state: ServerState) : Resource {

    /** Shipping labels sent, as "saleId -> email", in order. */
    val labelsSent: MutableList<String> = mutableListOf()

    override fun register(routes: Routes) {
        routes.get("$BASE/listings") { call -> allListings(call) }
        routes.get("$BASE/listings/{listingId}") { call -> withListing(call) { Reply.ok(listingJson(it)) } }
        routes.put("$BASE/listings/{listingId}") { call -> withListing(call) { update(call, it) } }
        routes.post("$BASE/listings/{listingId}/renew") { call -> withListing(call) { renew(it) } }
        routes.delete("$BASE/listings/{listingId}") { call -> withListing(call) { delete(it) } }
        routes.get("$BASE/sales") { call -> allSales(call) }
        routes.get("$BASE/sales/{saleId}") { call -> withSale(call) { Reply.ok(saleJson(it)) } }
        routes.put("$BASE/sales/{saleId}") { call -> withSale(call) { updateSale(call, it) } }
        routes.post("$BASE/sales/{saleId}/shipping-label") { call -> withSale(call) { shippingLabel(call, it) } }
    }

    /** The seller's listings: active ones, and the others (expired, in review…) unless deleted. */
    fun listingsOf(accountId: Long): List<Listing> = synchronized(state.listings) {
        state.sellerListings().filter { it.accountId == accountId && it.status != DELETED }.onEach { expireIfDue(it) }
    }

    fun salesOf(accountId: Long): List<Sale> = state.sales.filter { it.accountId == accountId }

    private fun allListings(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val mine = listingsOf(session.accountId)
        return Reply.ok(JsonObject().apply {
            add("activeListings", mine.filter { it.status == ACTIVE }.map { listingJson(it) }.toJsonArray())
            add("inactiveListings", mine.filter { it.status != ACTIVE }.map { listingJson(it) }.toJsonArray())
        })
    }

    private fun allSales(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val mine = salesOf(session.accountId)
        fun of(status: String) = mine.filter { it.status == status }.map { saleJson(it) }.toJsonArray()
        return Reply.ok(JsonObject().apply {
            add("unconfirmedSales", of(UNCONFIRMED))
            add("pendingShipmentSales", of(UNSHIPPED))
            add("completedSales", of(COMPLETED))
        })
    }

    private fun withListing(call: ServerCall, action: (Listing) -> Reply): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val id = call.pathLong("listingId")
        synchronized(state.listings) {
            val listing = state.sellerListings().firstOrNull { it.id == id && it.accountId == session.accountId && it.status != DELETED }
                ?: return Reply.error(404, NOT_FOUND, "No listing $id")
            expireIfDue(listing)
            return action(listing)
        }
    }

    private fun withSale(call: ServerCall, action: (Sale) -> Reply): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val id = call.pathLong("saleId")
        synchronized(state.sales) {
            val sale = state.sales.firstOrNull { it.id == id && it.accountId == session.accountId }
                ?: return Reply.error(404, NOT_FOUND, "No sale $id")
            return action(sale)
        }
    }

    private fun update(call: ServerCall, listing: Listing): Reply {
        val body = call.jsonBody()
        if (listing.status != ACTIVE) return rejected("Only an active listing can be changed.")
        val price = body.get("askingPrice")?.takeIf { !it.isJsonNull }?.asBigDecimal ?: listing.askingPrice
        val quantity = body.get("activeQuantity")?.takeIf { !it.isJsonNull }?.asInt ?: listing.activeQuantity
        val split = body.get("validSplit")?.takeIf { !it.isJsonNull }?.asInt ?: 0
        if (price.signum() <= 0) return rejected("The price per ticket must be more than \$0.")
        if (price > MAX_PRICE) return rejected("The price per ticket can't be more than \$${MAX_PRICE.toPlainString()}.")
        if (quantity < 1 || quantity > listing.quantity) return rejected("You can list from 1 to ${listing.quantity} tickets.")
        if (split < 0 || (split > 0 && quantity % split != 0)) return rejected("$quantity tickets can't be sold in sets of $split.")
        if (body.get("renewRequest")?.asBoolean == true) {
            if (!listing.renewable) return rejected("This listing can't be renewed.")
            renewNow(listing)
        }
        listing.askingPrice = price.setScale(2, RoundingMode.HALF_UP)
        listing.activeQuantity = quantity
        listing.selectedSplit = split
        return Reply.ok(JsonObject().apply {
            addProperty("didUpdate", true)
            addProperty("statusMessage", "Your listing was updated.")
        })
    }

    private fun renew(listing: Listing): Reply {
        val renewed = listing.renewable && listing.status != SOLD
        if (renewed) renewNow(listing)
        return Reply.ok(JsonObject().apply {
            addProperty("didRenew", renewed)
            addProperty("statusMessage", if (renewed) "Your listing was renewed." else "This listing can't be renewed.")
        })
    }

    private fun renewNow(listing: Listing) {
        listing.status = ACTIVE
        listing.expires = state.now.plusDays(RENEW_DAYS).let { days -> state.production(listing.productionId)?.start?.takeIf { it.isBefore(days) } ?: days }
        listing.renewable = false
    }

    private fun delete(listing: Listing): Reply {
        if (listing.status == SOLD) return rejected("A sold listing can't be removed.")
        listing.status = DELETED
        return Reply.noContent()
    }

    /** Confirm (status COMPLETED) or reject (REJECTED) an unconfirmed sale; a confirmed paper sale awaits shipment. */
    private fun updateSale(call: ServerCall, sale: Sale): Reply {
        val wanted = call.jsonBody().string("status") ?: throw BadRequest("status is required")
        if (sale.status != UNCONFIRMED) return rejected("This sale has already been ${sale.status.lowercase()}.")
        when (wanted) {
            COMPLETED -> sale.status = if (sale.electronicDelivery) COMPLETED else UNSHIPPED
            REJECTED -> sale.status = REJECTED
            else -> throw BadRequest("status must be $COMPLETED or $REJECTED")
        }
        return if (wanted == REJECTED) Reply.noContent() else Reply.ok(saleJson(sale))
    }

    private fun shippingLabel(call: ServerCall, sale: Sale): Reply {
        if (sale.electronicDelivery) return rejected("Electronic tickets have no shipping label.")
        if (sale.status != UNSHIPPED && sale.status != COMPLETED) return rejected("Confirm the sale before printing its label.")
        labelsSent.add("${sale.id} -> ${state.user(sale.accountId)?.email}")
        return Reply.noContent()
    }

    private fun expireIfDue(listing: Listing) {
        if (listing.status == ACTIVE && listing.expires.isBefore(state.now)) listing.status = EXPIRED
    }

    private fun rejected(message: String) = Reply.error(400, REJECTED_CODE, message)

    private fun listingJson(l: Listing): JsonObject = JsonObject().apply {
        val production = state.production(l.productionId)
        addProperty("id", l.id)
        addProperty("askingPrice", l.askingPrice)
        addProperty("quantity", l.quantity)
        addProperty("activeQuantity", l.activeQuantity)
        addProperty("listDate", l.listed.format(ServerState.DATE_TIME))
        addProperty("listUntilDate", l.expires.format(ServerState.DATE_TIME))
        addProperty("expirationDate", l.expires.format(ServerState.DATE_TIME))
        addProperty("status", l.status)
        addProperty("isRenewable", l.renewable)
        addProperty("isSold", l.status == SOLD)
        addProperty("ticketFormat", l.ticketFormat)
        addProperty("section", l.section)
        addProperty("row", l.row)
        add("seatNumbers", l.seats.map { com.google.gson.JsonPrimitive(it) }.toJsonArray())
        addProperty("selectedSplit", l.selectedSplit)
        add("validSplits", JsonArray().apply { (1..l.activeQuantity).filter { l.activeQuantity % it == 0 }.forEach { add(it.toString()) } })
        production?.let {
            add("production", state.orderProductionJson(it))
            addProperty("estimatedShipDate", it.start.minusDays(2).format(ServerState.DATE_TIME))
            addProperty("inHandDate", it.start.minusDays(3).format(ServerState.DATE_TIME))
        }
    }

    private fun saleJson(s: Sale): JsonObject = JsonObject().apply {
        val production = state.production(s.productionId)
        val payout = s.salePrice.multiply(BigDecimal(s.quantitySold)).setScale(2, RoundingMode.HALF_UP)
        val fees = payout.multiply(SELLER_FEE_RATE).setScale(2, RoundingMode.HALF_UP)
        addProperty("id", s.id)
        addProperty("eventDetails", production?.name)
        addProperty("ticketDetails", listOfNotNull(s.section?.let { "Section $it" }, s.row?.let { "Row $it" }).joinToString(", "))
        addProperty("orderDate", s.sold.format(ServerState.DATE_TIME))
        addProperty("shortSummary", "${s.quantitySold} sold")
        addProperty("longSummary", production?.let { "${s.quantitySold} × ${it.name}, ${it.venue.string("name")}" })
        addProperty("headline", production?.name)
        addProperty("quantitySold", s.quantitySold)
        addProperty("salePrice", s.salePrice)
        addProperty("listingPrice", s.salePrice)
        addProperty("totalPayment", payout.subtract(fees))
        addProperty("payout", fees)
        production?.let {
            addProperty("prodDateString", it.start.format(ServerState.EVENT_DATE_TIME))
            addProperty("isTimeTbd", it.timeTbd)
            addProperty("locationString", "${it.venue.string("name")}, ${it.venue.string("city")}")
            addProperty("expectedShipDate", it.start.minusDays(2).format(ServerState.EVENT_DATE_TIME))
        }
        addProperty("isDateTbd", false)
        addProperty("ticketFormat", s.ticketFormat)
        addProperty("electronicDelivery", s.electronicDelivery)
        addProperty("apiConfirmable", s.apiConfirmable)
        addProperty("desktopConfirmable", true)
        addProperty("status", s.status)
    }

    companion object {
        const val BASE = "/rest/app/v2"
        const val NOT_FOUND = 404
        const val REJECTED_CODE = 400
        const val RENEW_DAYS = 14L
        val MAX_PRICE = BigDecimal("10000")
        val SELLER_FEE_RATE = BigDecimal("0.10")
    }
}
