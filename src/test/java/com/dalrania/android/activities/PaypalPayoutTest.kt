/*
 * Checks the payout email screen opened through SellTicketsHarness, which starts the server and
 * signs in before each test. An empty NewListingSession is stored before the screen opens. An
 * invalid address keeps the screen open with an error on its input layout, and a valid one
 * finishes it with RESULT_OK and the address in the EMAIL extra.
 */
package com.dalrania.android.activities

import android.app.Activity
import com.dalrania.android.utils.IntentExtra
import com.dalrania.model.entities.session.NewListingSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payout screen: only a valid email address is returned as the PayPal payout address. */
@RunWith(RobolectricTestRunner::class)
class PaypalPayoutTest {

    private val harness = SellTicketsHarness()

    /**
     * also runs writeSession only after start returns, so the session is written once the server
     * is up and the seller is signed in.
     */
    @Before
    fun start() = harness.start().also { harness.writeSession(NewListingSession()) }

    @After
    fun stop() = harness.stop()

    @Test
    fun onlyAValidEmailIsReturned() {
        val activity = harness.open(PaypalPayoutActivity::class.java).get()
        // An address with nothing after the host part is refused: the activity stays open and the
        // message appears as the layout's error.
        activity.emailInput.setText("fan@dalrania")
        activity.submitButton.performClick()
        assertFalse(activity.isFinishing)
        assertEquals("Enter a valid email address.", activity.emailLayout.error.toString())

        activity.emailInput.setText("fan@dalrania.test")
        activity.submitButton.performClick()
        // The same activity instance is reused after the error, so the second submit reads the
        // corrected text.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("fan@dalrania.test", shadowOf(activity).resultIntent.getStringExtra(IntentExtra.EMAIL.key))
    }
}
