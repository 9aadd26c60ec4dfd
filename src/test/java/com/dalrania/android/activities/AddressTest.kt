/*
 * Exercises the address screens against a local MarketplaceServer with a signed-in user. Before
 * each test, setup starts the server, points the app at it, builds a runner, gets a token from the
 * server through WebRestClient, and passes it to every app AuthManager. Teardown closes the runner
 * if it was built, stops the server, logs every manager out, and clears the shared
 * NativeCheckoutSession that the billing test fills. Tests fill ManageAddressActivity as the
 * checkout delivery form, search with AddressSearchActivity and pick with
 * AddressSelectionActivity. Each then reads the result code and the Address extra the activity
 * set.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.android.utils.BundleExtras
import com.dalrania.android.utils.IntentExtra
import com.dalrania.android.views.custom.SetSelectionSpinner
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.Country
import com.dalrania.model.entities.LoginType
import com.dalrania.model.entities.State
import com.dalrania.model.entities.UserFlow
import com.dalrania.model.entities.session.NativeCheckoutSession
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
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

/** The address screens the checkout and the new listing open: pick, search (Places stand-in) and enter/validate. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    @Before
    fun startServer() {
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
        // blockingFirst waits on the test thread, so the login is complete before any screen
        // opens.
        val response = WebRestClient.getInstance().createToken("fan@dalrania.test", "tickets123", false, 0L, "127.0.0.1").blockingFirst()
        StartCommand.appAuthManagers().forEach { it.onLogin(LoginType.EMAIL, response) }
    }

    @After
    fun stopServer() {
        // The guard skips close when setup failed before the runner was assigned, so the server is
        // still stopped and the session cleared.
        if (::runner.isInitialized) runner.close()
        server.stop()
        StartCommand.appAuthManagers().forEach { it.logout() }
        NativeCheckoutSession.instance.clearFullSession()
    }

    /**
     * The reified T supplies the activity class for the explicit intent, and extras is applied to
     * that intent before the runner starts it.
     */
    private inline fun <reified T : Activity> open(extras: Intent.() -> Unit): StartRunner.Screen =
        runner.start(Intent(RuntimeEnvironment.getApplication(), T::class.java).apply(extras))

    /**
     * The checkout flow with IS_BILLING_ADDRESS set to false opens the delivery-address form.
     */
    private fun deliveryForm(): StartRunner.Screen = open<ManageAddressActivity> {
        putExtra(BundleExtras.USER_FLOW.key, UserFlow.CHECKOUT)
        putExtra(BundleExtras.IS_BILLING_ADDRESS.key, false)
    }

    /**
     * Fills every field and presses save. The state is chosen by its index in Country.US.states,
     * so this relies on the spinner listing states in that order.
     */
    private fun fill(activity: Activity, street: String, city: String, state: State, zip: String, firstName: String = "Robin") {
        activity.findViewById<EditText>(R.id.manage_address_first_name).setText(firstName)
        activity.findViewById<EditText>(R.id.manage_address_last_name).setText("Vale")
        activity.findViewById<EditText>(R.id.manage_address_home).setText(street)
        activity.findViewById<EditText>(R.id.manage_address_city).setText(city)
        activity.findViewById<SetSelectionSpinner>(R.id.manage_address_state_spinner).setSelection(Country.US.states.indexOf(state))
        activity.findViewById<EditText>(R.id.manage_address_postal).setText(zip)
        activity.findViewById<View>(R.id.manage_address_save_label).performClick()
    }

    /**
     * The address is null when the activity set no result intent or the intent has no ADDRESS
     * extra.
     */
    private fun result(activity: Activity): Pair<Int, Address?> = shadowOf(activity).let {
        it.resultCode to it.resultIntent?.getSerializableExtra(BundleExtras.ADDRESS.key) as Address?
    }

    @Test
    fun deliveryAddressWithAWrongPostalCodeIsCorrectedBySuggestion() {
        val activity = deliveryForm().activity
        fill(activity, "350 5th Ave", "New York", State.NEW_YORK, "10001")
        val screen = runner.settleAfterAction()
        // The validate call gets a 400, and the suggestion dialog offers 10118 in place of the
        // typed 10001.
        assertTrue(server.requestLog.contains("POST /rest/v1/checkout/addresses/validate -> 400"))
        assertTrue("suggestion shown: ${screen.dialogTexts}", screen.dialogTexts.any { it.contains("10118") })
        assertFalse(activity.isFinishing)

        val dialogList = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.suggestion_list)
        // The list is measured and laid out by hand so that findViewHolderForAdapterPosition has a
        // bound row to return.
        dialogList.measure(0, 0); dialogList.layout(0, 0, 1000, 1000)
        dialogList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking the suggestion finishes the form with the corrected zip and keeps the typed
        // first name.
        val (code, address) = result(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, code)
        assertEquals("10118", address?.zip)
        assertEquals("Robin", address?.firstName)
    }

    @Test
    fun aNameWithAccentedLatinLettersIsAccepted() {
        val activity = deliveryForm().activity
        // 10118 is the zip the suggestion in the first test gives, so here only the accented first
        // name is under test.
        fill(activity, "350 5th Ave", "New York", State.NEW_YORK, "10118", firstName = "Renée")
        runner.settleAfterAction()
        val (code, address) = result(activity)
        assertEquals(Activity.RESULT_OK, code)
        assertEquals("Renée", address?.firstName)
    }

    @Test
    fun unknownDeliveryAddressIsRefusedAndMissingFieldsAreNotSent() {
        val activity = deliveryForm().activity
        fill(activity, "1 Nowhere Rd", "Springfield", State.ILLINOIS, "62701")
        val screen = runner.settleAfterAction()
        // An address the server cannot verify brings up a refusal dialog, and the form stays open.
        assertTrue("refusal shown: ${screen.dialogTexts}", screen.dialogTexts.any { it.contains("could not verify") })
        assertFalse(activity.isFinishing)

        // The requests are counted now, so the next save can be shown to send nothing.
        val requests = server.requestLog.size
        activity.findViewById<EditText>(R.id.manage_address_city).setText("")
        activity.findViewById<View>(R.id.manage_address_save_label).performClick()
        runner.settleAfterAction()
        // The empty city is caught on the screen: the field shows its error, and the request count
        // does not change.
        assertEquals("Please enter a city", activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.manage_address_city_label).error)
        assertEquals(requests, server.requestLog.size)
    }

    @Test
    fun searchFindsAPlaceAndOpensTheFormFilledFromItsDetails() {
        val screen = open<AddressSearchActivity> { putExtra(BundleExtras.USER_FLOW.key, UserFlow.CHECKOUT) }
        screen.activity.findViewById<EditText>(R.id.search_edit_text).setText("wacker chicago")
        runner.settleAfterAction()
        // Log lines end with an arrow and the status, so startsWith matches the path with any
        // query and endsWith the 200.
        assertTrue(server.requestLog.any { it.startsWith("GET /maps/api/place/autocomplete/json") && it.endsWith("-> 200") })
        val list = screen.activity.findViewById<RecyclerView>(R.id.predictions_list)
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Tapping the single prediction fetches its details and then opens ManageAddressActivity
        // with the parsed Address as the CHECKOUT_ADDRESS extra.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val form = runner.settleAfterAction()
        assertTrue(server.requestLog.any { it.startsWith("GET /maps/api/place/details/json") && it.endsWith("-> 200") })
        assertEquals(ManageAddressActivity::class.java, form.activity.javaClass)
        val prefill = form.activity.intent.getSerializableExtra(IntentExtra.CHECKOUT_ADDRESS.key) as Address
        assertEquals("233 S Wacker Dr", prefill.address1)
        assertEquals("60606", prefill.zip)
        // The summary line joins the city and the state code, as Chicago, IL shows.
        assertTrue("summary shown: ${form.texts}", form.texts.any { it.contains("Chicago, IL") })
    }

    @Test
    fun checkoutBillingAddressIsPickedFromTheSessionList() {
        val home = Address().apply { id = 501; firstName = "Robin"; lastName = "Vale"; address1 = "233 S Wacker Dr"; city = "Chicago"; state = "IL"; zip = "60606"; country = "US" }
        val work = Address().apply { id = 502; firstName = "Robin"; lastName = "Vale"; address1 = "350 5th Ave"; city = "New York"; state = "NY"; zip = "10118"; country = "US" }
        // The selection screen reads its rows from this shared session, and teardown clears it
        // again.
        NativeCheckoutSession.instance.billingAddresses = mutableListOf(home, work)
        NativeCheckoutSession.instance.selectedBillingAddress = home
        val screen = open<AddressSelectionActivity> { putExtra(BundleExtras.USER_FLOW.key, UserFlow.CHECKOUT) }
        assertTrue("rows shown: ${screen.texts}", screen.texts.containsAll(listOf("233 S Wacker Dr", "350 5th Ave")))
        val list = screen.activity.findViewById<RecyclerView>(R.id.address_list)
        // Row 1 is the second address in the session list, and the returned extra must equal it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val (code, address) = result(screen.activity)
        assertEquals(Activity.RESULT_OK, code)
        assertEquals(work, address)
    }
}
