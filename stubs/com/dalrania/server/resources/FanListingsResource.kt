// Stands in for the marketplace's web services: selling tickets (/rest/v1/fan-listings…): an event's selling terms
// and putting up a fan's listing, which then shows in the seller's listing manager. The listing is kept with the
// others in ServerState.listings.
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An event a fan can sell tickets for (one still to come) and the seller's fee for it; a new listing, with the checks
 * the request implies: signed in, an event still to come, 1 to [MAX_QUANTITY] tickets, section, row and one distinct
 * seat number per ticket for specific seats, a price above 0 and at most [ListingsResource.MAX_PRICE], a split that
 * divides the quantity, a PayPal payout address, a billing address, a card, and where paper tickets ship from.
 */
class FanListingsResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("$BASE/terms/{productionId}") { call -> terms(call) }
        routes.post(BASE) { call -> create(call) }
    }

    private fun terms(call: ServerCall): Reply {
        call.session ?: return Reply.notSignedIn()
        val production = state.production(call.pathLong("productionId")) ?: return Reply.notFound("Event")
        if (!production.start.isAfter(state.now)) return rejected("Tickets for this event can no longer be sold.")
        return Reply.ok(state.orderProductionJson(production).apply {
            addProperty("prodDate", production.start.format(ServerState.DATE_TIME))
            addProperty("listingFeePercentage", FEE_PERCENT)
            addProperty("oss", false)
            addProperty("lastShippableDateHardStock", production.start.minusDays(3).format(ServerState.DATE_TIME))
            addProperty("lastShippableDatePdf", production.start.format(ServerState.DATE_TIME))
        })
    }

    private fun create(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val body = call.jsonBody()
        val listing = body.getAsJsonArray("listings")?.firstOrNull()?.asJsonObject ?: return rejected("The listing is missing.")
        val productionId = listing.getAsJsonObject("production")?.get("id")?.asLong ?: return rejected("The event is missing.")
        val production = state.production(productionId) ?: return Reply.notFound("Event")
        if (!production.start.isAfter(state.now)) return rejected("Tickets for this event can no longer be sold.")
        val quantity = body.get("quantity")?.asInt ?: 0
        if (quantity < 1 || quantity > MAX_QUANTITY) return rejected("You can list from 1 to $MAX_QUANTITY tickets.")
        val generalAdmission = body.get("generalAdmission")?.asBoolean ?: false
        val section = body.string("section")?.takeIf { it.isNotBlank() }
        val row = body.string("row")?.takeIf { it.isNotBlank() }
        val seats = body.getAsJsonArray("seatNumbers")?.map { it.asString }?.filter { it.isNotBlank() }.orEmpty()
        if (!generalAdmission) {
            if (section == null || row == null) return rejected("Enter the section and row of your seats.")
            if (seats.size != quantity) return rejected("Enter one seat number for each of the $quantity tickets.")
        }
        if (seats.toSet().size != seats.size) return rejected("Each seat number can be listed once.")
        val price = listing.string("askingPrice")?.toBigDecimalOrNull() ?: return rejected("Enter a price per ticket.")
        if (price.signum() <= 0) return rejected("The price per ticket must be more than \$0.")
        if (price > ListingsResource.MAX_PRICE) return rejected("The price per ticket can't be more than \$${ListingsResource.MAX_PRICE.toPlainString()}.")
        val split = listing.get("selectedSplit")?.asInt ?: 0
        if (split < 0 || (split > 0 && quantity % split != 0)) return rejected("$quantity tickets can't be sold in sets of $split.")
        val paypal = body.string("paypalAddress")
        if (paypal == null || !EMAIL.matches(paypal)) return rejected("Enter the PayPal email address for your payout.")
        if (!body.has("billingAddress") || body.get("billingAddress").isJsonNull) return rejected("Enter a billing address.")
        val card = body.getAsJsonObject("creditCard") ?: return rejected("Choose a card for the listing.")
        if (listOf("nonce", "braintreeId", "cardNumber").all { card.string(it).isNullOrBlank() }) return rejected("Choose a card for the listing.")
        val paper = body.string("stockType") == HARD_STOCK
        if (paper && (!body.has("ticketLocation") || body.get("ticketLocation").isJsonNull)) return rejected("Enter the address the tickets ship from.")

        val created = state.addListing(JsonObject().apply {
            addProperty("accountId", session.accountId)
            addProperty("productionId", productionId)
            addProperty("quantity", quantity)
            addProperty("price", price.setScale(2, RoundingMode.HALF_UP))
            section?.let { addProperty("section", it) }
            row?.let { addProperty("row", it) }
            add("seats", JsonArray().apply { seats.forEach { add(it) } })
            seats.firstOrNull()?.toIntOrNull()?.let { addProperty("firstSeat", it) }
            addProperty("ticketFormat", if (paper) ServerState.Listing.PAPER else ServerState.Listing.PDF)
            addProperty("selectedSplit", split)
        })
        return Reply.ok(JsonArray().apply { add(listingJson(created)) })
    }

    private fun listingJson(l: ServerState.Listing): JsonElement = JsonObject().apply {
        val production = state.production(l.productionId)
        addProperty("id", l.id)
        addProperty("askingPrice", l.askingPrice)
        addProperty("quantity", l.quantity)
        addProperty("activeQuantity", l.activeQuantity)
        addProperty("listDate", l.listed.format(ServerState.DATE_TIME))
        addProperty("listUntilDate", l.expires.format(ServerState.DATE_TIME))
        addProperty("expirationDate", l.expires.format(ServerState.DATE_TIME))
        addProperty("status", l.status)
        addProperty("ticketFormat", l.ticketFormat)
        addProperty("section", l.section)
        addProperty("row", l.row)
        add("seatNumbers", JsonArray().apply { l.seats.forEach { add(it) } })
        addProperty("selectedSplit", l.selectedSplit)
        production?.let { add("production", state.orderProductionJson(it)) }
    }

    /** A refused request: the app shows the first of the error's details. */
    private fun rejected(message: String) = Reply.error(400, REJECTED_CODE, message).apply {
        (body as JsonObject).add("details", JsonArray().apply { add(message) })
    }

    companion object {
        const val BASE = "/rest/v1/fan-listings"
        const val MAX_QUANTITY = 20
        const val REJECTED_CODE = 400
        const val HARD_STOCK = "HARD_STOCK"
        /** The seller's fee, in percent of the price: the listing manager's seller fee rate. */
        val FEE_PERCENT: Int = ListingsResource.SELLER_FEE_RATE.multiply(BigDecimal(100)).toInt()
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
