/*
 * Walks from My tickets through the ticket viewer to PdfActivity by tapping views found by their
 * exact text, against the local server. One test adds a printable order and checks that its PDF is
 * saved to app storage with one page per ticket. The other picks an existing mobile-delivery order
 * and checks that the screen offers email instead of pages. It also checks that asking sends
 * exactly one ticket email for that order.
 */
package com.dalrania.android.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.screen.ticketviewer.TicketViewerActivity
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.model.entities.LoginType
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import com.dalrania.server.ServerState
import java.io.File
import java.math.BigDecimal
import java.time.Instant
import okhttp3.OkHttpClient
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfActivityTest {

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
     * Flattens the view tree depth first, parent before children, so tap can search every view
     * under the decor view.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun tap(text: String) {
        // first throws when no TextView shows exactly this text, which fails the test at the step
        // that went missing.
        views(runner.foregroundActivity().window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()
    }

    /** My tickets → the order in the ticket viewer → its order details' PDF line. */
    private fun openPdf(orderId: Long): StartRunner.Screen {
        runner.runOnce()
        StartCommand.signInFan()
        runner.start(runner.launchIntent("dalrania://my_tickets"))
        tap("Order #$orderId")
        // The viewer must be confirmed in front before its PDF line is tapped.
        assertEquals(TicketViewerActivity::class.java, runner.settleAfterAction().activity.javaClass)
        tap("View tickets as PDF")
        return runner.settleAfterAction()
    }

    @Test
    fun printedTicketsOpenAsOnePdfPageEach() {
        val order = ServerState.Order(3100009, 1001, 90006, 3, "Mezzanine", "D", BigDecimal("61.00"), "EMAIL", "Email Delivery",
            BigDecimal.ZERO, false, "COMPLETED", Instant.now(), 40)
        // Added to the server's state before the app starts, so My tickets lists it as "Order
        // #3100009".
        server.state.addOrder(order)

        val screen = openPdf(order.id)

        assertEquals(PdfActivity::class.java, screen.activity.javaClass)
        // The indicator for the first of the three pages that are checked again in the stored file
        // below.
        assertTrue(screen.texts.toString(), screen.texts.contains("Page 1 of 3"))
        // The PDF is kept under filesDir/etickets and named by order id; loading it with PDFBox
        // checks the saved file itself, not only the screen.
        val stored = File(screen.activity.filesDir, "etickets/${order.id}.pdf")
        PDDocument.load(stored).use { assertEquals(3, it.numberOfPages) }
    }

    @Test
    fun mobileTicketsHaveNoPdfAndAreEmailedOnRequest() {
        // Takes any order of user 1001 from the server's initial data that is both ready to
        // download and delivered as mobile.
        val order = server.state.ordersOf(1001).first { server.state.isDownloadReady(it) && server.state.isMobile(it) }

        val screen = openPdf(order.id)

        assertEquals(PdfActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.texts.toString(), screen.texts.any { it.startsWith("These tickets are delivered to your phone") })
        // No page indicator at all means no PDF pages were shown for a mobile order.
        assertTrue(screen.texts.none { it.startsWith("Page 1 of") })

        tap("Email my tickets")
        val emailed = runner.settleAfterAction()
        // Exactly one email request is recorded, and it is for this order.
        assertEquals(listOf(order.id), server.state.sentTicketEmails)
        assertEquals(listOf("We sent your tickets to your email address."), emailed.messages)
    }
}
