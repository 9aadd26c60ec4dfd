/*
 * Holds one order as Gson reads it from JSON, where several flags accept either of two key names,
 * and derives ticket facts from its nested objects. The derived properties form a chain: cartItem
 * is the first cart item, ticket comes from that item and production from the ticket, so a null
 * link makes every later one null. Delivery type, order status and the mobile-scan flag decide the
 * electronic, downloadable, mobile and print checks. compareTo sorts orders by production date and
 * puts TBD dates last.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import com.dalrania.android.utils.DateUtils
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

open class Order : Serializable, Comparable<Order> {
    var id: Long = 0
    var email: String? = null

    /**
     * Gson fills this field from either JSON key, so both spellings land in the same flag.
     */
    @SerializedName("isAccountCreated", alternate = ["accountCreated"])
    var accountCreated = false

    @SerializedName("active")
    var isActive = false

    @SerializedName("orderIsParking", alternate = ["isParkingProduction"])
    var isParkingProduction = false
    var isPaypalPayment = false
    var expectedShipDate: Date? = null
    var orderDate: Date? = null

    @SerializedName("ifNecessary")
    var ifNecessary = false
    var shortSummary: String? = null
    var longSummary: String? = null

    @SerializedName("cjAffiliate", alternate = ["isCjAffiliate"])
    var isCjAffiliate = false

    @SerializedName("paidSearchAttributable", alternate = ["isPaidSearchAttributable"])
    var isPaidSearchAttributable = false
    var newCustomer = false
    var tracking: String? = null

    @SerializedName("isMobileScanEnabled", alternate = ["mobileScanEnabled"])
    var mobileScanEnabled = false
    var purchasedInsurance = false
    var giftCardAmount: BigDecimal? = null
    var promoDiscount: BigDecimal? = null
    var amountToCharge: BigDecimal? = null
    var subTotal: BigDecimal? = null
    var tax: BigDecimal? = null
    var serviceFee: BigDecimal? = null

    @SerializedName("reportingOrderTotal")
    var reportingOrderTotal: BigDecimal? = null
    var orderStatus: OrderStatus? = null
    var card: CreditCard? = null
    var billingAddress: Address? = null
    var shippingAddress: Address? = null
    var delivery: Delivery? = null
    var cart: Cart? = null
    var promo: Promo? = null
    var giftCardTransactions: List<GiftCardTransaction>? = null
    var storeCredit: StoreCredit? = null

    @SerializedName("isSpecialDelivery", alternate = ["specialDelivery"])
    var specialDelivery = false
    var mobileHeroImage: String? = null

    @SerializedName("specialDeliveryDetails")
    var specialDeliveryDetails: SpecialDeliveryDetails? = null

    fun isAccountCreated(): Boolean = accountCreated

    fun isMobileScanEnabled(): Boolean = mobileScanEnabled

    fun isPurchasedInsurance(): Boolean = purchasedInsurance

    /**
     * A null cart or item list gives null, but a non-null empty list makes get(0) throw.
     */
    val cartItem: CartItem?
        get() = cart?.items?.get(0)

    val ticket: OrderTicket?
        get() {
            return cartItem?.ticket
        }

    val production: Production?
        get() = ticket?.production

    val isElectronicTicket: Boolean
        get() {
            val deliveryType = delivery?.deliveryType
            return deliveryType == DeliveryType.EMAIL || deliveryType == DeliveryType.MOBILE
        }

    /**
     * A null orderStatus counts as not ready, because only an explicit true passes.
     */
    val isDownloadableElectronicTicket: Boolean
        get() = orderStatus?.isDownloadReady == true && isElectronicTicket

    val isAxsBarcodeAvailable: Boolean
        get() = ticket?.production?.axsEnabled == true && ticket?.axsOrder != null

    /**
     * For an EMAIL delivery exactly one of isMobileTicket and isMustPrintPdfTicket is true, chosen
     * by mobileScanEnabled; for other or null delivery types both are false.
     */
    val isMobileTicket: Boolean
        get() = isMobileScanEnabled() && delivery?.deliveryType == DeliveryType.EMAIL

    val isMustPrintPdfTicket: Boolean
        get() = !isMobileScanEnabled() && delivery?.deliveryType == DeliveryType.EMAIL

    override operator fun compareTo(other: Order): Int {
        // Get grouping and sorting details of the prodcutions.
        val dateUtils = DateUtils()
        val otherProduction = other.production
        val ownProdDate = production?.prodDate
        val ownDate = dateUtils.parseDateTime(ownProdDate)
        val otherDate = dateUtils.parseDateTime(otherProduction?.prodDate)
        // A TBD production sorts after a dated one, so this TBD and other dated gives 1. If both
        // flags match, or either is null, the dates decide.
        if (production?.dateTbd == true && otherProduction?.dateTbd == false) {
            return 1
        } else if (production?.dateTbd == false && otherProduction?.dateTbd == true) {
            return -1
        }
        // If either parsed date is null, the orders compare as equal and this returns 0.
        return if (otherDate == null) 0 else ownDate?.compareTo(otherDate) ?: 0
    }
}
