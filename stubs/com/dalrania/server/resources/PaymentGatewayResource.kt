// Stands in for Braintree's client API (the payment gateway the app's Braintree v3 client talks to), which can't be
// reached here: the client's configuration, card tokenization and PayPal payment resources, under
// /braintree/merchants/{merchantId}/client_api/.
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.braintreepayments.api.core.BraintreeStandIn
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The configuration names this server as the client API, so the client's tokenization comes here. A card number
 * that passes the Luhn check, with an expiry month 1-12 and a 3-4 digit CVV, is tokenized to a new nonce, which the
 * server keeps with the card's type and last four digits; so is a 3-4 digit CVV sent alone (no number), as the client
 * sends a saved card's security code; anything else is answered 422 with the gateway's field errors. Tokenizing
 * charges nothing: the charge is asked for when an order is placed (see [CheckoutResource]), and
 * [BraintreeStandIn.paid] decides it. PayPal is enabled: a one-time payment of a positive amount gets a payment
 * resource whose redirect URL is PayPal's approval page for a new token (where the client hands over to PayPal).
 */
class PaymentGatewayResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("$BASE/v1/configuration") { call -> configuration(call) }
        routes.post("$BASE/v1/payment_methods/credit_cards") { call -> tokenizeCard(call) }
        routes.post("$BASE/v1/paypal_hermes/create_payment_resource") { call -> payPalPaymentResource(call) }
    }

    private fun configuration(call: ServerCall): Reply {
        val merchantId = call.path("merchantId")
        val host = call.header("Host") ?: "127.0.0.1"
        return Reply.ok(JsonObject().apply {
            addProperty("clientApiUrl", "http://$host/braintree/merchants/$merchantId/client_api")
            addProperty("environment", "sandbox")
            addProperty("merchantId", merchantId)
            add("challenges", JsonArray().apply { add("cvv") })
            addProperty("paypalEnabled", true)
            add("paypal", JsonObject().apply {
                addProperty("displayName", "Dalrania")
                addProperty("clientId", "dalrania-$merchantId")
                addProperty("privacyUrl", "https://www.dalrania.test/privacy")
                addProperty("userAgreementUrl", "https://www.dalrania.test/terms")
                addProperty("environment", "sandbox")
                addProperty("currencyIsoCode", "USD")
            })
        })
    }

    private fun payPalPaymentResource(call: ServerCall): Reply {
        val body = call.jsonBody()
        val amount = body.string("amount")?.toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0 || body.string("return_url").isNullOrBlank()) {
            return Reply(422, JsonObject().apply {
                add("error", JsonObject().apply { addProperty("message", "A positive amount and a return URL are required") })
            })
        }
        val token = "EC-" + BraintreeStandIn.newNonce().filter { it.isLetterOrDigit() }.take(17).uppercase()
        return Reply(201, JsonObject().apply {
            add("paymentResource", JsonObject().apply {
                addProperty("paymentToken", token)
                addProperty("redirectUrl", "https://www.sandbox.paypal.com/checkoutnow?token=$token")
            })
        })
    }

    private fun tokenizeCard(call: ServerCall): Reply {
        val card = call.jsonBody().getAsJsonObject("creditCard") ?: JsonObject()
        val number = card.string("number").orEmpty().filter { it.isDigit() }
        val cvv = card.string("cvv").orEmpty()
        val expiry = card.string("expirationDate") ?: listOfNotNull(card.string("expirationMonth"), card.string("expirationYear")).joinToString("/")
        val month = expiry.substringBefore('/').toIntOrNull()
        val errors = JsonArray()
        val cvvOnly = number.isEmpty() && cvv.isNotEmpty()
        if (!cvvOnly && (number.length !in 12..19 || !luhn(number))) errors.add(fieldError("number", "Credit card number is invalid"))
        if (!cvvOnly && (month == null || month !in 1..12)) errors.add(fieldError("expirationDate", "Expiration date is invalid"))
        if (cvv.isNotEmpty() && !cvv.matches(Regex("\\d{3,4}"))) errors.add(fieldError("cvv", "CVV must be 3 or 4 digits"))
        if (errors.size() > 0) {
            return Reply(422, JsonObject().apply {
                add("error", JsonObject().apply { addProperty("message", "Credit card is invalid") })
                add("fieldErrors", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("field", "creditCard")
                        add("fieldErrors", errors)
                    })
                })
            })
        }
        val nonce = BraintreeStandIn.newNonce()
        val type = cardType(number)
        val lastFour = number.takeLast(4)
        state.paymentNonces[nonce] = JsonObject().apply {
            addProperty("cardType", type)
            addProperty("lastFour", lastFour)
        }
        return Reply(201, JsonObject().apply {
            add("creditCards", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("type", "CreditCard")
                    addProperty("nonce", nonce)
                    addProperty("description", "ending in ${lastFour.takeLast(2)}")
                    addProperty("consumed", false)
                    add("details", JsonObject().apply {
                        addProperty("cardType", type)
                        addProperty("lastTwo", lastFour.takeLast(2))
                        addProperty("lastFour", lastFour)
                    })
                })
            })
        })
    }

    private fun fieldError(field: String, message: String) = JsonObject().apply {
        addProperty("field", field)
        addProperty("message", message)
    }

    private fun luhn(number: String): Boolean = number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    private fun cardType(number: String): String = when {
        number.startsWith("4") -> "Visa"
        number.matches(Regex("^(5[1-5]|2[2-7]).*")) -> "MasterCard"
        number.matches(Regex("^3[47].*")) -> "American Express"
        number.matches(Regex("^6(011|5).*")) -> "Discover"
        else -> "Unknown"
    }

    companion object {
        const val BASE = "/braintree/merchants/{merchantId}/client_api"
    }
}
