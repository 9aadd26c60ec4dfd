// Stands in for the marketplace's web services: what a checkout quote takes off and adds (promo code, gift cards,
// store credit, ticket insurance), from the server stand-in's state.
package com.dalrania.server.resources

import com.dalrania.server.ServerState
import com.dalrania.server.string
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Applied in this order to the order's total (tickets, fee, delivery): the promo code (a percent off the tickets or an
 * amount off, not below zero), the store credit when asked for, then each gift card up to its balance; the insurance
 * option chosen is added last, as discounts don't pay it. An unknown, expired or not-for-this-user promo code is
 * answered with its error message and takes nothing off; an unknown gift card with its error message and no gift card
 * transactions.
 */
class Discounts(private val state: ServerState) {

    class Applied(val json: JsonObject, val total: BigDecimal, val insured: Boolean,
                  val giftCardSpend: Map<String, BigDecimal>, val storeCreditSpend: BigDecimal)

    /** Why [code] can't be used by [accountId] (unknown, expired, or for new customers only), or null when it can. */
    fun promoError(code: String, accountId: Long?): String? {
        val promo = state.promoCodes[code.uppercase()]
        return when {
            promo == null -> "The promo code $code is not valid."
            promo.get("expired")?.asBoolean == true -> "The promo code $code has expired."
            promo.get("newUsersOnly")?.asBoolean == true && accountId != null && state.ordersOf(accountId).isNotEmpty() ->
                "The promo code $code is for new customers only."
            else -> null
        }
    }

    fun apply(body: JsonObject, accountId: Long?, unitPrice: BigDecimal, quantity: Int, subTotal: BigDecimal, orderTotal: BigDecimal): Applied {
        val json = JsonObject()
        var total = orderTotal

        val insurance = state.insurance
        val insuranceCost = subTotal.multiply(insurance.get("rate").asBigDecimal).setScale(2, RoundingMode.HALF_UP)
        json.add("insuranceOffer", JsonObject().apply {
            addProperty("header", insurance.string("header"))
            addProperty("intro", insurance.string("intro"))
            addProperty("disclaimer", insurance.string("disclaimer"))
            add("options", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("productCode", insurance.string("productCode"))
                    addProperty("individualPrice", unitPrice.multiply(insurance.get("rate").asBigDecimal).setScale(2, RoundingMode.HALF_UP))
                    addProperty("totalPrice", insuranceCost)
                    addProperty("html", insurance.string("acceptText"))
                    addProperty("declination", false)
                })
                add(JsonObject().apply {
                    addProperty("productCode", "DECLINE")
                    addProperty("html", insurance.string("declineText"))
                    addProperty("declination", true)
                })
            })
        })
        val insured = body.string("selectedInsuranceOption") == insurance.string("productCode")

        val promoCode = body.string("promoCode")?.trim()?.takeIf { it.isNotEmpty() }
        if (promoCode != null) {
            val promo = state.promoCodes[promoCode.uppercase()]
            val error = promoError(promoCode, accountId)
            if (promo == null || error != null) {
                json.addProperty("promoValid", false)
                json.addProperty("promoErrorMessage", error)
            } else {
                val discount = (promo.get("percent")?.let { subTotal.multiply(it.asBigDecimal).divide(BigDecimal(100)) }
                    ?: promo.get("amount").asBigDecimal).min(total).setScale(2, RoundingMode.HALF_UP)
                total = total.subtract(discount)
                json.addProperty("promoValid", true)
                json.addProperty("promoDiscount", discount)
                json.add("promo", JsonObject().apply {
                    addProperty("code", promo.get("code").asString)
                    addProperty("description", promo.string("description"))
                    addProperty("triggerAttribute", promo.get("code").asString)
                })
            }
        }

        var storeCreditSpend = BigDecimal.ZERO
        val credit = accountId?.let { state.storeCredits[it] } ?: BigDecimal.ZERO
        if (accountId != null && credit > BigDecimal.ZERO) {
            val apply = body.get("applyStoreCredit")?.asBoolean == true
            val eligible = credit.min(total).setScale(2, RoundingMode.HALF_UP)
            if (apply) {
                storeCreditSpend = eligible
                total = total.subtract(eligible)
            }
            json.add("storeCredit", JsonObject().apply {
                addProperty("creditIsApplied", apply)
                addProperty("totalEligible", eligible)
                addProperty("totalApplied", storeCreditSpend)
                addProperty("remainingBalance", credit.subtract(storeCreditSpend))
            })
        }

        val giftCardSpend = linkedMapOf<String, BigDecimal>()
        val transactions = JsonArray()
        val giftCardErrors = mutableListOf<String>()
        body.getAsJsonArray("giftCardCodes")?.forEach { element ->
            val code = element.asString.filter { it.isDigit() }
            val balance = state.giftCards[code]
            if (balance == null) {
                giftCardErrors.add("The gift card ending in ${code.takeLast(4)} is not valid.")
            } else {
                val amount = balance.min(total).setScale(2, RoundingMode.HALF_UP)
                total = total.subtract(amount)
                giftCardSpend[code] = amount
                transactions.add(JsonObject().apply {
                    addProperty("maskedCode", "****-****-****-" + code.takeLast(4))
                    addProperty("amount", amount)
                    addProperty("balance", balance.subtract(amount))
                })
            }
        }
        if (giftCardErrors.isEmpty()) json.add("giftCardTransactions", transactions)
        else json.addProperty("giftCardErrorMessage", giftCardErrors.joinToString(" "))

        val charged = total.max(BigDecimal.ZERO).add(if (insured) insuranceCost else BigDecimal.ZERO)
        return Applied(json, charged.setScale(2, RoundingMode.HALF_UP), insured, giftCardSpend, storeCreditSpend)
    }

    /** A placed order spends the gift card balances and the store credit it used. */
    fun spend(applied: Applied, accountId: Long) {
        applied.giftCardSpend.forEach { (code, amount) -> state.giftCards.computeIfPresent(code) { _, balance -> balance.subtract(amount) } }
        if (applied.storeCreditSpend > BigDecimal.ZERO) {
            state.storeCredits.computeIfPresent(accountId) { _, balance -> balance.subtract(applied.storeCreditSpend) }
        }
    }
}
