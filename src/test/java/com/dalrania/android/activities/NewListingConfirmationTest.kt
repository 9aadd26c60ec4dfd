/*
 * Tests the listing-created screen with SellTicketsHarness. Each test first creates a listing
 * through the REST client against the harness server. It then writes a new-listing session holding
 * the seller's billing address, payout email and phone. Finally it opens the activity with the
 * created listing as an intent extra. The controller is kept in a field so a test can recreate the
 * activity, and assertions read the activity's text views and the next activity started on the
 * application.
 */
package com.dalrania.android.activities

import android.content.Intent
import android.view.View
import com.dalrania.android.R
import com.dalrania.android.utils.BundleExtras
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.NewFanListing
import com.dalrania.model.entities.Production
import com.dalrania.model.entities.TicketType
import com.dalrania.model.entities.session.NewListingSession
import com.dalrania.model.request.CreateFanListingRequest
import com.dalrania.model.rest.v2.WebRestClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The listing-created screen: the listing the server made, the seller's billing and payout details, and its links. */
@RunWith(RobolectricTestRunner::class)
class NewListingConfirmationTest {

    private val harness = SellTicketsHarness()

    @Before
    fun start() = harness.start()

    @After
    fun stop() = harness.stop()

    /**
     * Both fields are set by open(), which every test calls before reading them.
     */
    private lateinit var listing: com.dalrania.model.entities.FanListing
    private lateinit var controller: ActivityController<NewListingConfirmationActivity>

    /** The listing-created screen for a listing made on the server, with the seller's details in the session. */
    private fun open(): NewListingConfirmationActivity {
        val billing = Address().apply {
            firstName = "Robin"; lastName = "Vale"; address1 = "12 Lantern Street"; city = "Harbor City"; state = "NY"; zip = "10001"; country = "US"
        }
        // One e-ticket listing of two seats in production 90003 at 120.00, with a billing address,
        // a payout email and a card carrying a nonce.
        val request = CreateFanListingRequest().apply {
            listings = listOf(NewFanListing().apply { production = Production().apply { id = 90003 }; askingPrice = "120.00" })
            section = "Floor B"; row = "4"; quantity = 2; seatNumbers = listOf("11", "12")
            paypalAddress = "fan@dalrania.test"; billingAddress = billing
            creditCard = CreditCard().apply { braintreeId = "bt-card-4101"; nonce = "nonce-1" }
            stockType = "ETICKETS"
        }
        // The server answers with a list, and single() fails unless exactly one listing came back.
        listing = WebRestClient.getInstance().createFanListing(request).blockingFirst().single()
        // The seller's details travel in the session, apart from the listing passed as the extra.
        harness.writeSession(NewListingSession().apply {
            billingAddress = billing; paypalEmail = "fan@dalrania.test"; phoneNumber = "2125550147"; setTicketType(TicketType.SPECIFIC_SEATS)
        })

        controller = harness.open(NewListingConfirmationActivity::class.java, Intent().putExtra(BundleExtras.LISTING.key, listing))
        return controller.get()
    }

    @Test
    fun showsTheCreatedListingAndLeadsToTheListingManager() {
        val activity = open()
        // The created listing has no promo code, so the list-until text must not contain the word
        // null.
        assertTrue("with no promo code none is named", !activity.listUntilText.text.contains("null"))
        assertEquals("Mira Solenne: Tidal Tour", activity.productNameText.text.toString())
        // Seats 11 and 12 are shown as a range.
        assertEquals("Section Floor B, Row 4, Seats 11-12", activity.seatsText.text.toString())
        assertEquals("2 tickets", activity.quantityText.text.toString())
        assertEquals("fan@dalrania.test", activity.paypalEmailText.text.toString())
        assertEquals("Robin Vale", activity.billingNameText.text.toString())

        activity.findViewById<View>(R.id.confirmation_view_listings).performClick()
        harness.idle()
        assertTrue(activity.isFinishing)
        // The next activity is read from the application's shadow, not the activity's.
        val next = shadowOf(activity.application).nextStartedActivity
        assertEquals(ListingContainerActivity::class.java.name, next.component?.className)
        assertTrue("listed on the server: ${harness.server.state.sellerListings().map { it.section }}",
            harness.server.state.sellerListings().any { it.id == listing.id && it.accountId == 1001L && it.section == "Floor B" })
    }

    @Test
    fun findMoreEventsOpensTheMainScreen() {
        val activity = open()
        activity.findViewById<View>(R.id.confirmation_search_home).performClick()
        harness.idle()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity.application).nextStartedActivity?.component?.className)
    }

    @Test
    fun aRotationKeepsTheSellersDetails() {
        open()
        // recreate() destroys and rebuilds the activity as a configuration change does, and the
        // seller's details must survive it.
        val rotated = controller.recreate().get()
        assertEquals("Robin Vale", rotated.billingNameText.text.toString())
        assertEquals("fan@dalrania.test", rotated.paypalEmailText.text.toString())
    }
}
