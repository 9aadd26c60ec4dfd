package com.dalrania.android.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.model.entities.LoginType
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The listing manager through its screens, from the start command's deep links, signed in as the seeded seller
 * (account 1001) against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListingManagerTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    @Before
    fun startServer() {
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stopServer() {
        if (::runner.isInitialized) runner.close()
        server.stop()
        // Every auth manager the app holds is logged out, not just one, so no session carries into
        // the next test.
        StartCommand.appAuthManagers().forEach { it.logout() }
    }

    /** The app has run once (so a deep link can reach it); then the seller signs in and follows [uri]. */
    private fun open(uri: String): StartRunner.Screen {
        // The app runs once before the sign-in, and the deep link is followed only after the
        // sign-in.
        runner.runOnce()
        StartCommand.signInFan()
        return runner.start(runner.launchIntent(uri))
    }

    /**
     * Depth-first search from root for the first shown view whose tag equals the id; hidden views
     * with the same tag are skipped, and null means none matched. The tag must be a Long, since a
     * boxed Int tag never equals a Long.
     */
    private fun row(root: View, tag: Long): View? {
        if (root.tag == tag && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) row(root.getChildAt(i), tag)?.let { return it }
        return null
    }

    /**
     * Fails with the screen's description when no row matches, instead of returning null.
     */
    private fun rowOf(screen: StartRunner.Screen, id: Long): View =
        row(screen.activity.window.decorView, id) ?: error("no row for $id on ${screen.describe()}")

    /** Whether [text] shows on [activity] within a few seconds (a snackbar is gone once the runner settles). */
    private fun shownSoon(activity: android.app.Activity, text: String): Boolean {
        // Advances the main looper directly instead of settling, so a short-lived message can
        // still be caught. 100 rounds of 50 ms looper idle plus a 50 ms sleep give about five
        // seconds of wall time.
        repeat(100) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (runner.visibleTexts(activity.window.decorView).contains(text)) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * Casts the most recent dialog, so it throws ClassCastException when that dialog is not an
     * AlertDialog.
     */
    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Matches by prefix, so a log entry must begin with the method, path and status exactly as the
     * server writes them.
     */
    private fun answered(prefix: String) = server.requestLog.any { it.startsWith(prefix) }

    @Test
    fun listingsShowFilterRenewEditAndDelete() {
        var screen = open("dalrania://listings")
        assertEquals(ListingContainerActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.describe(), screen.texts.any { it.startsWith("Northbound Choir: Winter Songs") })
        assertTrue("the expired listing is listed too", screen.texts.any { it.startsWith("Mira Solenne: Tidal Tour") })
        assertTrue("counts of the seller's own listings", screen.texts.contains("2 active listings"))
        assertFalse("another seller's listing is not shown", screen.texts.any { it.contains("Bleachers 4") })

        // filter: active listings only
        screen = runner.act { it.findViewById<View>(R.id.filter_layout).performClick() }
        // In the filter dialog, item 1 is chosen and confirmed; the assertions after it show that
        // this keeps active listings only.
        screen = runner.act {
            val dialog = latestAlert()
            dialog.listView.performItemClick(null, 1, 1)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertFalse("the expired listing is filtered out: ${screen.texts}", screen.texts.any { it.startsWith("Mira Solenne: Tidal Tour") })
        assertTrue(screen.texts.any { it.startsWith("Northbound Choir: Winter Songs") })

        // details of the renewable listing, renewed
        screen = runner.act { rowOf(runner.screen(), 5200002).performClick() }
        assertEquals(ListingDetailsActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.describe(), screen.texts.contains("Harbor City Gulls vs. Ridgeview Owls"))
        screen = runner.act { it.findViewById<View>(R.id.reload).performClick() }
        assertTrue(server.requestLog.toString(), answered("POST /rest/app/v2/listings/5200002/renew -> 200"))
        // At least one fetch of the listing must follow the renew; the count checks only that it
        // was reloaded, not its content.
        assertTrue("the renewed listing is no longer renewable",
            server.requestLog.count { it.startsWith("GET /rest/app/v2/listings/5200002 -> 200") } >= 1)

        // edit its price
        screen = runner.act { it.findViewById<View>(R.id.edit_listing_group).performClick() }
        assertEquals(EditListingActivity::class.java, screen.activity.javaClass)
        screen = runner.act {
            // The price is typed with a dollar sign, and the listing read back below shows it
            // stored as 52.25.
            it.findViewById<EditText>(R.id.quantity_input_price).setText("$52.25")
            it.findViewById<View>(R.id.edit_listing_btn_submit).performClick()
        }
        assertTrue(server.requestLog.toString(), answered("PUT /rest/app/v2/listings/5200002 -> 200"))
        assertTrue("the edit screen closed", screen.activity !is EditListingActivity)
        val edited = WebRestClient.getInstance().getSingleListing(5200002).blockingGet()
        // compareTo is used instead of equals, because BigDecimal equals also compares scale.
        assertEquals(0, edited.askingPrice!!.compareTo(java.math.BigDecimal("52.25")))
        // The listing renewed above is still not renewable after the price edit.
        assertFalse(edited.isRenewable())

        // back on the listing manager: remove a listing
        screen = runner.act { it.onBackPressed() }
        assertEquals(ListingContainerActivity::class.java, screen.activity.javaClass)
        // A long click on a row opens the removal confirmation, which the next step accepts with
        // the positive button.
        screen = runner.act { rowOf(runner.screen(), 5200001).performLongClick() }
        screen = runner.act { latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertTrue(server.requestLog.toString(), answered("DELETE /rest/app/v2/listings/5200001 -> 204"))
        assertFalse("the removed listing is gone: ${screen.texts} ${server.requestLog}", screen.texts.any { it.startsWith("Northbound Choir: Winter Songs") })
        // An empty list of dialog texts shows that the confirmation dialog was dismissed after the
        // delete.
        assertEquals("no dialog left up", emptyList<String>(), screen.dialogTexts)
    }

    @Test
    fun anEditTheServerRejectsKeepsTheEditScreen() {
        open("dalrania://listings")
        var screen = runner.act { rowOf(runner.screen(), 5200001).performClick() }
        screen = runner.act { it.findViewById<View>(R.id.edit_listing_group).performClick() }
        assertEquals(EditListingActivity::class.java, screen.activity.javaClass)
        screen.activity.findViewById<EditText>(R.id.quantity_input_price).setText("$0")
        // Clicked outside runner.act, so the error message can be polled with shownSoon before
        // anything settles it away.
        screen.activity.findViewById<View>(R.id.edit_listing_btn_submit).performClick()
        assertTrue("the server's reason is shown", shownSoon(screen.activity, "The price per ticket must be more than $0."))
        assertTrue(server.requestLog.toString(), answered("PUT /rest/app/v2/listings/5200001 -> 400"))
        assertEquals("the rejected edit stays on the edit screen", EditListingActivity::class.java, runner.screen().activity.javaClass)
        val listing = WebRestClient.getInstance().getSingleListing(5200001).blockingGet()
        // After the 400 the stored price is still 120.00.
        assertEquals("the price is unchanged", 0, listing.askingPrice!!.compareTo(java.math.BigDecimal("120.00")))
    }

    @Test
    fun aGeneralAdmissionListingOpensAndAnUnreadablePriceKeepsTheListedOne() {
        // A seller listing with section GA and an empty seat list is added straight to the server
        // state; its id is the row tag used below.
        val listing = server.state.addListing(com.google.gson.JsonObject().apply {
            addProperty("accountId", 1001)
            addProperty("productionId", 90003)
            addProperty("quantity", 2)
            addProperty("price", 40.00)
            addProperty("section", "GA")
            add("seats", com.google.gson.JsonArray())
        })
        open("dalrania://listings")
        var screen = runner.act { rowOf(runner.screen(), listing.id).performClick() }
        assertEquals(ListingDetailsActivity::class.java, screen.activity.javaClass)
        screen = runner.act { it.findViewById<View>(R.id.edit_listing_group).performClick() }
        assertEquals(EditListingActivity::class.java, screen.activity.javaClass)
        screen = runner.act {
            // 12O ends in the letter O, not a zero, so it is not a readable price. The edit is
            // still sent and answered 200, and the stored price stays at the 40.00 it was listed
            // at.
            it.findViewById<EditText>(R.id.quantity_input_price).setText("12O")
            it.findViewById<View>(R.id.edit_listing_btn_submit).performClick()
        }
        assertTrue(server.requestLog.toString(), answered("PUT /rest/app/v2/listings/${listing.id} -> 200"))
        val edited = WebRestClient.getInstance().getSingleListing(listing.id).blockingGet()
        assertEquals(0, edited.askingPrice!!.compareTo(java.math.BigDecimal("40.00")))
    }

    @Test
    fun salesConfirmAndShippingLabels() {
        var screen = open("dalrania://sales")
        assertEquals(ListingContainerActivity::class.java, screen.activity.javaClass)
        // One seeded sale is unconfirmed and one is awaiting shipment.
        assertTrue(screen.describe(), screen.texts.contains("1 unconfirmed, 1 awaiting shipment"))
        assertTrue(screen.texts.any { it.startsWith("The Clockmaker's Daughter") })

        // confirm the unconfirmed paper sale
        screen = runner.act { rowOf(runner.screen(), 6300001).performClick() }
        assertEquals(SaleDetailsActivity::class.java, screen.activity.javaClass)
        screen = runner.act { it.findViewById<View>(R.id.confirm).performClick() }
        assertTrue(server.requestLog.toString(), answered("PUT /rest/app/v2/sales/6300001 -> 200"))
        // Confirming moves the sale to UNSHIPPED on the server.
        assertEquals("UNSHIPPED", WebRestClient.getInstance().getSingleFanSale(6300001).blockingGet().status?.name)
        assertTrue(screen.activity !is SaleDetailsActivity)

        // print the labels of a confirmed paper sale
        screen = runner.act { rowOf(runner.screen(), 6300002).performClick() }
        assertEquals(SaleDetailsActivity::class.java, screen.activity.javaClass)
        // both "Send by" lines show the day the server sent as the ship date, as a date
        val shipDay = java.time.LocalDate.parse(WebRestClient.getInstance().getSingleFanSale(6300002).blockingGet().expectedShipDate!!.take(10))
        // The same day must be shown twice, once in a long weekday form and once in a short
        // numeric form.
        for (pattern in listOf("EEE, MMM d, yyyy", "M/d/yy")) {
            val shown = shipDay.format(java.time.format.DateTimeFormatter.ofPattern(pattern, java.util.Locale.US))
            assertTrue("$shown: ${screen.describe()}", screen.texts.contains(shown))
        }
        // On a confirmed sale the same confirm view sends the shipping label, which the server
        // answers with 204.
        screen = runner.act { it.findViewById<View>(R.id.confirm).performClick() }
        assertTrue(server.requestLog.toString(), answered("POST /rest/app/v2/sales/6300002/shipping-label -> 204"))
        screen = runner.act { it.onBackPressed() }

        // send a completed paper sale's label again, from its shipping label screen
        screen = runner.act {
            it.findViewById<View>(R.id.filter_layout).performClick()
        }
        // The filter dialog is confirmed without choosing an item; the completed sale's row is
        // then found on the list.
        screen = runner.act {
            val dialog = latestAlert()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        screen = runner.act { rowOf(runner.screen(), 6300004).performClick() }
        assertEquals(SaleDetailsActivity::class.java, screen.activity.javaClass)
        screen = runner.act { it.findViewById<View>(R.id.shipping_label_group).performClick() }
        assertEquals(SendShippingLabelActivity::class.java, screen.activity.javaClass)
        screen = runner.act { it.findViewById<View>(R.id.resend_button).performClick() }
        assertTrue(server.requestLog.toString(), answered("POST /rest/app/v2/sales/6300004/shipping-label -> 204"))
        assertTrue("the label screen closed", screen.activity !is SendShippingLabelActivity)
    }
}
