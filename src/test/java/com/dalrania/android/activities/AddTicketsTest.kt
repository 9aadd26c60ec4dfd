/*
 * Drives AddTicketsActivity through SellTicketsHarness, writing an empty NewListingSession before
 * each test. The test picks a ticket type and a quantity by spinner position, then fills the
 * section, the row and one seat number per generated input. A repeated seat number must keep the
 * screen open with an error. Distinct numbers must finish it with RESULT_OK and the chosen values
 * as result extras.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalrania.android.R
import com.dalrania.android.utils.BundleExtras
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

/** The add-tickets screen: every seat of specific seats needs a number, and no number twice. */
@RunWith(RobolectricTestRunner::class)
class AddTicketsTest {

    private val harness = SellTicketsHarness()

    @Before
    fun start() = harness.start().also { harness.writeSession(NewListingSession()) }

    @After
    fun stop() = harness.stop()

    @Test
    fun specificSeatsNeedDistinctSeatNumbers() {
        val activity = harness.open(AddTicketsActivity::class.java).get()
        // Position 1 of each spinner turns out, from the result extras, to be Specific Seats and a
        // quantity of 2.
        activity.ticketTypeSpinner.setSelection(1)
        activity.quantitySpinner.setSelection(1)
        // Idles before counting, so the inputs built in response to the two selections are in the
        // container.
        harness.idle()
        fun input(i: Int) = activity.seatInputsContainer.getChildAt(i).findViewById<EditText>(R.id.content)
        fun error(i: Int) = activity.seatInputsContainer.getChildAt(i).findViewById<TextView>(R.id.seat_number_error)
        assertEquals(2, activity.seatInputsContainer.childCount)
        activity.sectionLayout.editText!!.setText("101")
        activity.rowLayout.editText!!.setText("F")
        input(0).setText("5")
        input(1).setText("5")

        activity.submitButton.performClick()
        assertFalse("a repeated seat keeps the form open", activity.isFinishing)
        // The error shows on the second input, the later of the two with 5, and not on the first.
        assertEquals(View.VISIBLE, error(1).visibility)
        assertEquals(activity.getString(R.string.error_duplicate_seat_number), error(1).text.toString())

        input(1).setText("6")
        activity.submitButton.performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val data = result.resultIntent
        assertEquals("Specific Seats", data.getStringExtra(BundleExtras.TICKET_TYPE.key))
        assertEquals(2, data.getIntExtra(BundleExtras.QUANTITY.key, 0))
        // The seat numbers come back in the order of the inputs.
        assertEquals(listOf("5", "6"), data.getStringArrayListExtra(BundleExtras.SEAT_NUMBERS.key))
        assertEquals("101", data.getStringExtra(BundleExtras.SECTION.key))
    }
}
