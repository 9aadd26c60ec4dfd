/*
 * Builds the checkout screen in code and keeps every choice in the shared NativeCheckoutSession,
 * which startSession resets before the first quote request. Each quote response redraws the order,
 * totals and discount text, and enables only the step buttons whose activity resolves. A step's
 * result goes through onActivityResult into the session, and most results then ask for a fresh
 * quote. updatePayment decides whether the place-order button is enabled. pay either places the
 * order at once or waits for the payment client to call onPaymentMethodNonceCreated or onError.
 * Network calls run on the io scheduler, report on the main thread and are collected in one
 * CompositeDisposable that onDestroy clears.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.Card
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.CardBuilder
import com.braintreepayments.api.models.PaymentMethodNonce
import com.dalrania.android.R
import com.dalrania.android.router.Screens
import com.dalrania.android.utils.BundleExtras
import com.dalrania.android.utils.CheckoutErrorCode
import com.dalrania.android.utils.RequestCode
import com.dalrania.android.utils.TimezoneDateTimeAdapter
import com.dalrania.common.utils.BraintreeTokenizationKey
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.common.utils.UrlParam
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.CheckoutTicketInsuranceState
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.Delivery
import com.dalrania.model.entities.GiftCardTransaction
import com.dalrania.model.entities.OrderTicket
import com.dalrania.model.entities.PaymentMethodType
import com.dalrania.model.entities.ProductOption
import com.dalrania.model.entities.Promo
import com.dalrania.model.entities.StoreCredit
import com.dalrania.model.entities.UserFlow
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import com.dalrania.model.entities.session.NativeCheckoutSession
import com.dalrania.model.request.OrderQuoteRequest
import com.dalrania.model.request.PlaceOrderRequest
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.OrderQuoteResponse
import com.dalrania.model.response.PlaceOrderResponse
import com.dalrania.model.rest.RetrofitException
import com.dalrania.model.rest.v2.WebRestClient
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import java.util.UUID
import org.joda.time.DateTime
import unnamed.BasePresenter

/**
 * The checkout a `checkout` deep link opens (productionId, ticketId, quantity): it starts the NativeCheckoutSession
 * with the user's saved addresses and cards, gets the order quote and shows the order, opens each step screen for its
 * result (payment, billing address, delivery, discounts, insurance, contact), and places the order: a new card is
 * tokenized by the payment client first, whose nonce the server charges; a saved card is charged from the server's
 * vault. The placed order goes on to ConfirmationActivity. A signed-out user is sent to sign-in first, and back here once
 * signed in.
 */
class CheckoutActivity : VsBaseActivity(), PaymentMethodNonceCreatedListener, BraintreeErrorListener {

    /**
     * Analytics names this screen the choose-payment page of native checkout, whichever step is in
     * front.
     */
    override val pageName: PageName? = PageName.NATIVE_CHECKOUT_CHOOSE_PAYMENT
    override val contextData: ContextData? = null
    override val screenName: String? get() = getString(R.string.checkout_title)
    /**
     * No presenter: the activity makes its own requests and updates its own views.
     */
    override val presenter: BasePresenter? = null

    /** A step screen: the button that opens it, and the class name it is started by. */
    private class Step(val button: Button, val screen: String, val requestCode: RequestCode)

    /**
     * Holds every subscription this screen starts; clearing it in onDestroy disposes them, so a
     * late response doesn't run its callback against a finished activity.
     */
    private val disposables = CompositeDisposable()
    /**
     * A getter rather than a stored copy, so each access reads whatever
     * NativeCheckoutSession.instance is at that moment.
     */
    private val session get() = NativeCheckoutSession.instance
    /**
     * Latest quote from the server. While it is null, openStep and placeOrder return at once and
     * updatePayment keeps the place-order button disabled.
     */
    private var quote: OrderQuoteResponse? = null
    /**
     * Stays null when creating it throws InvalidArgumentException, and pay then returns before
     * doing anything.
     */
    private var braintreeFragment: BraintreeFragment? = null

    private lateinit var orderText: TextView
    private lateinit var totalText: TextView
    private lateinit var paymentText: TextView
    private lateinit var discountText: TextView
    private lateinit var messageText: TextView
    private lateinit var placeOrderButton: Button
    /**
     * The six step screens in the order their buttons appear, set once in onCreate.
     */
    private lateinit var steps: List<Step>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.checkout_title)
        orderText = TextView(this)
        totalText = TextView(this)
        paymentText = TextView(this).apply { text = getString(R.string.checkout_no_payment) }
        discountText = TextView(this)
        messageText = TextView(this).apply { text = getString(R.string.checkout_loading) }
        // Three screens are named by their class and three by a name under PACKAGE; onQuoteLoaded
        // hides any step whose name resolves to no activity.
        steps = listOf(
            Step(stepButton(R.string.checkout_step_payment), PaymentSelectionActivity::class.java.name, RequestCode.PAYMENT_SELECTION),
            Step(stepButton(R.string.checkout_step_billing), AddressSelectionActivity::class.java.name, RequestCode.ADDRESS_SELECTION),
            Step(stepButton(R.string.checkout_step_delivery), "$PACKAGE.DeliveryActivity", RequestCode.DELIVERY_SELECTION),
            Step(stepButton(R.string.checkout_step_discount), "$PACKAGE.DiscountActivity", RequestCode.DISCOUNT),
            Step(stepButton(R.string.checkout_step_insurance), "$PACKAGE.TicketInsuranceActivity", RequestCode.TICKET_INSURANCE),
            Step(stepButton(R.string.checkout_step_contact), "$PACKAGE.ContactInfoActivity", RequestCode.PHONE_NUMBER)
        )
        // The buttons start disabled and only onQuoteLoaded enables them, so no step opens before
        // a quote exists.
        steps.forEach { step -> step.button.setOnClickListener { openStep(step) } }
        placeOrderButton = Button(this).apply {
            text = getString(R.string.checkout_place_order)
            // Enabled later only by updatePayment, once a quote, a billing address and a way to
            // pay are all present.
            isEnabled = false
            setOnClickListener { pay() }
        }
        // Views stack top to bottom: order, totals, discounts, payment, the step buttons, the
        // place-order button and the message line.
        setContentView(ScrollView(this).apply {
            addView(LinearLayout(this@CheckoutActivity).apply {
                orientation = LinearLayout.VERTICAL
                listOf(orderText, totalText, discountText, paymentText).forEach { addView(it) }
                steps.forEach { addView(it.button) }
                addView(placeOrderButton)
                addView(messageText)
            })
        })

        // Checked after the views are built but before the payment client or any request, so a
        // signed-out user starts no network call and leaves the session untouched.
        if (!promoManager.isLoggedIn) {
            startSignIn(intent)
            finish()
            return
        }
        try {
            // The payment client tokenizes new cards and calls back this activity through its two
            // listener interfaces; a rejected key is only logged.
            braintreeFragment = BraintreeFragment.newInstance(this, BraintreeTokenizationKey.getTokenizationKey())
            braintreeFragment?.addListener(this)
        } catch (e: InvalidArgumentException) {
            logger.e(e)
        }
        // startSession must come first, because requestQuote reads ticket id, quantity and
        // selections from the session that startSession has just reset.
        startSession()
        requestQuote()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Disabled until onQuoteLoaded finds that the step's screen resolves.
     */
    private fun stepButton(label: Int) = Button(this).apply {
        text = getString(label)
        isEnabled = false
    }

    /**
     * Reads a parameter of the deep link that opened this checkout; null when it is absent.
     */
    private fun param(param: UrlParam): String? = activityEventManager.getParam(param)

    private fun startSession() {
        // Drops everything an earlier checkout left in the shared session, so its card, address,
        // promo or gift cards don't carry over.
        session.clearFullSession()
        // A missing or non-numeric id becomes 0, so "abc" gives 0.
        session.productionId = param(UrlParam.PRODUCTION_ID)?.toLongOrNull() ?: 0L
        // May stay null. openDelivery then opens nothing, and the quote request carries a ticket
        // with no id.
        session.ticketId = param(UrlParam.TICKET_ID)
        // A missing or non-numeric quantity becomes 1, so "2" gives 2 and "x" gives 1.
        session.ticketQuantity = param(UrlParam.QUANTITY)?.toIntOrNull() ?: 1
        session.accountId = promoManager.accountId
        loadSaved()
    }

    /** The user's saved addresses (the first sticky one, else the first, bills) and cards, which the steps offer. */
    private fun loadSaved() {
        // The address and card requests run side by side; neither waits for the other or for the
        // quote.
        val client = WebRestClient.getInstance()
        disposables.add(client.getAddresses(session.accountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ addresses ->
                session.billingAddresses = addresses.toMutableList()
                // Billing and shipping get separate copies of the same list, so changing one
                // doesn't change the other.
                session.shippingAddresses = addresses.toMutableList()
                // A billing address already chosen is kept. Otherwise [A, B sticky] picks B and
                // [A, B] picks A. An empty list leaves null, which keeps the place-order button
                // disabled.
                if (session.selectedBillingAddress == null) {
                    session.selectedBillingAddress = addresses.firstOrNull { it.sticky } ?: addresses.firstOrNull()
                }
                // Redraws the billing line and rechecks the button now that a billing address may
                // exist.
                updatePayment()
            }, { logger.e(it, "Saved addresses not loaded") }))
        // Cards only go into the session for the payment step to offer; nothing is redrawn when
        // they arrive.
        disposables.add(client.getPaymentMethods(session.accountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ session.creditCards = it.toMutableList() }, { logger.e(it, "Saved cards not loaded") }))
    }

    /** Where shipped tickets go: the billing address while the user keeps "use billing address" on. */
    private fun shippingAddress(): Address? =
        if (session.shouldUseBillingForShipping()) session.selectedBillingAddress else session.selectedShippingAddress

    private fun requestQuote() {
        // Built fresh from the session on each call, so the quote reflects the latest selections.
        // Shipping follows the "use billing address" switch through shippingAddress.
        val request = OrderQuoteRequest().apply {
            ticket = OrderTicket().apply { id = session.ticketId }
            quantity = session.ticketQuantity
            delivery = session.selectedDelivery
            promoCode = session.promo?.code
            giftCardCodes = session.giftCardCodes.toList()
            applyStoreCredit = session.applyStoreCredit
            shippingAddress = shippingAddress()
            billingAddress = session.selectedBillingAddress
        }
        // A failure shows the error message and leaves the last quote, if any, in place.
        disposables.add(WebRestClient.getInstance().getOrderQuote(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onQuoteLoaded(it) }, { showError(it) }))
    }

    /**
     * Also called with the cached quote after the insurance step, to redraw totals without asking
     * the server again.
     */
    private fun onQuoteLoaded(response: OrderQuoteResponse) {
        quote = response
        // The delivery in the response replaces the session's selection, whatever was requested.
        session.selectedDelivery = response.delivery
        // Kept as a float; a missing ticket or price gives 0.
        session.ticketPrice = response.ticket?.price?.toFloat() ?: 0f
        session.storeCredit = response.storeCredit
        // No insurance offer in the quote means NOT_ELIGIBLE. With an offer, the state the
        // insurance step last set is kept.
        session.insuranceState = if (response.insuranceOffer == null) CheckoutTicketInsuranceState.NOT_ELIGIBLE else session.insuranceState
        val ticket = response.ticket
        orderText.text = getString(R.string.checkout_order, response.quantity, ticket?.production?.name.orEmpty(),
            ticket?.section.orEmpty(), ticket?.row.orEmpty(), response.delivery?.shortDescription.orEmpty())
        // Always formatted as US currency whatever the device locale, so 12.5 shows as $12.50.
        val money = NumberFormat.getCurrencyInstance(Locale.US)
        // The ticket subtotal is price times quantity: 45.00 × 2 gives 90.00. A missing price
        // gives 0.
        val tickets = (ticket?.price ?: BigDecimal.ZERO).multiply(BigDecimal(response.quantity))
        // The total shown is chargedTotal, the quote's total plus any insurance chosen, not a sum
        // of the lines before it.
        totalText.text = getString(R.string.checkout_total, money.format(tickets), money.format(response.serviceCharge ?: 0),
            money.format(response.delivery?.cost ?: 0), money.format(chargedTotal(response)))
        discountText.text = discountLines(response)
        // Clears the loading text or an earlier error now that a quote is shown.
        messageText.text = ""
        // A step is enabled only when its screen name resolves to an activity, and the next line
        // hides every step this left disabled.
        steps.forEach { step -> step.button.isEnabled = packageManager.resolveActivity(stepIntent(step), 0) != null }
        steps.forEach { step -> step.button.visibility = if (step.button.isEnabled) View.VISIBLE else View.GONE }
        // Rechecks the place-order button now that a quote is present.
        updatePayment()
    }

    /**
     * Addresses the screen explicitly by class name inside this app's package.
     */
    private fun stepIntent(step: Step): Intent = Intent().setClassName(this, step.screen)

    /** Each step screen gets the extras its code reads. */
    private fun openStep(step: Step) {
        // Clicks before the first quote do nothing.
        val quote = quote ?: return
        // Every step screen receives the whole quote.
        val intent = stepIntent(step).putExtra(BundleExtras.ORDER_QUOTE_RESPONSE.key, quote)
        when (step.requestCode) {
            // Sent as text; toPlainString avoids exponent form, so a total of 1E+2 is sent as
            // "100".
            RequestCode.PAYMENT_SELECTION -> intent.putExtra(BundleExtras.ORDER_TOTAL.key, chargedTotal(quote).toPlainString())
            RequestCode.ADDRESS_SELECTION -> intent.putExtra(BundleExtras.USER_FLOW.key, UserFlow.CHECKOUT)
                .putExtra(BundleExtras.IS_BILLING_ADDRESS.key, true)
            // The delivery step starts only after openDelivery has fetched the listing's options,
            // so this branch returns before the startActivityForResult below.
            RequestCode.DELIVERY_SELECTION -> {
                intent.putExtra(BundleExtras.DELIVERY_METHOD.key, session.selectedDelivery)
                return openDelivery(intent)
            }
            // The offer may be null when the quote has none.
            RequestCode.TICKET_INSURANCE -> intent.putExtra(BundleExtras.TICKET_INSURANCE_OFFER.key, quote.insuranceOffer)
            RequestCode.PHONE_NUMBER -> {
                intent.putExtra(BundleExtras.USER_FLOW.key, UserFlow.CHECKOUT)
                intent.putExtra(BundleExtras.PHONE_NUMBER.key, session.phoneNumber)
            }
            else -> {}
        }
        // The step's request code brings its result back to the matching branch of
        // onActivityResult.
        startActivityForResult(intent, step.requestCode.code)
    }

    /** The delivery step offers the listing's delivery options for the country the tickets go to. */
    private fun openDelivery(intent: Intent) {
        // Without a ticket id no listing can be fetched, so the delivery step doesn't open.
        val listingId = session.ticketId ?: return
        // The "use billing address" switch stands only for a billing address the user has
        if (session.selectedBillingAddress == null) session.setUseBillingForShipping(false)
        // Read after the switch may have been turned off, so with no billing address this is the
        // chosen shipping address.
        val address = shippingAddress()
        // The delivery options depend on the destination country. With no address, or no country
        // on it, the US country code is used.
        disposables.add(WebRestClient.getInstance().getListing(listingId, session.productionId, session.ticketQuantity, address?.country ?: Locale.US.country)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listing ->
                intent.putExtra(BundleExtras.LISTING_DELIVERY_METHODS.key, listing.deliveryOptions.orEmpty())
                // Uses the same request code openStep would, so the result reaches the delivery
                // branch.
                startActivityForResult(intent, RequestCode.DELIVERY_SELECTION.code)
            }, { showError(it) }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result leaves the session as it is. Only the payment step redraws,
        // rechecking the payment text and button state.
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (requestCode == RequestCode.PAYMENT_SELECTION.code) updatePayment()
            return
        }
        when (requestCode) {
            RequestCode.PAYMENT_SELECTION.code -> {
                // The returned type replaces the old one even when absent, while the card is
                // replaced only when one comes back.
                session.selectedPaymentMethodType = data.getSerializableExtra(BundleExtras.PAYMENT_TYPE.key) as PaymentMethodType?
                (data.getSerializableExtra(BundleExtras.CREDIT_CARD.key) as CreditCard?)?.let { session.selectedCreditCard = it }
                updatePayment()
            }
            RequestCode.ADDRESS_SELECTION.code -> {
                (data.getSerializableExtra(BundleExtras.ADDRESS.key) as Address?)?.let { session.selectedBillingAddress = it }
                @Suppress("UNCHECKED_CAST")
                (data.getSerializableExtra(BundleExtras.ADDRESSES.key) as List<Address>?)?.let { session.billingAddresses = it.toMutableList() }
                // The billing address is part of the quote request, so a new quote is asked for.
                requestQuote()
            }
            RequestCode.DELIVERY_SELECTION.code -> {
                (data.getSerializableExtra(BundleExtras.DELIVERY_METHOD.key) as Delivery?)?.let { session.selectedDelivery = it }
                (data.getSerializableExtra(BundleExtras.SHIPPING_ADDRESS.key) as Address?)?.let { session.selectedShippingAddress = it }
                // When the result carries no switch value, the current setting is kept.
                session.setUseBillingForShipping(data.getBooleanExtra(BundleExtras.USE_BILLING_ADDRESS.key, session.shouldUseBillingForShipping()))
                requestQuote()
            }
            RequestCode.DISCOUNT.code -> {
                // Replaced outright. No promo in the result clears the old one, and no gift card
                // list empties the codes.
                session.promo = data.getSerializableExtra(BundleExtras.PROMO.key) as Promo?
                session.giftCardCodes = data.getStringArrayListExtra(BundleExtras.GIFT_CARDS.key)?.toMutableList() ?: mutableListOf()
                @Suppress("UNCHECKED_CAST")
                session.giftCardTransactions = (data.getSerializableExtra(BundleExtras.GIFT_CARD_TRANSACTIONS.key) as List<GiftCardTransaction>?)
                    ?.toMutableList() ?: mutableListOf()
                (data.getSerializableExtra(BundleExtras.STORE_CREDIT.key) as StoreCredit?)?.let {
                    session.storeCredit = it
                    // Whether credit is applied follows the returned credit.
                    session.applyStoreCredit = it.creditIsApplied
                }
                (data.getSerializableExtra(BundleExtras.PAYMENT_TYPE.key) as PaymentMethodType?)?.let { session.selectedPaymentMethodType = it }
                // Discounts change the server's totals, so a new quote is requested.
                requestQuote()
            }
            RequestCode.TICKET_INSURANCE.code -> {
                // A null option and a declination both count as declined; only a real option turns
                // insurance on.
                val option = data.getSerializableExtra(BundleExtras.TICKET_INSURANCE.key) as ProductOption?
                session.selectedInsurance = option
                session.setUseInsurance(option != null && !option.isDeclination())
                session.insuranceState = if (option != null && !option.isDeclination()) CheckoutTicketInsuranceState.ACCEPTED
                    else CheckoutTicketInsuranceState.DECLINED
                // Insurance is added to the total locally by chargedTotal, so the cached quote is
                // redrawn instead of asking the server.
                quote?.let { onQuoteLoaded(it) }
            }
            RequestCode.PHONE_NUMBER.code -> {
                // Contact numbers affect no price, so there is no new quote or redraw.
                session.phoneNumber = data.getStringExtra(BundleExtras.PHONE_NUMBER.key)
                session.altPhoneNumber = data.getStringExtra(BundleExtras.ALT_PHONE_NUMBER.key)
            }
        }
    }

    /** What the quote takes off (promo, store credit, gift cards) and the insurance chosen, one line each. */
    private fun discountLines(response: OrderQuoteResponse): String {
        // Same US currency format as the totals.
        val money = NumberFormat.getCurrencyInstance(Locale.US)
        val lines = mutableListOf<String>()
        // A promo line appears whenever the quote carries a promo, showing a zero discount when
        // none is given.
        response.promo?.let { lines.add(getString(R.string.checkout_promo_line, it.code.orEmpty(), money.format(response.promoDiscount ?: 0))) }
        // The server's promo error is shown only when the promo isn't valid.
        response.promoErrorMessage?.takeIf { !response.isPromoValid() }?.let { lines.add(it) }
        // Store credit is listed only when the quote says it is applied.
        response.storeCredit?.takeIf { it.creditIsApplied }?.let { lines.add(getString(R.string.checkout_store_credit_line, money.format(it.totalApplied))) }
        response.giftCardTransactions.orEmpty().forEach {
            lines.add(getString(R.string.checkout_gift_card_line, it.maskedCode.orEmpty(), money.format(it.amount ?: 0)))
        }
        // A declination adds no line.
        session.selectedInsurance?.takeIf { !it.isDeclination() }?.let {
            lines.add(getString(R.string.checkout_insurance_line, money.format(it.totalPrice ?: 0)))
        }
        // One entry per line; with nothing to list the text is empty.
        return lines.joinToString("\n")
    }

    /** What the order charges: the quote's total and the insurance chosen, which discounts don't pay. */
    private fun chargedTotal(response: OrderQuoteResponse): BigDecimal = (response.totalCharge ?: BigDecimal.ZERO)
        .add(session.selectedInsurance?.takeIf { !it.isDeclination() }?.totalPrice ?: BigDecimal.ZERO)

    /** Gift cards or store credit pay the whole order: nothing is left for a payment method. */
    private fun paidByDiscounts(): Boolean = quote?.let { chargedTotal(it) <= BigDecimal.ZERO } == true

    /**
     * Runs after every change that can affect payment, the billing address or the quote. It
     * redraws the payment text and recomputes whether the order can be placed.
     */
    private fun updatePayment() {
        val card = session.selectedCreditCard
        paymentText.text = when (session.selectedPaymentMethodType) {
            // A card payment type with no card chosen shows the no-payment text.
            PaymentMethodType.CREDIT_CARD -> card?.let {
                getString(R.string.credit_card_row, it.getCardType()?.displayName.orEmpty(), it.shortCardNumber.orEmpty())
            } ?: getString(R.string.checkout_no_payment)
            PaymentMethodType.PAYPAL -> getString(R.string.paypal)
            PaymentMethodType.GOOGLE_PAY -> getString(R.string.google_pay)
            else -> getString(R.string.checkout_no_payment)
        }
        // The billing address is appended as a second line when one is chosen.
        session.selectedBillingAddress?.let { paymentText.append("\n" + getString(R.string.checkout_billing_line,
            it.firstName.orEmpty(), it.lastName.orEmpty(), it.address1.orEmpty(), it.city.orEmpty())) }
        // With a quote and a billing address, the button is enabled when discounts cover the total
        // or a payment source exists. A total of 0 enables it even with no payment method.
        placeOrderButton.isEnabled = quote != null && session.selectedBillingAddress != null
            && (paidByDiscounts() || paymentNonceSource() != null)
    }

    /** What the order is paid with: a new card to tokenize, a saved card, or a wallet's nonce. */
    private fun paymentNonceSource(): Any? = when (session.selectedPaymentMethodType) {
        // A card counts only when it has a full number to tokenize or a vault id; a card with
        // neither is no source.
        PaymentMethodType.CREDIT_CARD -> session.selectedCreditCard?.takeIf { it.cardNumber != null || it.braintreeId != null }
        // A wallet counts once its nonce is in the session.
        PaymentMethodType.PAYPAL -> session.paypalNonce
        PaymentMethodType.GOOGLE_PAY -> session.googlePaymentCardNonce
        else -> null
    }

    /** A card goes to the payment client for a nonce first; a wallet payment already has one. */
    private fun pay() {
        // Without the payment client nothing happens and the button stays as it was.
        val fragment = braintreeFragment ?: return
        // Disabled before any request, so a second tap starts no second order; the failure paths
        // re-enable it through updatePayment.
        placeOrderButton.isEnabled = false
        messageText.text = getString(R.string.checkout_paying)
        // When discounts cover the order, it is placed with no nonce. Otherwise a saved card (no
        // card number) is placed with a null nonce and its ids in the request. A new card is
        // tokenized and the order waits for the payment client's callback. A wallet nonce goes
        // straight to placeOrder, and no source only redraws.
        if (paidByDiscounts()) {
            placeOrder(null)
            return
        }
        when (val source = paymentNonceSource()) {
            is CreditCard -> if (source.cardNumber == null) placeOrder(null) else Card.tokenize(fragment, CardBuilder()
                .cardNumber(source.cardNumber)
                .cvv(source.cvv)
                .expirationDate(getString(R.string.expiry_months_years_input_placeholder, source.expirationMonth, source.expirationYear)))
            is PaymentMethodNonce -> placeOrder(source.nonce)
            else -> updatePayment()
        }
    }

    /**
     * The tokenized card's nonce goes into the order request.
     */
    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        placeOrder(paymentMethodNonce.nonce)
    }

    /**
     * Called when tokenizing fails; the message shows the reason and updatePayment re-enables the
     * button.
     */
    override fun onError(error: Exception) {
        logger.e(error, "Payment error")
        messageText.text = getString(R.string.checkout_declined, error.message.orEmpty())
        updatePayment()
    }

    private fun placeOrder(nonce: String?) {
        val quote = quote ?: return
        // Prices come from the quote and choices from the session, and each attempt gets a new
        // UUID. Only the card's id, vault id, short number and type are copied into a new
        // CreditCard, so its full number and CVV are not set on the request.
        val request = PlaceOrderRequest(
            uuid = UUID.randomUUID(),
            ticket = OrderTicket().apply { id = session.ticketId },
            quantity = session.ticketQuantity,
            listPrice = quote.ticket?.price,
            serviceCharge = quote.serviceCharge,
            selectedDelivery = Delivery(id = quote.delivery?.id ?: 0),
            paymentNonce = nonce,
            paymentMethod = session.selectedPaymentMethodType,
            applyStoreCredit = session.applyStoreCredit,
            promoCode = session.promo?.code,
            giftCardCodes = session.giftCardCodes.toMutableList(),
            insuranceOffer = quote.insuranceOffer,
            selectedInsuranceOption = session.selectedInsurance?.productCode,
            billingAddress = session.selectedBillingAddress,
            shippingAddress = shippingAddress(),
            creditCard = session.selectedCreditCard?.takeIf { session.selectedPaymentMethodType == PaymentMethodType.CREDIT_CARD }
                ?.let { CreditCard().apply { id = it.id; braintreeId = it.braintreeId; shortCardNumber = it.shortCardNumber
                    it.getCardType()?.let { type -> setCardType(type) } } }
        )
        // On failure the error is shown and updatePayment re-enables the button for another try.
        disposables.add(WebRestClient.getInstance().placeOrder(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onOrderPlaced(it) }, {
                showError(it)
                updatePayment()
            }))
    }

    /** The placed order is kept where the confirmation reads it; the confirmation shows it. */
    private fun onOrderPlaced(order: PlaceOrderResponse) {
        // Stored as JSON with an adapter for joda DateTime fields, next to the payment type and
        // insurance state.
        dialogManager.putString(SharedPreferenceKeys.CONFIRMATION_RESPONSE.key(),
            GsonBuilder().registerTypeAdapter(DateTime::class.java, TimezoneDateTimeAdapter()).create().toJson(order))
        // With no payment type, as when discounts pay everything, CREDIT_CARD is stored.
        dialogManager.putString(SharedPreferenceKeys.CONFIRMATION_PAYMENT_TYPE.key(),
            (session.selectedPaymentMethodType ?: PaymentMethodType.CREDIT_CARD).name)
        dialogManager.putString(SharedPreferenceKeys.INSURANCE_STATE.key(), session.insuranceState.name)
        messageText.text = getString(R.string.checkout_placed, order.id)
        // When no confirmation activity resolves, the session is cleared and the user goes to My
        // Tickets; with a confirmation, the session is left as it is.
        val confirmation = Intent().setClassName(this, "$PACKAGE.ConfirmationActivity")
        if (packageManager.resolveActivity(confirmation, 0) != null) {
            startActivity(confirmation)
        } else {
            session.clearFullSession()
            navigationManager.navigateTo(Screens.MY_TICKETS)
        }
        // Finishes in both branches, so Back does not return to a placed checkout.
        finish()
    }

    /** A checkout error shows the server's message, or the message its error code stands for. */
    private fun showError(error: Throwable) {
        // Only a RetrofitException has a body to read; a body that doesn't parse gives null
        // instead of throwing.
        val body = (error as? RetrofitException)?.let { runCatching { it.getBodyAs(BaseErrorResponse::class.java) }.getOrNull() }
        // The server's message comes first, then the text for its error code, then the exception's
        // own message.
        val message = body?.errorMessage ?: body?.let { getString(CheckoutErrorCode.from(it.errorCode).messageResId) } ?: error.message
        // A payment-processing code uses the declined text; every other error uses the generic
        // one.
        val format = if (body != null && CheckoutErrorCode.from(body.errorCode) == CheckoutErrorCode.PAYMENT_PROCESSING_ERROR)
            R.string.checkout_declined else R.string.checkout_error
        messageText.text = getString(format, message)
        messageText.visibility = View.VISIBLE
    }

    /**
     * PACKAGE prefixes the step and confirmation screens that are named by string.
     */
    private companion object {
        const val PACKAGE = "com.dalrania.android.activities"
    }
}
