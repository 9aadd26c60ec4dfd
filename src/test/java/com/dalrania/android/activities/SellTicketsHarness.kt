package com.dalrania.android.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.model.entities.LoginType
import com.dalrania.model.entities.session.NewListingSession
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The server stand-in, a signed-in seller and the sell screens opened the way the new-listing form opens them. */
class SellTicketsHarness {

    val server = MarketplaceServer()

    fun start() {
        server.start()
        StartCommand.pointAppAt(server)
        val response = WebRestClient.getInstance().createToken("fan@dalrania.test", "tickets123", false, 0L, "127.0.0.1").blockingFirst()
        authManagers().forEach { it.onLogin(LoginType.EMAIL, response) }
    }

    fun stop() {
        server.stop()
        authManagers().forEach { it.logout() }
    }

    /**
     * The app's AuthManager, and the one WebRestClient's requests are signed with: the client is one per process and
     * keeps the AuthManager of the first Application that built it, while Robolectric makes a new Application per test.
     */
    private fun authManagers(): List<AuthManager> {
        val http = WebRestClient::class.java.getDeclaredField("httpClient").apply { isAccessible = true }
            .get(WebRestClient.getInstance()) as okhttp3.OkHttpClient
        val clientAuth = http.interceptors.asSequence().filterIsInstance<VsAuthInterceptor>()
            .map { i -> VsAuthInterceptor::class.java.getDeclaredField("authManager").apply { isAccessible = true }.get(i) as AuthManager }
        return (sequenceOf(StartCommand.dataStoreProvider().debugServerOverrides.authManager) + clientAuth).distinct().toList()
    }

    fun session(): NewListingSession? = StartCommand.dataStoreProvider().newListingSessionStore.first()

    fun writeSession(session: NewListingSession) = StartCommand.dataStoreProvider().newListingSessionStore.write(session)

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): ActivityController<T> =
        Robolectric.buildActivity(cls, intent.setClassName("com.dalrania.android", cls.name)).setup().also { idle() }

    /** Runs the main looper for a while, and waits for the server's answers to arrive. */
    fun idle(millis: Long = 300) {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10))
            Thread.sleep(millis / 10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
