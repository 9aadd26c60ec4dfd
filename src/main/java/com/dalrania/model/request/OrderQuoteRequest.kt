/*
 * Mutable, Java-serializable holder for an order quote, filled by setters after construction:
 * ticket, delivery, quantity, promo and gift-card codes, addresses and flags.
 */
package com.dalrania.model.request

import com.dalrania.model.entities.Address
import com.dalrania.model.entities.Delivery
import com.dalrania.model.entities.OrderTicket

import java.io.Serializable

class OrderQuoteRequest : Serializable {

    var wsUserId: Int? = null
    var ticket: OrderTicket? = null
    var delivery: Delivery? = null
    var quantity: Int = 0
    var email: String? = null

    var includeInsuranceOffers: Boolean = false

    /**
     * Read-only alias that returns the current includeInsuranceOffers value, so both names always
     * agree.
     */
    val isIncludeInsuranceOffers: Boolean
        get() = includeInsuranceOffers

    var applyStoreCredit: Boolean = false

    var isUtmPromo: Boolean = false

    var promoCode: String? = null

    var shippingAddress: Address? = null

    var billingAddress: Address? = null

    var giftCardCodes: List<String>? = null

}
