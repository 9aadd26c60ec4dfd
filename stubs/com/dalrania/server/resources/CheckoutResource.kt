// Stands in for the marketplace's web services: checkout (/rest/v1/checkout/quote, /rest/v1/checkout/orders and
// /rest/v1/checkout/credit-cards/validate).
package com.dalrania.server.resources

import com.dalrania.server.BadRequest
import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.braintreepayments.api.core.BraintreeStandIn
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.util.concurrent.atomic.AtomicLong

/**
 * A quote is computed from the seeded listing (ticket.id), the quantity and the chosen delivery (the listing's first
 * when none is chosen, among the listing's deliveries for the shipping address's country): subtotal, the service fee
 * at the seed's rate, delivery cost and the total. Placing an order needs a session and a payment nonce the payment
 * gateway handed out ([PaymentGatewayResource]) or one of the user's saved cards (creditCard.id); the gateway charges
 * it only when [BraintreeStandIn.paid] (declined otherwise, error code 17 with the gateway's reason); an order that gift cards or store credit
 * pay in full needs none. The quote and the order take off and add what [Discounts] says. A paid order takes the tickets from the
 * listing's inventory and is recorded, so it then shows in my tickets. A card check answers 204 for a known nonce.
 */
class CheckoutResource(private val state: ServerState) : Resource {

    private val nextOrderId = AtomicLong(3200001)
    private val discounts = Discounts(state)

    override fun register(routes: Routes) {
        routes.post("/rest/v1/checkout/quote") { call -> quote(call) }
        routes.post("/rest/v1/checkout/orders") { call -> placeOrder(call) }
        routes.post("/rest/v1/checkout/credit-cards/validate") { call -> validateCard(call) }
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
        val country = body.getAsJsonObject("shippingAddress")?.string("country")
        val deliveries = (state.countryDeliveries.firstOrNull { it.string("ticketId") == ticketId && it.string("country") == country }
            ?.getAsJsonArray("deliveries") ?: listing.getAsJsonArray("deliveries")).map { it.asJsonObject }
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
        val body = call.jsonBody()
        val priced = price(body, "delivery")
        val applied = discounts.apply(body, call.session?.accountId, priced.unitPrice, priced.quantity, priced.subTotal, priced.total)
        Reply.ok(applied.json.deepCopy().apply {
            addProperty("id", "Q-" + priced.listing.get("ticketId").asString + "-" + priced.quantity)
            addProperty("quantity", priced.quantity)
            add("ticket", ticketJson(priced.listing, priced.quantity))
            add("delivery", priced.delivery.deepCopy())
            addProperty("serviceCharge", priced.fee)
            addProperty("totalCharge", applied.total)
            addProperty("reportingOrderTotal", applied.total)
            addProperty("termsAndConditions", "")
        })
    }

    private fun placeOrder(call: ServerCall): Reply = handled {
        val session = call.session ?: return@handled Reply.notSignedIn()
        val body = call.jsonBody()
        val nonce = body.string("paymentNonce")
        val toPay = price(body, "selectedDelivery").let { p -> discounts.apply(body, session.accountId, p.unitPrice, p.quantity, p.subTotal, p.total) }
        val savedCard = body.getAsJsonObject("creditCard")?.get("id")?.takeIf { it.isJsonPrimitive }?.asInt?.let { id ->
            state.paymentDataSeed.getAsJsonObject(session.accountId.toString())?.getAsJsonArray("cards")
                ?.map { it.asJsonObject }?.firstOrNull { it.get("id").asInt == id }
        }
        if (toPay.total > BigDecimal.ZERO) {
            if ((nonce.isNullOrBlank() || state.paymentNonces[nonce] == null) && savedCard == null) {
                return@handled Reply.error(400, PAYMENT_ERROR, "A payment method is required")
            }
            if (!BraintreeStandIn.paid) {
                return@handled Reply.error(402, PAYMENT_ERROR, "Card declined")
            }
        }
        val priced = synchronized(state.listings) {
            price(body, "selectedDelivery").also { p ->
                p.listing.addProperty("quantity", p.listing.get("quantity").asInt - p.quantity)
            }
        }
        discounts.spend(toPay, session.accountId)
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
        if (toPay.insured) state.insuredOrderIds.add(order.id)
        val card = nonce?.let { state.paymentNonces[it] } ?: savedCard?.takeIf { toPay.total > BigDecimal.ZERO }
        val user = state.user(session.accountId)
        val addressOnFile = JsonObject().apply {
            addProperty("firstName", user?.firstName.orEmpty())
            addProperty("lastName", user?.lastName.orEmpty())
            listOf("address1", "address2", "city", "state", "zip").forEach { addProperty(it, "") }
        }
        Reply.ok(state.orderJson(order).apply {
            add("card", JsonObject().apply {
                addProperty("creditCardType", card?.string("cardType") ?: card?.string("creditCardType") ?: "Gift Card")
                addProperty("shortCardNumber", card?.string("lastFour") ?: card?.string("shortCardNumber").orEmpty())
            })
            add("billingAddress", onFile(body.getAsJsonObject("billingAddress")) ?: addressOnFile)
            add("shippingAddress", onFile(body.getAsJsonObject("shippingAddress") ?: body.getAsJsonObject("billingAddress")) ?: addressOnFile)
            addProperty("purchasedInsurance", toPay.insured)
            addProperty("amountToCharge", toPay.total)
            addProperty("giftCardAmount", toPay.giftCardSpend.values.fold(BigDecimal.ZERO, BigDecimal::add))
            toPay.json.get("promo")?.let { add("promo", it) }
            toPay.json.get("storeCredit")?.let { add("storeCredit", it) }
        }).also { reply ->
            nonce?.let { state.paymentNonces.remove(it) }
            reply.body?.asJsonObject?.let { state.placedOrders[order.id] = it }
        }
    }

    /** An address as the server keeps it: every line present, an empty one blank. */
    private fun onFile(address: JsonObject?): JsonObject? = address?.deepCopy()?.apply {
        listOf("address1", "address2", "city", "state", "zip").forEach { if (string(it) == null) addProperty(it, "") }
    }

    private fun validateCard(call: ServerCall): Reply {
        val nonce = call.jsonBody().string("paymentNonce")
        return if (nonce != null && state.paymentNonces.containsKey(nonce)) Reply.noContent()
        else Reply.error(400, PAYMENT_ERROR, "The card could not be verified")
    }

    private companion object {
        /** The app's CheckoutErrorCode.PAYMENT_PROCESSING_ERROR. */
        const val PAYMENT_ERROR = 17
    }

    private class NotFound(val what: String) : RuntimeException(what)

    private inline fun handled(block: () -> Reply): Reply = try {
        block()
    } catch (e: NotFound) {
        Reply.notFound(e.what)
    }
}
