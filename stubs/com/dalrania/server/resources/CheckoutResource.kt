// Stands in for the marketplace's web services: checkout (/rest/v1/checkout/quote and /rest/v1/checkout/orders).
package com.dalrania.server.resources

import com.dalrania.server.BadRequest
import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.util.concurrent.atomic.AtomicLong

/**
 * A quote is computed from the seeded listing (ticket.id), the quantity and the chosen delivery (the listing's first
 * when none is chosen): subtotal, the service fee at the seed's rate, delivery cost and the total. Placing an order
 * needs a session and a payment nonce; it takes the tickets from the listing's inventory and records the order, which
 * then shows in my tickets.
 */
class CheckoutResource(private val state: ServerState) : Resource {

    private val nextOrderId = AtomicLong(3200001)

    override fun register(routes: Routes) {
        routes.post("/rest/v1/checkout/quote") { call -> quote(call) }
        routes.post("/rest/v1/checkout/orders") { call -> placeOrder(call) }
    }

    private class Priced(val listing: JsonObject, val quantity: Int, val delivery: JsonObject,
                         val subTotal: BigDecimal, val fee: BigDecimal, val deliveryCost: BigDecimal) {
        val unitPrice: BigDecimal get() = listing.get("price").asBigDecimal
        val total: BigDecimal get() = subTotal.add(fee).add(deliveryCost)
    }

    private fun price(body: JsonObject, deliveryKey: String): Priced {
        val ticketId = body.getAsJsonObject("ticket")?.string("id") ?: throw BadRequest("ticket.id is required")
        val listing = state.listings[ticketId] ?: throw NotFound("Listing $ticketId")
        val quantity = body.get("quantity")?.asInt ?: 0
        val available = listing.get("quantity").asInt
        if (quantity < 1 || quantity > available) throw BadRequest("Only $available tickets are available")
        val deliveries = listing.getAsJsonArray("deliveries").map { it.asJsonObject }
        val deliveryId = body.getAsJsonObject(deliveryKey)?.get("id")?.asLong
        val delivery = deliveries.firstOrNull { deliveryId == null || it.get("id").asLong == deliveryId }
            ?: throw BadRequest("Delivery $deliveryId is not offered for this listing")
        val subTotal = listing.get("price").asBigDecimal.multiply(BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP)
        val fee = subTotal.multiply(state.serviceFeeRate).setScale(2, RoundingMode.HALF_UP)
        return Priced(listing, quantity, delivery, subTotal, fee, delivery.get("cost").asBigDecimal.setScale(2, RoundingMode.HALF_UP))
    }

    private fun ticketJson(listing: JsonObject, quantity: Int): JsonObject = JsonObject().apply {
        addProperty("id", listing.get("ticketId").asString)
        addProperty("price", listing.get("price").asBigDecimal)
        addProperty("quantity", quantity)
        addProperty("section", listing.string("section"))
        addProperty("row", listing.string("row"))
        addProperty("electronic", true)
        add("production", state.production(listing.get("productionId").asLong)?.let { state.orderProductionJson(it) })
    }

    private fun quote(call: ServerCall): Reply = handled {
        val priced = price(call.jsonBody(), "delivery")
        Reply.ok(JsonObject().apply {
            addProperty("id", "Q-" + priced.listing.get("ticketId").asString + "-" + priced.quantity)
            addProperty("quantity", priced.quantity)
            add("ticket", ticketJson(priced.listing, priced.quantity))
            add("delivery", priced.delivery.deepCopy())
            addProperty("serviceCharge", priced.fee)
            addProperty("totalCharge", priced.total)
            addProperty("reportingOrderTotal", priced.total)
            addProperty("termsAndConditions", "")
        })
    }

    private fun placeOrder(call: ServerCall): Reply = handled {
        val session = call.session ?: return@handled Reply.notSignedIn()
        val body = call.jsonBody()
        if (body.string("paymentNonce").isNullOrBlank() && body.get("creditCard")?.isJsonObject != true) {
            return@handled Reply.error(400, 400, "A payment method is required")
        }
        val priced = synchronized(state.listings) {
            price(body, "selectedDelivery").also { p ->
                p.listing.addProperty("quantity", p.listing.get("quantity").asInt - p.quantity)
            }
        }
        val listing = priced.listing
        val order = ServerState.Order(
            id = nextOrderId.getAndIncrement(),
            accountId = session.accountId,
            productionId = listing.get("productionId").asLong,
            quantity = priced.quantity,
            section = listing.string("section"),
            row = listing.string("row"),
            unitPrice = priced.unitPrice,
            deliveryType = priced.delivery.get("deliveryType").asString,
            deliveryName = priced.delivery.get("shortDescription").asString,
            deliveryCost = priced.deliveryCost,
            mobileScanEnabled = priced.delivery.get("deliveryType").asString == "MOBILE",
            status = "PROCESSING",
            ordered = Instant.now(),
            firstSeat = listing.get("firstSeat")?.asInt ?: 1
        )
        state.addOrder(order)
        state.recordSale(listing, order)
        Reply.ok(state.orderJson(order))
    }

    private class NotFound(val what: String) : RuntimeException(what)

    private inline fun handled(block: () -> Reply): Reply = try {
        block()
    } catch (e: NotFound) {
        Reply.notFound(e.what)
    }
}
