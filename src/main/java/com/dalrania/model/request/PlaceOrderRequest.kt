/*
 * Holds the details of a single order placement in one mutable object: the ticket and quantity
 * with their prices, contact and delivery details, payment choice, promotion and gift card codes,
 * insurance selection, campaign tracking values, opt-ins and channels. Every property is a var
 * with a default value, so callers can create it empty and fill it in field by field.
 */
package com.dalrania.model.request

import com.dalrania.model.entities.Address
import com.dalrania.model.entities.AdjustAttributes
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.Delivery
import com.dalrania.model.entities.InsuranceOffer
import com.dalrania.model.entities.OrderOptIn
import com.dalrania.model.entities.OrderTicket
import com.dalrania.model.entities.PaymentMethodType
import com.dalrania.model.entities.session.channel.VividChannel
import java.io.Serializable
import java.math.BigDecimal
import java.util.UUID

/**
 * As a data class, its equals, hashCode, copy and toString cover every property listed here.
 * Equality uses BigDecimal.equals, so a listPrice of 10.0 and one of 10.00 compare unequal.
 * Because every parameter has a default, Kotlin also emits a no-argument JVM constructor. Java
 * serialization succeeds only if the objects held in its fields are serializable too. fromMobile
 * starts true while the other plain flags start false, and allowDuplicates stays null unless set.
 */
data class PlaceOrderRequest(

        var uuid: UUID? = null,

        var ticket: OrderTicket? = null,

        var quantity: Int = 0,

        var listPrice: BigDecimal? = null,

        var serviceCharge: BigDecimal? = null,

        var email: String? = null,

        var selectedDelivery: Delivery? = null,

        var billingAddress: Address? = null,

        var shippingAddress: Address? = null,

        var paymentNonce: String? = null,

        var paymentMethod: PaymentMethodType? = null,

        var savePayment: Boolean = false,

        var applyStoreCredit: Boolean = false,

        var creditCard: CreditCard? = null,

        var promoCode: String? = null,

        var isUtmPromo: Boolean = false,

        var giftCardCodes: MutableList<String>? = null,

        var allowDuplicates: Boolean? = null,

        var clientVersion: String? = null,

        var fromMobile: Boolean = true,

        var adjustAttributes: AdjustAttributes? = null,

        var ioBlackBox: String? = null,

        var insuranceOffer: InsuranceOffer? = null,

        var selectedInsuranceOption: String? = null,

        var utmSource: String? = null,

        var utmMedium: String? = null,

        var utmCampaign: String? = null,

        var utmTerm: String? = null,

        var utmContent: String? = null,

        var utmKeyword: String? = null,

        var wsUserId: String? = null,

        var wsVar: String? = null,

        var vkId: Int? = null,

        var buttonReferenceId: String? = null,

        var orderOptIns: MutableList<OrderOptIn>? = null,

        var channels: MutableList<VividChannel>? = null,

        var adgroup: String? = null,

        var target: String? = null,

        var device: String? = null

) : Serializable
