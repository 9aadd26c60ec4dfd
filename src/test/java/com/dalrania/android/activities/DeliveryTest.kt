/*
 * Drives DeliveryActivity directly, without the checkout screen before it. Setup signs in, then
 * seeds the shared NativeCheckoutSession with listing L-90003-1, two tickets, a billing address
 * and billing-for-shipping off. openDelivery hands the screen the listing's delivery options from
 * server state, with the first preselected. Tests click option rows and address rows, then read
 * the activity's result intent or the server's request log. The session is cleared before setup
 * fills it and again after each test, since it outlives the activity.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.android.utils.BundleExtras
import com.dalrania.android.utils.RequestCode
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.Delivery
import com.dalrania.model.entities.LoginType
import com.dalrania.model.entities.session.NativeCheckoutSession
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import com.google.gson.Gson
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

/** The checkout's delivery step: a delivery method and where shipped tickets go, with the seeded listing's options. */
@RunWith(RobolectricTestRunner::class)
class DeliveryTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner
    /**
     * A getter, so each use reads the current singleton instead of one captured when the test
     * object was built.
     */
    private val session get() = NativeCheckoutSession.instance
    /**
     * Compared by equality with the SHIPPING_ADDRESS extra in the result, so the screen must hand
     * back an equal object.
     */
    private val home = Address().apply { id = 501; firstName = "Robin"; lastName = "Vale"; address1 = "233 S Wacker Dr"; city = "Chicago"; state = "IL"; zip = "60606"; country = "US" }

    @Before
    fun startServer() {
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
        val response = WebRestClient.getInstance().createToken("fan@dalrania.test", "tickets123", false, 0L, "127.0.0.1").blockingFirst()
        StartCommand.appAuthManagers().forEach { it.onLogin(LoginType.EMAIL, response) }
        // Cleared first so values left by an earlier test cannot mix with the ones set below.
        session.clearFullSession()
        session.ticketId = "L-90003-1"
        session.productionId = 90003
        session.ticketQuantity = 2
        session.selectedBillingAddress = home
        // Off, so the shipped option needs a separately chosen shipping address.
        session.setUseBillingForShipping(false)
    }

    @After
    fun stopServer() {
        if (::runner.isInitialized) runner.close()
        server.stop()
        StartCommand.appAuthManagers().forEach { it.logout() }
        session.clearFullSession()
    }

    /** The seeded listing's delivery options, as the checkout hands them over. */
    private fun listingDeliveries(): Array<Delivery> =
        Gson().fromJson(server.state.listings.getValue("L-90003-1").getAsJsonArray("deliveries"), Array<Delivery>::class.java)

    private fun openDelivery(): Activity {
        val deliveries = listingDeliveries()
        val intent = Intent(RuntimeEnvironment.getApplication(), DeliveryActivity::class.java)
            .putExtra(BundleExtras.LISTING_DELIVERY_METHODS.key, deliveries)
            .putExtra(BundleExtras.DELIVERY_METHOD.key, deliveries[0])
        return runner.start(intent).activity
    }

    private fun rows(activity: Activity): List<View> =
        activity.findViewById<ViewGroup>(R.id.delivery_options_container).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }

    @Test
    fun shippedDeliveryNeedsAnAddressBeforeContinuing() {
        // One saved address, so the address list has a row 0 to pick.
        session.shippingAddresses = mutableListOf(home)
        val activity = openDelivery()
        val continueButton = activity.findViewById<View>(R.id.continue_button)
        assertEquals(2, rows(activity).size)

        rows(activity)[1].performClick()
        // Choosing the shipped option disables continue until an address is picked.
        assertFalse("no address chosen yet", continueButton.isEnabled)

        val addresses = activity.findViewById<RecyclerView>(R.id.delivery_address_list)
        // Measure and layout make the RecyclerView bind its rows; otherwise the view holder lookup
        // can return null.
        addresses.measure(0, 0); addresses.layout(0, 0, 1000, 1000)
        addresses.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("FedEx", (result.getSerializableExtra(BundleExtras.DELIVERY_METHOD.key) as Delivery).shortDescription)
        assertEquals(home, result.getSerializableExtra(BundleExtras.SHIPPING_ADDRESS.key))
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(result.getBooleanExtra(BundleExtras.USE_BILLING_ADDRESS.key, true))
    }

    @Test
    fun anAddressInAnotherCountryReloadsTheListingsDeliveryOptions() {
        val activity = openDelivery()
        val toronto = Address().apply { firstName = "Robin"; lastName = "Vale"; address1 = "111 Richmond St W"; city = "Toronto"; state = "ON"; zip = "M5H 2G4"; country = "CA" }
        // Feeds the screen the result an address picker would return, with a Canadian address,
        // without opening the picker.
        shadowOf(activity).callOnActivityResult(RequestCode.SHIPPING_SELECTION.code, Activity.RESULT_OK,
            Intent().putExtra(BundleExtras.ADDRESS.key, toronto))
        runner.settleAfterAction()
        // The change of country triggers a new fetch of the listing's options with countryCode=CA.
        assertTrue(server.requestLog.any { it.startsWith("GET /rest/v1/checkout/listings/L-90003-1") && it.contains("countryCode=CA") && it.endsWith("-> 200") })
        assertTrue(session.shippingAddresses.contains(toronto))
        val options = rows(activity).map { it.findViewById<android.widget.TextView>(R.id.text_view_title).text.toString() }
        // The reloaded options replace the two the screen opened with.
        assertEquals(listOf("UPS International", "Mobile Tickets"), options)
        // The dialog points out that the delivery method changed, and continue stays enabled with
        // the new options.
        assertTrue("the changed delivery is pointed out", runner.screen().dialogTexts.any { it.contains("delivery method has changed") })
        assertTrue(activity.findViewById<View>(R.id.continue_button).isEnabled)
    }
}
