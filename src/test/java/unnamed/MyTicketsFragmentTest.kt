/*
 * A Robolectric test that starts a MarketplaceServer, points the app at it and drives the app
 * through a StartRunner. It picks from the server's state a MOBILE order for 1001 that is ready to
 * download, opens the my_tickets deep link after signing in, and finds that order's card by its
 * production name. It then checks the card's texts, clicks it and expects TicketViewerActivity in
 * front.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.screen.ticketviewer.TicketViewerActivity
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.model.entities.LoginType
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyTicketsFragmentTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    @Before
    fun start() {
        // The server must run and the app must point at it before the runner is built around it.
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stop() {
        // Runs in the reverse order of start, so the runner closes before its server stops.
        runner.close()
        server.stop()
    }

    /**
     * Gives the root first, then each descendant depth first; a view that is not a ViewGroup gives
     * only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aReadyMobileOrderShowsItsTicketCardWhichOpensItsTickets() {
        val order = server.state.ordersOf(1001).first { it.deliveryType == "MOBILE" && server.state.isDownloadReady(it) }
        val name = server.state.production(order.productionId)!!.name
        runner.runOnce()
        StartCommand.signInFan()
        runner.start(runner.launchIntent("dalrania://my_tickets"))

        // Several views carry the constraint_layout id, so the card is the one whose
        // production_name equals the order's production.
        val card = views(runner.foregroundActivity().window.decorView)
            .filter { it.id == R.id.constraint_layout }
            .first { it.findViewById<TextView>(R.id.production_name)?.text?.toString() == name }
        assertEquals("Your mobile tickets are ready", card.findViewById<TextView>(R.id.order_title).text.toString())
        assertEquals(order.section, card.findViewById<TextView>(R.id.section).text.toString())

        card.performClick()
        val screen = runner.settleAfterAction()

        assertEquals(TicketViewerActivity::class.java, screen.activity.javaClass)
    }
}
