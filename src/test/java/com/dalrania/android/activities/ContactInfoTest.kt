/*
 * Tests the checkout's phone step on its own. Setup signs the fan account in against a local
 * MarketplaceServer. The test seeds the checkout session with a phone value, launches
 * ContactInfoActivity in the CHECKOUT flow, types into the main and alternate fields, and watches
 * whether the screen finishes. Teardown also clears the shared NativeCheckoutSession so the seeded
 * number does not reach other tests.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.android.utils.BundleExtras
import com.dalrania.model.entities.LoginType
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

/** The checkout's phone step: a number that is not a phone number (main or alternate) keeps the screen open. */
@RunWith(RobolectricTestRunner::class)
class ContactInfoTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    @Before
    fun startServer() {
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
        val response = WebRestClient.getInstance().createToken("fan@dalrania.test", "tickets123", false, 0L, "127.0.0.1").blockingFirst()
        StartCommand.appAuthManagers().forEach { it.onLogin(LoginType.EMAIL, response) }
    }

    @After
    fun stopServer() {
        if (::runner.isInitialized) runner.close()
        server.stop()
        StartCommand.appAuthManagers().forEach { it.logout() }
        NativeCheckoutSession.instance.clearFullSession()
    }

    @Test
    fun checkoutPhoneNumbersAreCheckedBeforeTheyReturn() {
        // Letters only, so the prefilled value fails the check on the first submit.
        NativeCheckoutSession.instance.phoneNumber = "abc"
        val screen = runner.start(Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity::class.java)
            .putExtra(BundleExtras.USER_FLOW.key, UserFlow.CHECKOUT))
        val activity = screen.activity
        val phone = activity.findViewById<EditText>(R.id.inputPhone)
        val altPhone = activity.findViewById<EditText>(R.id.inputAltPhone)
        val submit = activity.findViewById<TextView>(R.id.submitButton)
        // The screen takes its starting number from the session value set above.
        assertTrue("the session's number is filled in", phone.text.isNotEmpty())
        assertTrue(altPhone.isShown)

        submit.performClick()
        // A failed check keeps the screen open and puts the message on the main field.
        assertFalse("not a phone number", activity.isFinishing)
        assertEquals("Please enter a valid phone number", phone.error?.toString())

        phone.setText("312 555 0100")
        // A valid main number is not enough; an invalid alternate also blocks submit.
        altPhone.setText("12#")
        submit.performClick()
        assertFalse("alternate number is not a phone number", activity.isFinishing)

        altPhone.setText("")
        phone.setText("")
        // With both fields empty the button is disabled rather than showing an error.
        assertFalse("nothing to submit", submit.isEnabled)
        phone.setText("312 555 0100")
        submit.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Only digits are compared, so spaces or formatting in the returned number do not matter.
        assertEquals("3125550100", shadowOf(activity).resultIntent.getStringExtra(BundleExtras.PHONE_NUMBER.key)?.filter { it.isDigit() })
    }
}
