/*
 * Holds the state of one checkout in progress in a single shared instance kept in the companion
 * object: ticket and production details, the user's addresses, cards, payment choice, store
 * credit, gift cards and order opt-ins. Callers read and write the fields directly through
 * `instance`. The address getters merge the session's phone numbers into the returned address, and
 * the payment-type setter records the earlier choice. clearFullSession resets ticket data and then
 * calls clearUserSession for the rest. restore clears the current session before swapping in
 * another one.
 */
package com.dalrania.model.entities.session

import com.dalrania.android.utils.StringUtils
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.CheckoutTicketInsuranceState
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.Delivery
import com.dalrania.model.entities.GiftCardTransaction
import com.dalrania.model.entities.OrderOptIn
import com.dalrania.model.entities.PaymentMethodType
import com.dalrania.model.entities.ProductOption
import com.dalrania.model.entities.Promo
import com.dalrania.model.entities.StoreCredit
import com.dalrania.model.enums.OrderOptInType

import java.io.Serializable

import com.braintreepayments.api.models.GooglePaymentCardNonce
import com.braintreepayments.api.models.PayPalAccountNonce as PaypalNonce

@Suppress("TooManyFunctions")
class NativeCheckoutSession : Serializable {
    var ticketQuantity: Int = 0
    var ticketPrice: Float = 0.toFloat()
    var isListingElectronic: Boolean = false

    var ticketId: String? = null

    var lastCompletedPaymentType: PaymentMethodType? = null

    var performerId: Long? = null
    var productionId: Long = 0
    var isUtmPromo: Boolean = false
    var promo: Promo? = null

    /**
     * Copies the session's non-blank phone numbers onto the address before returning it.
     */
    var selectedBillingAddress: Address? = null
        get() = field?.apply {
            // The getter changes the stored Address object itself, so the copied numbers stay on
            // it afterwards. A blank or null session number leaves the address's own number as it
            // was.
            if (StringUtils.isNotBlank(this@NativeCheckoutSession.phoneNumber)) {
                phoneNumber = this@NativeCheckoutSession.phoneNumber
            }
            if (StringUtils.isNotBlank(this@NativeCheckoutSession.altPhoneNumber)) {
                altPhoneNumber = this@NativeCheckoutSession.altPhoneNumber
            }
        }

    /**
     * Copies the session's non-blank phone numbers onto the address before returning it.
     */
    var selectedShippingAddress: Address? = null
        get() = field?.apply {
            // Works like the billing getter. If billing and shipping hold the same Address object,
            // both reads write the same numbers onto it.
            if (StringUtils.isNotBlank(this@NativeCheckoutSession.phoneNumber)) {
                phoneNumber = this@NativeCheckoutSession.phoneNumber
            }
            if (StringUtils.isNotBlank(this@NativeCheckoutSession.altPhoneNumber)) {
                altPhoneNumber = this@NativeCheckoutSession.altPhoneNumber
            }
        }
    var selectedCreditCard: CreditCard? = null
    var selectedDelivery: Delivery? = null
    var selectedPaymentMethodType: PaymentMethodType? = null
        set(selectedPaymentMethodType) {
            // Types are compared by reference. Example with types A and B: selecting A and then B
            // sets previous to A. Selecting B again changes nothing, because field already is B.
            // Selecting A next, while previous is A, also leaves previous as A.
            if (selectedPaymentMethodType !== previousSelectedPaymentMethodType
                    && field !== selectedPaymentMethodType) {
                previousSelectedPaymentMethodType = field
            }
            field = selectedPaymentMethodType
        }
    var selectedInsurance: ProductOption? = null

    /**
     * These are transient, so they are null on a session that has been deserialized, for example
     * one passed to restore.
     */
    @Transient var googlePaymentCardNonce: GooglePaymentCardNonce? = null
    @Transient var paypalNonce: PaypalNonce? = null

    var phoneNumber: String? = null
    var altPhoneNumber: String? = null
    var axsEnabledProduction: Boolean = false
    var billingAddresses: MutableList<Address> = mutableListOf()
    var shippingAddresses: MutableList<Address> = mutableListOf()
    var accountId: Long = 0
    var venueRegionId: Long = 0
    var creditCards: MutableList<CreditCard> = mutableListOf()
    var applyStoreCredit: Boolean = true
    var storeCredit: StoreCredit? = null
    /**
     * Only the payment-type setter and clearUserSession write this.
     */
    var previousSelectedPaymentMethodType: PaymentMethodType? = null
        private set
    var insuranceState: CheckoutTicketInsuranceState = CheckoutTicketInsuranceState.NOT_SET

    /**
     * A null value means the user has not yet opted in or out of that type.
     */
    private var orderOptInMap: MutableMap<OrderOptInType, Boolean?>? = null
    /**
     * The map {A=true, B=null} yields [OrderOptIn(A, true)]. An absent map, or one holding only
     * null values, yields null rather than an empty list.
     */
    val orderOptIns: List<OrderOptIn>?
        get() = orderOptInMap
                ?.toMap()
                ?.filterValues { it != null }
                ?.map { (key, value) -> OrderOptIn(key, value!!) }
                ?.toList()
                .takeIf { it?.isNotEmpty() == true }

    var giftCardTransactions: MutableList<GiftCardTransaction> = mutableListOf()
    var giftCardCodes: MutableList<String> = mutableListOf()

    /**
     * Defaults to true, and clearUserSession sets it back to true.
     */
    private var useBillingForShipping = true

    private var shouldAllowDuplicates = false
    /**
     * Null means no insurance choice has been made yet; shouldUseInsurance returns it unchanged.
     */
    private var useInsurance: Boolean? = null

    /**
     * False when storeCredit is null.
     */
    val isStoreCreditsApplied: Boolean
        get() = storeCredit?.creditIsApplied == true

    /**
     * False when no delivery is selected.
     */
    fun requiresShipping(): Boolean = selectedDelivery?.shipping == true

    fun setUseBillingForShipping(useBillingForShipping: Boolean) {
        this.useBillingForShipping = useBillingForShipping
    }

    fun shouldUseBillingForShipping(): Boolean = useBillingForShipping

    fun setShouldAllowDuplicates(shouldAllowDuplicates: Boolean) {
        this.shouldAllowDuplicates = shouldAllowDuplicates
    }

    fun shouldAllowDuplicates(): Boolean = shouldAllowDuplicates

    fun setUseInsurance(useInsurance: Boolean?) {
        this.useInsurance = useInsurance
    }

    fun shouldUseInsurance(): Boolean? = useInsurance

    /**
     * Whether any discount would be applied to the order: gift card codes, a promo or applied store credit
     * with a positive total.
     */
    fun shouldShowDiscounts(): Boolean =
            (giftCardCodes != null && giftCardCodes.isNotEmpty())
                || ((promo != null) || isStoreCreditsApplied
                && storeCredit?.totalApplied!!.toDouble() > 0.0)

    companion object {

        private var inst: NativeCheckoutSession? = null

        // The session is created on the first read and the same object is returned afterwards,
        // until restore replaces it.
        val instance: NativeCheckoutSession
            get() {
                if (inst == null) {
                    inst = NativeCheckoutSession()
                }

                return inst!!
            }

        /**
         * Replace the current Session with a different one.
         */
        fun restore(nativeCheckoutSession: NativeCheckoutSession) {
            // Clearing first empties the old object, so any code still holding it sees a blank
            // session. The given session is then stored as it is, without copying.
            instance.clearFullSession()
            inst = nativeCheckoutSession
        }
    }

    fun clearFullSession() {
        ticketQuantity = 0
        ticketPrice = 0f
        isListingElectronic = false
        ticketId = null
        performerId = null
        productionId = 0
        isUtmPromo = false
        promo = null

        clearUserSession()
    }

    /**
     * The lists are cleared in place rather than replaced, so other references to them also become
     * empty.
     */
    fun clearUserSession() {
        creditCards.clear()
        billingAddresses.clear()
        shippingAddresses.clear()
        accountId = 0
        venueRegionId = 0
        useBillingForShipping = true
        selectedBillingAddress = null
        selectedShippingAddress = null
        selectedCreditCard = null
        selectedDelivery = null
        selectedPaymentMethodType = null
        // This must come after the selectedPaymentMethodType reset. Setting that field to null
        // through its setter records the old type as previous, which this line then clears.
        previousSelectedPaymentMethodType = null
        selectedInsurance = null
        phoneNumber = null
        useInsurance = null
        altPhoneNumber = null
        googlePaymentCardNonce = null
        paypalNonce = null
        shouldAllowDuplicates = false
        axsEnabledProduction = false

        applyStoreCredit = true // May only be false if the consumer changes it
        storeCredit = null
        // Resetting the map makes orderOptIns return null until setOrderOptIn is called again.
        orderOptInMap = null
        giftCardTransactions.clear()
        giftCardCodes.clear()
    }

    fun setOrderOptIn(type: OrderOptInType, value: Boolean?) {
        // The map is created on first use. Storing null for a type keeps that key in the map, but
        // orderOptIns leaves it out.
        val orderOptInMap = orderOptInMap ?: mutableMapOf()
        this.orderOptInMap = orderOptInMap

        // If an instance exists, add the value
        orderOptInMap?.put(type, value)
    }
}
