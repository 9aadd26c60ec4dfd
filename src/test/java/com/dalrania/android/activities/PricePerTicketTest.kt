/*
 * Opens the price screen through SellTicketsHarness with a service fee of 0.15 in the SERVICE_FEE
 * extra, then types prices into it. A price over the limit leaves submit disabled and no fee
 * shown. A price in range enables submit and shows the fee, the payout and the rate label.
 * Submitting then returns the price in PRICE_PER_TICKET with RESULT_OK.
 */
package com.dalrania.android.activities

import android.app.Activity
import com.dalrania.android.utils.BundleExtras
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
import android.content.Intent

/** The price screen: a price above $0 and up to $20,000, with the seller fee and the payout shown. */
@RunWith(RobolectricTestRunner::class)
class PricePerTicketTest {

    private val harness = SellTicketsHarness()

    @Before
    fun start() = harness.start().also { harness.writeSession(NewListingSession()) }

    @After
    fun stop() = harness.stop()

    @Test
    fun priceOutOfRangeCannotBeSubmittedAndAPriceInRangeShowsFeeAndPayout() {
        val activity = harness.open(PricePerTicketActivity::class.java,
            Intent().putExtra(BundleExtras.SERVICE_FEE.key, 0.15)).get()
        // One above the 20,000 upper limit.
        activity.priceInput.setText("20001")
        assertFalse(activity.submitButton.isEnabled)
        // An out-of-range price shows no fee at all rather than a computed one.
        assertEquals("", activity.feeView.text.toString())

        activity.priceInput.setText("40")
        assertTrue(activity.submitButton.isEnabled)
        assertEquals("$6.00", activity.feeView.text.toString())
        assertEquals("$34.00", activity.payoutView.text.toString())
        assertEquals("Seller fee (15%)", activity.feeRateLabel.text.toString())

        activity.submitButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Read back as a double, so it is compared with a 0.001 tolerance.
        assertEquals(40.0, shadowOf(activity).resultIntent.getDoubleExtra(IntentExtra.PRICE_PER_TICKET.key, 0.0), 0.001)
    }
}
