/*
 * Runs the checkout end to end. Each test signs in (or not), opens the checkout deep link through
 * StartRunner and moves between the step screens by tapping buttons by their visible label. It
 * then checks both the screens' texts and what the local MarketplaceServer recorded in its request
 * log and state. The helpers share the runner: tap and enterCard click, then settleAfterAction
 * lets the app finish and returns the screen in front. BraintreeStandIn.paid is reset before and
 * after each test and set to true only just before an order that should go through;
 * declinedPaymentPlacesNoOrder leaves it false and expects a decline.
 */
package com.dalrania.android.activities

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.braintreepayments.api.core.BraintreeStandIn
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.LoginType
import com.dalrania.model.entities.session.NativeCheckoutSession
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The checkout job through the `checkout` deep link and its step screens (payment method, card entry), against the
 * server stand-in and its payment gateway stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckoutTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    /**
     * Two tickets of listing L-90003-1 for production 90003. The sums below (184.00 for the
     * tickets, 14.72 for insurance) rest on this quantity of 2.
     */
    private val link = "dalrania://checkout?productionId=90003&ticketId=L-90003-1&quantity=2"

    @Before
    fun startServer() {
        // Reset before the app starts so a flag left by an earlier test cannot carry over.
        BraintreeStandIn.paid = false
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stopServer() {
        BraintreeStandIn.paid = false
        if (::runner.isInitialized) runner.close()
        server.stop()
        StartCommand.appAuthManagers().forEach { it.logout() }
    }

    private fun openCheckout(uri: String = link): StartRunner.Screen {
        // Called before the deep link starts; launchIntent then turns the URI into the intent the
        // app receives.
        runner.runOnce()
        return runner.start(runner.launchIntent(uri))
    }

    /**
     * Collects every Button under the front activity's decor view, depth first, so buttons nested
     * in any ViewGroup can be found by text.
     */
    private fun buttons(): List<Button> {
        val found = mutableListOf<Button>()
        fun walk(v: View) {
            if (v is Button) found.add(v)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(runner.foregroundActivity().window.decorView)
        return found
    }

    private fun tap(text: String): StartRunner.Screen {
        // Labels must match exactly, prices included. first throws when no button has this text,
        // which fails the test at the tap.
        buttons().first { it.text.toString() == text }.performClick()
        return runner.settleAfterAction()
    }

    /** Checkout → payment method → add card: the card entry screen, filled in and submitted. */
    private fun enterCard(number: String): StartRunner.Screen {
        tap("Payment method")
        // The add-card toggle is on the payment method screen that the tap above brought forward.
        runner.foregroundActivity().findViewById<View>(R.id.payment_add_card_toggle).performClick()
        runner.settleAfterAction()
        val card = runner.foregroundActivity()
        assertEquals(CreditCardActivity::class.java, card.javaClass)
        card.findViewById<EditText>(R.id.card_input).setText(number)
        // Expiry and CVV are fixed, so only the number varies between tests;
        // aCardNumberFailingTheCheckIsNotSent relies on the number alone being rejected.
        card.findViewById<EditText>(R.id.expiry_input).setText("12/39")
        card.findViewById<EditText>(R.id.cvv_input).setText("123")
        card.findViewById<View>(R.id.submit_button).performClick()
        // The screen returned is whatever is in front after submit: the checkout when the card is
        // accepted, CreditCardActivity when it is not.
        return runner.settleAfterAction()
    }

    @Test
    fun signedInUserPaysByCardAndPlacesTheOrder() {
        StartCommand.signInFan()
        val screen = openCheckout()
        assertEquals(CheckoutActivity::class.java, screen.activity.javaClass)
        // 2 × 92.00 = 184.00, fee at the seed's rate, mobile delivery free, less the user's 25.00 store credit
        val fee = java.math.BigDecimal("184.00").multiply(server.state.serviceFeeRate).setScale(2, java.math.RoundingMode.HALF_UP)
        val total = java.math.BigDecimal("184.00").add(fee).subtract(java.math.BigDecimal("25.00"))
        assertTrue("order shown: ${screen.texts}", screen.texts.any { it.contains("Mira Solenne: Tidal Tour") && it.contains("Floor A") })
        // Matches 'Total $' plus the plain amount. For example, a fee of 10.00 gives Total $169.00
        // (184.00 + 10.00 − 25.00).
        assertTrue("total shown: ${screen.texts}", screen.texts.any { it.contains("Total $" + total.toPlainString()) })

        val back = enterCard("4111 1111 1111 1111")
        // A 204 from the validate endpoint shows the card was tokenized and then checked by the
        // server.
        assertTrue("card tokenized and checked: ${server.requestLog}", server.requestLog.any { it == "POST /rest/v1/checkout/credit-cards/validate -> 204" })
        assertEquals("the card leads back to the checkout", CheckoutActivity::class.java, back.activity.javaClass)
        assertTrue("card shown: ${back.texts}", back.texts.any { it.contains("Visa") && it.contains("1111") })

        BraintreeStandIn.paid = true
        val after = tap("Place order")
        assertTrue("order placed: ${server.requestLog}", server.requestLog.any { it == "POST /rest/v1/checkout/orders -> 200" })
        val order = server.state.ordersOf(1001).last()
        assertEquals(90003L, order.productionId)
        assertEquals(2, order.quantity)
        // Stock goes from 6 to 4 after two tickets are sold; declinedPaymentPlacesNoOrder checks
        // that it stays at 6.
        assertEquals(4, server.state.listings.getValue("L-90003-1").get("quantity").asInt)
        assertEquals("the order is confirmed", ConfirmationActivity::class.java, after.activity.javaClass)
        assertTrue("order shown: ${after.texts}", after.texts.contains(order.id.toString()) && after.texts.any { it.contains("Mira Solenne: Tidal Tour") })
        // The whole 25.00 store credit is used up by this order.
        assertEquals(java.math.BigDecimal("0.00"), server.state.storeCredits.getValue(1001L))

        // add to calendar: the event begins when the production does
        after.activity.findViewById<View>(R.id.confirmation_add_to_calendar).performClick()
        // Robolectric records the calendar intent instead of launching it. Its begin time must
        // equal the production's start in epoch milliseconds.
        val calendar = org.robolectric.Shadows.shadowOf(after.activity).nextStartedActivity
        assertEquals(server.state.production(90003)!!.start.toInstant().toEpochMilli(),
            calendar.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }

    private fun tapRow(list: RecyclerView, position: Int): StartRunner.Screen {
        // measure(0, 0) passes UNSPECIFIED specs. Together with the fixed layout, this makes the
        // list bind rows, so the view holder lookup finds one.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return runner.settleAfterAction()
    }

    @Test
    fun theSavedCardAndAChosenBillingAddressPayAnInsuredOrderShippedElsewhere() {
        StartCommand.signInFan()
        openCheckout()
        tap("Billing address")
        val billing = runner.foregroundActivity()
        assertEquals(AddressSelectionActivity::class.java, billing.javaClass)
        // Row 1 is the second address in the list. The payment screen then shows it as the card's
        // billing address.
        tapRow(billing.findViewById(R.id.address_list), 1)
        tap("Payment method")
        // Tapping the saved card returns to the checkout. Its texts must show the card together
        // with the billing address chosen above.
        assertTrue("the saved card is offered", tapRow(runner.foregroundActivity().findViewById(R.id.payment_methods_list), 0)
            .texts.any { it.contains("Visa •••• 1111") && it.contains("Billing: Robin Vale, 350 5th Ave, New York") })
        val delivery = tap("Delivery").activity
        // Option 1 is the shipped delivery. It needs a shipping address, which is picked from the
        // list before continuing.
        delivery.findViewById<ViewGroup>(R.id.delivery_options_container).getChildAt(1).performClick()
        delivery.findViewById<View>(R.id.shipping_billing_address_group).performClick()
        tapRow(delivery.findViewById(R.id.delivery_address_list), 0)
        delivery.findViewById<View>(R.id.continue_button).performClick()
        runner.settleAfterAction()
        val contact = tap("Contact phone").activity
        contact.findViewById<EditText>(R.id.inputPhone).setText("312 555 0100")
        contact.findViewById<View>(R.id.submitButton).performClick()
        runner.settleAfterAction()
        tap("Ticket insurance")
        // The label carries the price, 8% of 184.00 = 14.72, so this tap fails if the premium
        // changes.
        val hub = tap("Yes, protect my tickets ($14.72)")
        // The displayed total is taken as shown, so the charge check below compares against the
        // screen rather than a recomputed sum.
        val shown = hub.texts.first { it.contains("Total $") }.substringAfter("Total $")

        BraintreeStandIn.paid = true
        val confirmation = tap("Place order")
        // placedOrders holds each placed order as JSON, keyed by order id.
        val placed = server.state.placedOrders.getValue(server.state.ordersOf(1001).last().id)
        assertEquals("350 5th Ave", placed.getAsJsonObject("billingAddress").get("address1").asString)
        // Only digits are compared, so any formatting added to the number does not matter.
        assertEquals("3125550100", placed.getAsJsonObject("billingAddress").get("phoneNumber").asString.filter { it.isDigit() })
        // Shipping differs from billing because the delivery step picked its own address.
        assertEquals("233 S Wacker Dr", placed.getAsJsonObject("shippingAddress").get("address1").asString)
        assertEquals("the insured total shown is charged", java.math.BigDecimal(shown), placed.get("amountToCharge").asBigDecimal)
        assertEquals(ConfirmationActivity::class.java, confirmation.activity.javaClass)
        val texts = confirmation.texts.joinToString(" ")
        listOf("Visa ************1111", "Robin Vale 350 5th Ave", "MVP", "https://www.dalrania.test/invite/ROBIN1001")
            .forEach { assertTrue("$it in the confirmation: $texts", texts.contains(it)) }
    }

    @Test
    fun payPalHandsOverToPayPalsPage() {
        StartCommand.signInFan()
        openCheckout()
        // the device's browser, where PayPal's approval page opens
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        // Registers an activity for https VIEW intents, so the handoff to PayPal has something to
        // resolve to.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply { addActivityIfNotPresent(browser) }
            .addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https") })
        tap("Payment method")
        runner.foregroundActivity().findViewById<View>(R.id.payment_paypal_toggle).performClick()
        val screen = runner.settleAfterAction()
        // Matched by suffix because only the endpoint path and its 201 status matter here.
        assertTrue(server.requestLog.any { it.endsWith("/v1/paypal_hermes/create_payment_resource -> 201") })
        // screen.external holds intents sent outside the app. The approval page must be on
        // PayPal's sandbox host.
        assertTrue("handed to PayPal: ${screen.external}", screen.external.any { it.data?.host == "www.sandbox.paypal.com" })
    }

    @Test
    fun theDeliveryStepOffersTheListingsOptionsAndKeepsTheShippingAddress() {
        StartCommand.signInFan()
        openCheckout()
        // The checkout session is a shared singleton. The addresses set on it here are what the
        // delivery step reads.
        val session = NativeCheckoutSession.instance
        val home = Address().apply { id = 501; firstName = "Robin"; lastName = "Vale"; address1 = "233 S Wacker Dr"; city = "Chicago"; state = "IL"; zip = "60606"; country = "US" }
        session.shippingAddresses = mutableListOf(home)
        // With billing-for-shipping off, the delivery step uses the shipping address set just
        // above.
        session.setUseBillingForShipping(false)
        val delivery = tap("Delivery").activity
        assertEquals(DeliveryActivity::class.java, delivery.javaClass)
        // The listing's options are fetched for the address's country, US here.
        assertTrue(server.requestLog.any { it.startsWith("GET /rest/v1/checkout/listings/L-90003-1") && it.contains("countryCode=US") && it.endsWith("-> 200") })
        val options = delivery.findViewById<ViewGroup>(R.id.delivery_options_container)
        assertEquals("the listing's options, not only the quote's", 2, options.childCount)

        options.getChildAt(1).performClick()
        val addresses = delivery.findViewById<RecyclerView>(R.id.delivery_address_list)
        addresses.measure(0, 0); addresses.layout(0, 0, 1000, 1000)
        addresses.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        delivery.findViewById<View>(R.id.continue_button).performClick()
        val back = runner.settleAfterAction()
        assertEquals(CheckoutActivity::class.java, back.activity.javaClass)
        // The session keeps the address picked on the delivery screen after that screen closes.
        assertEquals(home, session.selectedShippingAddress)
        assertTrue("the quote has the shipped delivery: ${back.texts}", back.texts.any { it.contains("FedEx") })
    }

    @Test
    fun aPromoCodeIsCheckedBeforeItApplies() {
        StartCommand.signInFan()
        openCheckout()
        tap("Promo code, gift card, store credit")
        val discount = runner.foregroundActivity()
        assertEquals(DiscountActivity::class.java, discount.javaClass)
        discount.findViewById<EditText>(R.id.promo).setText("BOGUS")
        discount.findViewById<View>(R.id.apply_promo).performClick()
        runner.settleAfterAction()
        // The error goes on the TextInputLayout, not the EditText, and the screen stays open.
        assertEquals("The promo code BOGUS is not valid.", discount.findViewById<TextInputLayout>(R.id.promo_input).error?.toString())
        discount.findViewById<EditText>(R.id.gift_card).setText("6000111122223333")
        discount.findViewById<View>(R.id.add_gift_card).performClick()
        runner.settleAfterAction()
        // The message names only the last four digits of the gift card.
        assertEquals("The gift card ending in 3333 is not valid.", discount.findViewById<TextInputLayout>(R.id.gift_card_input).error?.toString())

        discount.findViewById<EditText>(R.id.promo).setText("SAVE10")
        discount.findViewById<View>(R.id.apply_promo).performClick()
        val applied = runner.settleAfterAction()
        assertTrue("promo listed: ${applied.texts}", applied.texts.any { it.contains("SAVE10") })
        // Going back returns to the checkout, which then lists the promo discount.
        discount.onBackPressed()
        val back = runner.settleAfterAction()
        assertEquals(CheckoutActivity::class.java, back.activity.javaClass)
        // 10% of 184.00 off the tickets
        assertTrue("promo in the order: ${back.texts}", back.texts.any { it.contains("Promo SAVE10: -$18.40") })
    }

    @Test
    fun aSessionTheServerNoLongerKnowsSendsTheUserToSignIn() {
        StartCommand.signInFan()
        openCheckout()
        // This ends the session on the server only. The app still holds the token, so the next
        // authenticated request is the first to find out.
        server.state.signOut(StartCommand.appAuthManagers().first().getAuthToken()!!)
        tap("Promo code, gift card, store credit")
        // The session check answered 401, and the user ends up on AuthenticationActivity.
        assertTrue("token checked: ${server.requestLog}", server.requestLog.any { it == "GET /rest/v1/sessions -> 401" })
        assertEquals(AuthenticationActivity::class.java, runner.foregroundActivity().javaClass)
    }

    @Test
    fun chosenInsuranceIsBoughtWithTheOrder() {
        StartCommand.signInFan()
        openCheckout()
        tap("Ticket insurance")
        assertEquals(TicketInsuranceActivity::class.java, runner.foregroundActivity().javaClass)
        // 8% of 184.00
        val back = tap("Yes, protect my tickets ($14.72)")
        assertEquals(CheckoutActivity::class.java, back.activity.javaClass)
        assertTrue("insurance in the order: ${back.texts}", back.texts.any { it.contains("Ticket insurance: $14.72") })
        enterCard("4111111111111111")
        BraintreeStandIn.paid = true
        tap("Place order")
        val order = server.state.ordersOf(1001).last()
        // insuredOrderIds lists the orders that bought insurance with them.
        assertTrue(order.id in server.state.insuredOrderIds)
    }

    @Test
    fun declinedPaymentPlacesNoOrder() {
        StartCommand.signInFan()
        openCheckout()
        val before = server.state.ordersOf(1001).size
        enterCard("4111111111111111")
        // BraintreeStandIn.paid is still false from setup, so this payment is declined.
        val screen = tap("Place order")
        assertEquals(CheckoutActivity::class.java, screen.activity.javaClass)
        assertTrue("decline shown once: ${screen.texts}", screen.texts.contains("Your payment was declined: Card declined"))
        assertTrue(server.requestLog.any { it == "POST /rest/v1/checkout/orders -> 402" })
        // After the 402, the order count and the listing's stock of 6 are unchanged.
        assertEquals(before, server.state.ordersOf(1001).size)
        assertEquals(6, server.state.listings.getValue("L-90003-1").get("quantity").asInt)
    }

    @Test
    fun aCardNumberFailingTheCheckIsNotSent() {
        StartCommand.signInFan()
        openCheckout()
        // This number differs from the accepted one only in its last digit. It is rejected on the
        // device, and the card screen stays in front.
        val screen = enterCard("4111111111111112")
        assertEquals(CreditCardActivity::class.java, screen.activity.javaClass)
        val layout = screen.activity.findViewById<TextInputLayout>(R.id.card_input_layout)
        assertEquals("Please enter a valid card number", layout.error?.toString())
        // No payment-method or credit-card request in the log, so the rejection happened before
        // any network call.
        assertFalse("nothing sent: ${server.requestLog}", server.requestLog.any { it.contains("/payment_methods/") || it.contains("/credit-cards/") })
    }

    @Test
    fun moreTicketsThanTheListingHoldsGetNoQuote() {
        StartCommand.signInFan()
        // Nine tickets is more than the listing's 6, so the quote is refused with 400.
        val screen = openCheckout("dalrania://checkout?productionId=90003&ticketId=L-90003-1&quantity=9")
        assertTrue(server.requestLog.any { it == "POST /rest/v1/checkout/quote -> 400" })
        assertTrue("error shown: ${screen.texts}", screen.texts.any { it.contains("Only 6 tickets are available") })
        // Without a quote, Place order stays disabled.
        assertFalse(buttons().first { it.text.toString() == "Place order" }.isEnabled)
    }

    @Test
    fun signedOutUserIsSentOnBeforeAnyQuote() {
        val screen = openCheckout()
        // Without a sign-in the deep link lands elsewhere, and no checkout request is made at all.
        assertFalse(screen.activity is CheckoutActivity)
        assertFalse(server.requestLog.any { it.contains("/checkout/") })
    }
}
