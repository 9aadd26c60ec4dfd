/*
 * Serializable, mutable quote for an order: the ticket and quantity, delivery, charges and sales
 * tax, plus the outcome of applying a promo, store credit, gift cards, loyalty credits and an
 * insurance offer. Fields are set one by one after construction and most start null, apart from
 * quantity at zero, promoValid at false and the terms as an empty string. The master event is not
 * stored but read through the ticket.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Delivery
import com.dalrania.model.entities.Event
import com.dalrania.model.entities.GiftCardTransaction
import com.dalrania.model.entities.InsuranceOffer
import com.dalrania.model.entities.OrderTicket
import com.dalrania.model.entities.Promo
import com.dalrania.model.entities.StoreCredit
import com.dalrania.model.response.loyalty.LoyaltyCreditsForTicketResponse
import java.io.Serializable
import java.math.BigDecimal

class OrderQuoteResponse : Serializable {
    var id: String? = null
    var quantity: Int = 0

    var ticket: OrderTicket? = null

    /**
     * Recomputed on every read, and null whenever ticket is null.
     */
    val masterEvent: Event?
        get() = ticket?.getMasterEvent()

    var delivery: Delivery? = null

    var totalCharge: BigDecimal? = null
    var salesTax: SalesTax? = null

    var reportingOrderTotal: BigDecimal? = null

    var storeCredit: StoreCredit? = null
    var promo: Promo? = null
    var promoValid: Boolean = false
    var promoDiscount: BigDecimal? = null

    var promoErrorMessage: String? = null
    var promoErrorReasonCode: Int? = null

    var giftCardTransactions: List<GiftCardTransaction>? = null
    var giftCardErrorMessage: String? = null

    var loyaltyCreditDetails: LoyaltyCreditsForTicketResponse? = null

    var insuranceOffer: InsuranceOffer? = null

    var serviceCharge: BigDecimal? = null
    var termsAndConditions: String = ""

    fun isPromoValid(): Boolean = promoValid
}
