/*
 * Feeds push messages and token changes straight to the app's MessagingService and checks what
 * reaches the user and the server. It looks at notifications posted to the shadow
 * NotificationManager, inbox entries in the app's notification store, hand-offs to the Braze and
 * Marketing Cloud SDKs, and the device, subscription and user-mapping records the server keeps.
 * Each message's data map selects its path: "_sid" SFMC messages, "_ab" Braze messages. Work done
 * later is waited for by await, which runs the main looper and polls. Tapping a notification
 * replays its saved content intent through StartRunner, which settles on the screen it opens.
 */
package com.dalrania.android.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.provider.Settings
import com.braze.Braze
import com.dalrania.android.VividApp
import com.dalrania.android.managers.PushNoteManager
import com.dalrania.android.screen.main.MainScreenActivity
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.common.utils.PushNotificationType
import com.dalrania.model.entities.LoginType
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner
    /**
     * A getter, read on each use, so it always returns the Application Robolectric made for the
     * current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // a device has an Android id; Robolectric's has none until one is set
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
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
     * Each call builds a new service and runs its onCreate; the tests never destroy it.
     */
    private fun service(): MessagingService = Robolectric.buildService(MessagingService::class.java).create().get()

    /**
     * The pairs become the message's data map, where a repeated key keeps its last value; sender
     * and message id are fixed.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("fcm-1").setData(mapOf(*data)).build()

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Polls for up to 10 seconds of wall time: each round runs the main looper's queued work,
     * returns the first non-null value of get, or else sleeps 50 ms. On timeout it throws an
     * AssertionError naming what it waited for.
     */
    private fun <T> await(what: String, get: () -> T?): T {
        val until = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (System.nanoTime() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Reads VividApp's private pushNoteManager field by reflection, from the current test's
     * Application.
     */
    private fun pushNoteManager(): PushNoteManager =
        VividApp::class.java.getDeclaredField("pushNoteManager").apply { isAccessible = true }.get(app) as PushNoteManager

    @Test
    fun aMessageShowsItsNotificationAndItsTapOpensTheLinkedScreen() {
        // Signs in through the session call directly and hands the response to the AuthManager of
        // the debug server overrides; runOnce then makes the app one that has run before a
        // notification is tapped.
        val session = WebRestClient.getInstance().createToken("fan@dalrania.test", "tickets123", false, 0L, "127.0.0.1").blockingFirst()
        StartCommand.dataStoreProvider().debugServerOverrides.authManager.onLogin(LoginType.EMAIL, session)
        runner.runOnce()

        service().onMessageReceived(message("_sid" to "SFMC", "_m" to "msg-42", "title" to "Your tickets",
            "alert" to "Your tickets are ready", "p_dl" to "dalrania://my_tickets"))

        // single() fails if the message posted no notification or more than one.
        val shown = notifications().single()
        assertEquals("Your tickets", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your tickets are ready", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The inbox entry is polled by the id sent in "_m", because the store is read
        // asynchronously.
        val kept = await("the inbox entry") {
            StartCommand.dataStoreProvider().notificationStore.readAllAsync().blockingFirst().firstOrNull { it.messageId == "msg-42" }
        }
        assertEquals("Your tickets are ready", kept.message)

        // The notification's PendingIntent is unwrapped to the Intent it would send, which the
        // runner starts and follows like a tap.
        val tap = shadowOf(shown.contentIntent).savedIntent
        val screen = runner.start(tap)

        assertEquals(MainScreenActivity::class.java, screen.activity.javaClass)
        assertEquals("My Tickets", screen.title)
        // Reaching My Tickets must also have fetched orders; the failure message carries the
        // screen and the request log.
        assertTrue(screen.describe() + server.requestLog, server.requestLog.any { it.startsWith("GET /rest/v1/orders") })
    }

    @Test
    fun aBrazePushShowsItsNotificationAndItsTapOpensItsLink() {
        StartCommand.signInFan()
        runner.runOnce()

        service().onMessageReceived(message("_ab" to "true", "t" to "Tonight", "a" to "Doors open at 7", "uri" to "dalrania://my_tickets"))

        // Unlike the SFMC case, which is read straight after the call, the Braze notification is
        // awaited.
        val shown = await("the Braze notification") { notifications().firstOrNull() }
        assertEquals("Tonight", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Doors open at 7", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val screen = runner.start(shadowOf(shown.contentIntent).savedIntent)

        assertEquals(screen.describe(), MainScreenActivity::class.java, screen.activity.javaClass)
        assertEquals("My Tickets", screen.title)
    }

    @Test
    fun aMessageWithABlankMessageIdShowsNothing() {
        // A blank or empty message id, with or without content-available, must post nothing even
        // after the looper has run its queued work.
        service().onMessageReceived(message("_sid" to "SFMC", "_m" to " ", "alert" to "Nothing"))
        service().onMessageReceived(message("_sid" to "SFMC", "_m" to "", "alert" to "Nothing", "content-available" to "1"))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(notifications().toString(), notifications().isEmpty())
    }

    @Test
    fun aNewTokenIsRegisteredOnTheServer() {
        // A new token must reach both the server's device records and Braze; each is awaited
        // separately.
        service().onNewToken("token-1")

        val device = await("the device registration") { server.state.pushDevices["token-1"] }
        assertNotNull(device.get("deviceId"))
        assertEquals(true, device.get("pushEnabled").asBoolean)
        assertEquals("token-1", await("Braze's push token") { Braze.getInstance(app).registeredPushToken })

        // The subscription for performer 77 must carry the same device id and token that
        // registration recorded.
        pushNoteManager().sendAppNotification(PushNotificationType.PERFORMER_VIEW, "77")
        val subscription = await("the app notification") { server.state.appNotifications.firstOrNull() }
        assertEquals(device.get("deviceId").asString, subscription.get("deviceId").asString)
        assertEquals("token-1", subscription.get("deviceToken").asString)
        assertEquals("77", subscription.getAsJsonObject("parameters").get("performerId").asString)

        pushNoteManager().mapAppUser("fan@dalrania.test")
        // The server keys user mappings by device id, so the lookup reuses the registered one.
        val mapping = await("the user mapping") { server.state.pushUserMappings[device.get("deviceId").asString] }
        assertEquals("fan@dalrania.test", mapping.get("emailAddress").asString)
    }

    @Test
    fun aSilentMarketingMessageGoesToTheMarketingCloudSdk() {
        val received = mutableListOf<Map<String, String>>()
        // Listeners set on the ExactTargetManager singleton collect silent pushes; the inbox
        // listener is a no-op here.
        val exactTarget = com.dalrania.android.managers.ExactTargetManager.getInstance()
        exactTarget.setSilentPushAndInboxListeners(PushMessageManager.SilentPushListener { received.add(it) },
            object : InboxMessageManager.InboxResponseListener {
                override fun onInboxMessagesChanged(etInboxMessages: MutableList<com.salesforce.marketingcloud.messages.inbox.InboxMessage>) {}
            })

        service().onMessageReceived(message("_sid" to "SFMC", "content-available" to "1", "_m" to "msg-7",
            "alert" to "Prices dropped", "p_dl" to "dalrania://home"))

        // The data map reaches the silent listener exactly once, and the alert still shows as a
        // notification.
        assertEquals("msg-7", received.single()["_m"])
        assertTrue(notifications().any { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "Prices dropped" })
    }
}
