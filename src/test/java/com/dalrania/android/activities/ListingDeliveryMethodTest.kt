/*
 * Checks the delivery method screen for paper tickets with SellTicketsHarness. Setup writes a
 * new-listing session holding the event, and the screen reads it when opened. The test picks the
 * paper format and feeds a date and an address through the activity's own callbacks. It then reads
 * the ticket format and in-hand date from the result intent that the confirm button sets.
 */
package com.dalrania.android.activities

import android.app.Activity
import android.view.View
import com.dalrania.android.utils.IntentExtra
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.Event
import com.dalrania.model.entities.TicketFormat
import com.dalrania.model.entities.session.NewListingSession
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The delivery screen: paper tickets need a ship-from address, and their in-hand date is at most 3 days before the event. */
@RunWith(RobolectricTestRunner::class)
class ListingDeliveryMethodTest {

    private val harness = SellTicketsHarness()
    /**
     * The event's date and time; every in-hand check below is derived from it.
     */
    private val eventDay = DateTime(2030, 3, 20, 19, 30)

    @Before
    fun start() = harness.start().also {
        // The session is written before any test opens the activity, so the screen finds its
        // event.
        harness.writeSession(NewListingSession().apply { event = Event(id = 90003, name = "Mira Solenne: Tidal Tour", date = eventDay.toString()) })
    }

    @After
    fun stop() = harness.stop()

    @Test
    fun paperTicketsNeedAnAddressAndAnInHandDateBeforeTheEvent() {
        val activity = harness.open(ListingDeliveryMethodActivity::class.java).get()
        // Format index 2 is the one the confirm result later reports as HARD_STOCK.
        activity.formatSpinner.setSelection(2)
        harness.idle()
        assertFalse("no ship-from address yet", activity.confirmButton.isEnabled)

        // A date one day before the event is later than the three-day limit allows, so the warning
        // view must become visible.
        activity.onDateChanged("Mar 19, 2030", eventDay.minusDays(1))
        assertEquals(View.VISIBLE, activity.findViewById<View>(com.dalrania.android.R.id.in_hand_date_warning).visibility)

        val home = Address().apply { firstName = "Robin"; lastName = "Vale"; address1 = "12 Lantern Street"; city = "Harbor City"; state = "NY"; zip = "10001"; country = "US" }
        // Delivers the address as if the address selection screen had returned it with RESULT_OK.
        activity.onActivityResult(com.dalrania.android.utils.RequestCode.ADDRESS_SELECTION.code, Activity.RESULT_OK,
            android.content.Intent().putExtra(com.dalrania.android.utils.BundleExtras.ADDRESS.key, home))
        assertTrue(activity.confirmButton.isEnabled)

        // the shown address card changes the address
        activity.addressContainer.performClick()
        assertEquals(AddressSelectionActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)

        activity.confirmButton.performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(TicketFormat.HARD_STOCK, result.getSerializableExtra(IntentExtra.TICKET_FORMAT.key))
        val inHand = result.getSerializableExtra(IntentExtra.IN_HAND_DATE.key) as Date
        // The picked date was one day before the event, yet the result carries the day three days
        // before it. Only the date part is compared, so the time of day does not matter.
        assertEquals(eventDay.minusDays(3).toLocalDate(), DateTime(inHand).toLocalDate())
    }
}
