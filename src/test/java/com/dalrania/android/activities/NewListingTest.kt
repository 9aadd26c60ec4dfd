/*
 * Tests the new-listing form opened from the listings sell deep link under SellTicketsHarness.
 * openForm resolves the link to the SELL route and opens NewListingActivity with the route's
 * extras. step then runs each child screen as its own activity and hands the child's result back
 * to the form through the shadow, because Robolectric only records started activities. fillForm
 * chains five steps in a fixed order, then the payment choice, then the list button. The tests
 * check the server's request log, its stored listings and any dialog the form shows.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dalrania.android.R
import com.dalrania.android.router.Screens
import com.dalrania.android.utils.IntentExtra
import com.dalrania.common.utils.DeepLink
import com.dalrania.model.entities.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.net.Uri

/**
 * Selling tickets from the listings link's sell entry: the form loads the event's terms and the seller's saved card
 * and address, each child screen returns its part, and the listing is created on the server.
 */
@RunWith(RobolectricTestRunner::class)
class NewListingTest {

    private val harness = SellTicketsHarness()

    @Before
    fun start() = harness.start()

    @After
    fun stop() = harness.stop()

    /**
     * The link carries the production id, name, date, venue, city and region, all percent-encoded.
     */
    private val link = Uri.parse("dalrania://listings/sell?productionId=90003&name=Mira%20Solenne%3A%20Tidal%20Tour" +
        "&date=2030-01-01%2019%3A30%3A00&venue=Harbor%20Arena&city=Harbor%20City&region=HC")

    private fun openForm(): NewListingActivity {
        // The route comes from the link's host and the link itself, and the assertion fails early
        // unless it is SELL.
        val route = Screens.routeFor(DeepLink.Host.getPathFromString(link.host), link)
        assertEquals(Screens.SELL, route)
        val intent = Screens.intent(org.robolectric.RuntimeEnvironment.getApplication(), route, Screens.linkArgs(route, link)?.toExtras())
        // Idles 1500 ms after opening, so requests made as the form loads, such as the terms, are
        // answered before the test reads them.
        return harness.open(NewListingActivity::class.java, intent).get().also { harness.idle(1500) }
    }

    /** Taps [rowId] on the form, runs the child screen it opens with [fill], and hands its result back. */
    private fun <T : Activity> step(form: NewListingActivity, rowId: Int, cls: Class<T>, fill: (T) -> Unit) {
        form.findViewById<View>(rowId).performClick()
        val started = shadowOf(form).nextStartedActivityForResult
        assertEquals(cls.name, started.intent.component?.className)
        // The child is opened with a copy of the intent the form started, so it receives the same
        // extras.
        val child = harness.open(cls, Intent(started.intent)).get()
        fill(child)
        harness.idle()
        // Each child must finish itself on submit, or the step fails here.
        assertTrue("${cls.simpleName} finished", child.isFinishing)
        // The child's result code and intent are delivered to the form as the answer to the intent
        // it started.
        shadowOf(form).receiveResult(started.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        harness.idle()
    }

    /** Fills the form's steps, lets [pay] pick the card (by default the saved one, with its security code) and lists. */
    private fun fillForm(form: NewListingActivity, price: String,
                         pay: () -> Unit = { form.findViewById<EditText>(R.id.cvv_input).setText("123") }) {
        step(form, R.id.add_tickets_row, AddTicketsActivity::class.java) { a ->
            a.ticketTypeSpinner.setSelection(1)
            a.quantitySpinner.setSelection(1)
            harness.idle()
            a.sectionLayout.editText!!.setText("Floor B")
            a.rowLayout.editText!!.setText("4")
            a.seatInputsContainer.getChildAt(0).findViewById<EditText>(R.id.content).setText("11")
            a.seatInputsContainer.getChildAt(1).findViewById<EditText>(R.id.content).setText("12")
            a.submitButton.performClick()
        }
        step(form, R.id.add_price_row, PricePerTicketActivity::class.java) { a ->
            a.priceInput.setText(price)
            a.submitButton.performClick()
        }
        step(form, R.id.add_delivery_row, ListingDeliveryMethodActivity::class.java) { a ->
            a.formatSpinner.setSelection(1)
            harness.idle()
            a.eTicketSwitch.isChecked = true
            a.confirmButton.performClick()
        }
        step(form, R.id.add_phone_row, ContactInfoActivity::class.java) { a ->
            a.findViewById<EditText>(R.id.inputPhone).setText("212 555 0147")
            a.findViewById<View>(R.id.submitButton).performClick()
        }
        step(form, R.id.add_payout_row, PaypalPayoutActivity::class.java) { a ->
            a.emailInput.setText("fan@dalrania.test")
            a.submitButton.performClick()
        }
        // pay runs after every step and before the list button; by default it types the security
        // code for the saved card.
        pay()
        // The saved card's security code is tokenized by the payment gateway stand-in, which hands the form its nonce.
        form.findViewById<View>(R.id.list_tickets_button).performClick()
        // The longer idle leaves time for both the card request and the listing request to be
        // answered.
        harness.idle(1500)
    }

    @Test
    fun signedInSellerCreatesAListingThatTheListingManagerShows() {
        val form = openForm()
        assertTrue("terms asked: ${harness.server.requestLog}", harness.server.requestLog.any { it.startsWith("GET /rest/v1/fan-listings/terms/90003 -> 200") })
        assertEquals("Mira Solenne: Tidal Tour", form.eventNameText.text.toString())
        val before = harness.server.state.sellerListings().size

        fillForm(form, "120")

        assertTrue("security code tokenized: ${harness.server.requestLog}", harness.server.requestLog.any { it.endsWith("/client_api/v1/payment_methods/credit_cards -> 201") })
        // An exact match, so only a listing post answered 200 counts.
        assertTrue("listing created: ${harness.server.requestLog}", harness.server.requestLog.any { it == "POST /rest/v1/fan-listings -> 200" })
        val created = harness.server.state.sellerListings()
        assertEquals(before + 1, created.size)
        val listing = created.last()
        assertEquals(1001L, listing.accountId)
        assertEquals(90003L, listing.productionId)
        assertEquals(listOf("11", "12"), listing.seats)
        assertEquals(0, java.math.BigDecimal("120.00").compareTo(listing.askingPrice))
        // After a successful listing, the form starts the confirmation screen and finishes itself.
        val confirmation = shadowOf(form).nextStartedActivity
        assertEquals(NewListingConfirmationActivity::class.java.name, confirmation.component?.className)
        assertTrue(form.isFinishing)
    }

    @Test
    fun aNewCardTheGatewayRefusesShowsTheFormsError() {
        val form = openForm()
        fillForm(form, "120") {
            // Here pay replaces the saved card: the card list step opens the add-card screen, runs
            // it, and returns its result to the card list before the card list returns to the
            // form.
            step(form, R.id.card_edit_row, CCSelectionActivity::class.java) { cards ->
                cards.findViewById<View>(R.id.cb_add_card).performClick()
                val started = shadowOf(cards).nextStartedActivityForResult
                val card = harness.open(CreditCardActivity::class.java, Intent(started.intent)).get()
                // The app's own check (Luhn) passes; the gateway wants 12 to 19 digits.
                card.findViewById<EditText>(R.id.card_input).setText("4242 4242")
                card.findViewById<EditText>(R.id.expiry_input).setText("12/30")
                card.findViewById<EditText>(R.id.cvv_input).setText("123")
                card.findViewById<View>(R.id.submit_button).performClick()
                shadowOf(cards).receiveResult(started.intent, shadowOf(card).resultCode, shadowOf(card).resultIntent)
            }
        }

        // The gateway answers 422, and no listing post is ever made after it.
        assertTrue(harness.server.requestLog.toString(), harness.server.requestLog.any { it.endsWith("/client_api/v1/payment_methods/credit_cards -> 422") })
        assertTrue(harness.server.requestLog.none { it.startsWith("POST /rest/v1/fan-listings") })
        // The last dialog still showing is read, since earlier dialogs may already be dismissed.
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertEquals("Credit card is invalid", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The progress overlay is hidden again once the error is shown.
        assertEquals(View.GONE, form.progressOverlay.visibility)
    }

    @Test
    fun aPriceTheServerRejectsIsShownAndNothingIsListed() {
        val form = openForm()
        val before = harness.server.state.sellerListings().size
        // 15000 is above the 10000 limit named in the expected message, so the listing post is
        // answered 400 and nothing is stored.
        fillForm(form, "15000")

        assertTrue(harness.server.requestLog.any { it == "POST /rest/v1/fan-listings -> 400" })
        assertEquals(before, harness.server.state.sellerListings().size)
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertEquals("The price per ticket can't be more than \$10000.", message)
        assertTrue(!form.isFinishing)
    }
}
