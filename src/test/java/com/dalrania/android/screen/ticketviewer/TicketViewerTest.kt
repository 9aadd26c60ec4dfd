/*
 * Drives the ticket viewer under Robolectric the way a user reaches it: sign in as the fan, open
 * my tickets, tap an order's "Order #id" line. Each test picks an order of user 1001 from the
 * server's state by whether its download is ready. It then checks the texts the settled screen
 * shows, the barcode bitmap, the electronic-ticket request in the server's log and the window
 * brightness. Setup points the app at the server before building the runner, and teardown closes
 * the runner's screens before stopping the server.
 */
package com.dalrania.android.screen.ticketviewer

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.model.entities.LoginType
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import com.dalrania.server.resources.ETicketsResource
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketViewerTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    @Before
    fun start() {
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stop() {
        runner.close()
        server.stop()
    }

    /**
     * Flattens the view tree depth first, each root before its children, so the callers' first{}
     * finds the earliest match in layout order; a view that is not a group yields just itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** Opens my tickets and taps the order's "Order #id" line, as the user does. */
    private fun openFromMyTickets(orderId: Long): StartRunner.Screen {
        // runOnce goes through the launcher start and then closes every screen, so the my_tickets
        // link below arrives as it would from a shortcut to an app that has already run.
        runner.runOnce()
        StartCommand.signInFan()
        runner.start(runner.launchIntent("dalrania://my_tickets"))
        // first{} throws if no TextView reads exactly "Order #<id>", failing the test before any
        // click.
        val line = views(runner.foregroundActivity().window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Order #$orderId" }
        line.performClick()
        return runner.settleAfterAction()
    }

    @Test
    fun anOrderFromMyTicketsShowsItsTicketsWithBarcodes() {
        // first{} throws if user 1001 has no order whose download is ready, so the server's seeded
        // state must hold one.
        val order = server.state.ordersOf(1001).first { server.state.isDownloadReady(it) }

        val screen = openFromMyTickets(order.id)

        assertEquals(TicketViewerActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.texts.toString(), screen.texts.contains("Ticket 1 of ${order.quantity}"))
        // The barcode the server derives from the order id and first seat must appear as text on
        // the first ticket page.
        assertTrue(screen.texts.toString(), screen.texts.contains(ETicketsResource.barcode(order.id, order.firstSeat)))
        val barcode = views(screen.activity.window.decorView).filterIsInstance<ImageView>().first { it.id == R.id.eticket_barcode }
        assertNotNull((barcode.drawable as BitmapDrawable).bitmap)
        // Log lines start with method and path and end with the status, so this proves the viewer
        // fetched this order's electronic ticket and got 200.
        assertTrue(server.requestLog.any { it.startsWith("GET /rest/v3/app/orders/${order.id}/electronic-ticket") && it.endsWith("200") })

        // the tickets page brightens the screen; the order details tab gives the brightness back
        assertEquals(1f, screen.activity.window.attributes.screenBrightness)
        // Switching the pager to item 1 and settling yields a new Screen, whose window must no
        // longer carry the brightness override.
        val details = runner.act { it.findViewById<ViewPager>(R.id.ticket_viewer_pager).currentItem = 1 }
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, details.activity.window.attributes.screenBrightness)
    }

    @Test
    fun anOrderWhoseTicketsAreNotReadySaysSo() {
        val order = server.state.ordersOf(1001).first { !server.state.isDownloadReady(it) }

        val screen = openFromMyTickets(order.id)

        assertEquals(TicketViewerActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.texts.toString(), screen.texts.any { it.startsWith("Your tickets aren't ready yet") })
        assertTrue(screen.texts.none { it.startsWith("Ticket 1 of") })
        // With no ticket pages shown, the window keeps the no-override default.
        assertEquals("the screen is not dimmed", WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, screen.activity.window.attributes.screenBrightness)
    }
}
