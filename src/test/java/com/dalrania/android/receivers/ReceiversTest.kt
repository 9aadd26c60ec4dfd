/*
 * Sends broadcasts to the app's receivers in an app started through StartRunner against the local
 * server. It then waits for their effects to show in the server's request log, in its state or in
 * the app's stores. Those effects arrive over HTTP from other threads, so waitFor alternates
 * running the main looper with real sleeps until its condition holds or 20 seconds pass. Tests
 * that need a user call runOnce and then signInFan before broadcasting.
 */
package com.dalrania.android.receivers

import android.content.Intent
import android.os.Looper
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.android.managers.AuthManager
import com.dalrania.model.entities.LoginType
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import okhttp3.OkHttpClient
import com.dalrania.model.entities.SharedTicket
import com.dalrania.model.request.ShareTicketRequest
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import com.dalrania.server.resources.HomeResource
import com.google.firebase.appindexing.FirebaseAppIndex
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiversTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner
    /**
     * A getter, so each use gets the Application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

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
     * On timeout it fails with the whole request log in the message, which shows what the app did
     * ask the server for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (!condition()) {
            assertTrue("timed out waiting for $what; server saw ${server.requestLog}", System.nanoTime() < deadline)
            // Both steps are needed: idleFor runs posted main-thread work and timers on
            // Robolectric's looper, and the real sleep gives the server and background threads
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun theTicketDownloadBroadcastStoresTheSignedInUsersETickets() {
        runner.runOnce()
        StartCommand.signInFan()
        // The orders of user 1001 that are ready to download; the test needs at least one.
        val readyOrders = server.state.ordersOf(1001).filter { server.state.isDownloadReady(it) }
        assertTrue(readyOrders.isNotEmpty())

        app.sendBroadcast(TicketDownloadReceiver.createIntent(app, "test"))

        waitFor("the active orders asked of the server") { server.requestLog.any { it.startsWith("GET /rest/v1/app/users/1001/tickets") } }
        val eticketStore = StartCommand.dataStoreProvider().eticketStore
        // An e-ticket for any one of the ready orders in the store is enough to pass.
        waitFor("the fetched e-tickets in the store") { readyOrders.any { eticketStore.read(it.id.toString()) != null } }
    }

    @Test
    fun theTicketDownloadBroadcastDoesNothingWhenSignedOut() {
        runner.runOnce()
        // Log size before the broadcast, so only requests made after it are checked.
        val before = server.requestLog.size

        app.sendBroadcast(TicketDownloadReceiver.createIntent(app, "test", 1L))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(500)

        // After a second of looper time and a half-second sleep, nothing since the broadcast may
        // have touched e-tickets or orders.
        assertTrue(server.requestLog.drop(before).none { it.contains("/electronic-ticket") || it.contains("/orders/") })
    }

    @Test
    fun theShareCallbackRecordsTheSharedTicketsWithTheServer() {
        runner.runOnce()
        StartCommand.signInFan()
        val order = server.state.ordersOf(1001).first()
        // A probe receiver runs onReceive once so that its shareManager can be reached; the share
        // request is placed there before the broadcast is sent.
        val probe = ShareTicketIntentReceiver()
        probe.onReceive(app, Intent(app, ShareTicketIntentReceiver::class.java))
        probe.shareManager.shareRequest = ShareTicketRequest(order.id, listOf(SharedTicket(order.id * 1000 + 1, setOf(1))))

        app.sendBroadcast(Intent(app, ShareTicketIntentReceiver::class.java))

        waitFor("the share sent to the server") { server.requestLog.any { it.startsWith("POST /rest/v1/app/users/1001/tickets/share") } }
        waitFor("the share at the server") { server.state.sharedTickets.isNotEmpty() }
        // Exactly one share is recorded, and it belongs to the chosen order.
        assertEquals(order.id, server.state.sharedTickets.single().get("orderId").asLong)
    }

    @Test
    fun thePerformersBroadcastFillsAnEmptyPerformerCache() {
        runner.runOnce()
        val store = StartCommand.dataStoreProvider().performerStore
        // Room refuses the main thread (DataStore's sync calls then log and answer empty): read and delete on io.
        store.deleteAllAsync().blockingFirst()
        // Log size before the broadcast, so only the fetch it causes counts.
        val before = server.requestLog.size

        app.sendBroadcast(Intent(app, GetPerformersBroadcastReceiver::class.java))

        waitFor("the performers fetched") { server.requestLog.drop(before).any { it.startsWith("GET /api/v1/performers") && it.endsWith("200") } }
        // Only performers in the sports category are expected in the cache, sorted to match the
        // sorted store ids.
        val sports = server.state.performers.filterValues { it.get("categoryId").asLong == HomeResource.SPORTS }.keys.sorted()
        // Read through the async call for the same reason as the delete above.
        waitFor("the sports performers in the store") { store.readAllAsync().blockingFirst().map { it.id }.sorted() == sports }
    }

    @Test
    fun theAppIndexingBroadcastRunsWithNothingToIndex() {
        runner.runOnce()

        val update = Intent("com.google.firebase.appindexing.UPDATE_INDEX").setPackage(app.packageName)
        // single() fails unless the manifest routes UPDATE_INDEX to exactly one receiver, and it
        // must be AppIndexingReceiver.
        assertEquals(AppIndexingReceiver::class.java.name, app.packageManager.queryBroadcastReceivers(update, 0).single().activityInfo.name)
        app.sendBroadcast(update)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(FirebaseAppIndex.getInstance().indexed().isEmpty())
    }
}
