package com.dalrania.android.start

import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.android.managers.AuthManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.dalrania.android.R
import com.dalrania.android.activities.AuthenticationActivity
import android.util.Base64
import com.braintreepayments.api.internal.BraintreeSharedPreferences
import com.braintreepayments.api.models.Authorization
import com.braintreepayments.api.models.TokenizationKey
import com.dalrania.common.utils.BraintreeTokenizationKey
import java.net.URL
import com.dalrania.android.VividApp
import com.dalrania.android.managers.EndpointManager
import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.model.entities.EndpointType
import com.dalrania.model.entities.LoginType
import com.dalrania.model.entities.debug.DebugServerOverride
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.model.rest.v2.WebServicesRestClient
import com.dalrania.server.MarketplaceServer
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.dalrania.android.service.MessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: `mvn -B test -Dtest=StartCommand [-Dstart.uri=dalrania://…] [-Dstart.user=email:password]
 * [-Dstart.upgrade=true] [-Dstart.signin=email:password] [-Dstart.running=true] [-Dstart.push='{"_ab":"true","t":"…","a":"…","uri":"dalrania://…"}']`. It starts the server stand-in (with its upgrade alert switched on by start.upgrade), points the app's endpoint setting at it (debug server overrides, CUSTOM,
 * "127.0.0.1:<port>", for both hosts), optionally signs in through the app's own session call, starts the program
 * as a launcher does (with a URI: once as a launcher does, then, after its screens closed (with start.running, while they are up), as a shortcut or
 * notification hands the URI over; with a push, the app's FCM service gets its data as a message and the notification it
 * shows is tapped), lets it navigate, then prints the screen it reached
 * and writes target/screenshots/start[-<host>].png; with start.signin, a sign-in screen reached is filled in and
 * submitted first. Without a URI it checks that the main screen shows the
 * server's home content.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    @Before
    fun startServer() {
        server.start()
        pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stopServer() {
        if (::runner.isInitialized) runner.close()
        server.stop()
    }

    @Test
    fun start() {
        val uri = System.getProperty("start.uri")?.takeIf { it.isNotBlank() }
        server.state.upgradeAlertEnabled = System.getProperty("start.upgrade").toBoolean()
        val push = System.getProperty("start.push")?.takeIf { it.isNotBlank() }
        System.getProperty("start.user")?.takeIf { it.isNotBlank() }?.let { signIn(it) }

        // A URI comes from a shortcut or notification, which exist only once the app has been opened before
        if (uri != null || push != null) {
            // start.running: the link is opened while the launcher start's screens are still up
            if (System.getProperty("start.running").toBoolean()) runner.start(runner.launchIntent(null)) else runner.runOnce()
        }
        val notification = push?.let { deliverPush(it) }
        var screen = runner.start(notification?.contentIntent?.let { shadowOf(it).savedIntent } ?: runner.launchIntent(uri))
        System.getProperty("start.signin")?.takeIf { it.isNotBlank() && screen.activity is AuthenticationActivity }
            ?.let { screen = signInOnScreen(runner, it) }
        val name = "start" + (uri?.let { "-" + (android.net.Uri.parse(it).host ?: "uri") } ?: "") + (push?.let { "-push" } ?: "") +
            (if (server.state.upgradeAlertEnabled) "-upgrade" else "")
        val png = runner.screenshot(name)

        println("---- start command" + (uri?.let { " ($it)" } ?: "") + (push?.let { " (push $it)" } ?: ""))
        notification?.let { println("tapped:   notification \"${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}\"") }
        print(screen.describe())
        println("screenshot: ${png.absolutePath}")
        println("server calls:")
        server.requestLog.forEach { println("  $it") }
        println("----")

        if (uri == null && push == null && !server.state.upgradeAlertEnabled) {
            assertEquals("the launcher start ends on the main screen",
                "com.dalrania.android.screen.main.MainScreenActivity", screen.activity.javaClass.name)
            assertTrue("the home layout came from the server",
                server.requestLog.any { it.startsWith("GET /api/v3/today/layout") && it.endsWith("200") })
            val names = server.state.productions.map { it.name } + server.state.performers.values.map { it.get("name").asString }
            assertTrue("the main screen shows the server's home content: ${screen.texts}",
                screen.texts.any { text -> names.any { text.startsWith(it) } })
        }
    }

    /** Hands [data] (a JSON object) to the app's FCM service as a message, as Firebase does; the notification it shows. */
    private fun deliverPush(data: String): Notification {
        val fields: Map<String, String> = Gson().fromJson(data, object : TypeToken<Map<String, String>>() {}.type)
        Robolectric.buildService(MessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("start@fcm.googleapis.com").setMessageId("start-push").setData(fields).build())
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            manager.allNotifications.lastOrNull()?.let { return it }
            Thread.sleep(100)
        }
        error("the push showed no notification")
    }

    /** Signs in as "email:password" through the app's session call, as its sign-in screen does. */
    private fun signIn(user: String) {
        val (email, password) = user.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val response = WebRestClient.getInstance().createToken(email, password, false, 0L, "127.0.0.1").blockingFirst()
        dataStoreProvider().debugServerOverrides.authManager.onLogin(LoginType.EMAIL, response)
    }

    companion object {

        /**
         * Stores the debug server overrides (WEB, WEB_SERVICES and GOOGLE_PLACES, CUSTOM, "127.0.0.1:<port>") and hands the base
         * URLs that EndpointManager now resolves to the REST clients, as a change of server does while the app runs.
         */
        fun pointAppAt(server: MarketplaceServer) {
            val overrides = dataStoreProvider().debugServerOverrides
            overrides.write(DebugServerOverride(DebugServerOverride.Type.WEB, EndpointType.CUSTOM, server.hostAndPort))
            overrides.write(DebugServerOverride(DebugServerOverride.Type.WEB_SERVICES, EndpointType.CUSTOM, server.hostAndPort))
            overrides.write(DebugServerOverride(DebugServerOverride.Type.GOOGLE_PLACES, EndpointType.CUSTOM, server.hostAndPort))
            val web = EndpointManager.currentWebUriBuilder().build().toString()
            val webServices = EndpointManager.currentWebServicesUriBuilder().build().toString()
            assertEquals("EndpointManager resolves the web host to the server", server.baseUrl, web)
            assertEquals("EndpointManager resolves the web services host to the server", server.baseUrl, webServices)
            WebRestClient.getInstance().changeBaseUrl(web)
            WebServicesRestClient.instance.changeBaseUrl(webServices)
            pointPaymentClientAt(server)
        }

        /**
         * The payment client (Braintree v3) takes its gateway from the configuration it caches per tokenization key
         * (for five minutes): the server's gateway stand-in configuration is put there, as if fetched, so the client
         * tokenizes against the server.
         */
        fun pointPaymentClientAt(server: MarketplaceServer) {
            val key = BraintreeTokenizationKey.getTokenizationKey()
            val authorization = Authorization.fromString(key) as TokenizationKey
            val configUrl = Uri.parse(authorization.configUrl).buildUpon().appendQueryParameter("configVersion", "3").build().toString()
            val configuration = URL(server.baseUrl + "/braintree/merchants/" + authorization.merchantId + "/client_api/v1/configuration").readText()
            val cacheKey = Base64.encodeToString((configUrl + authorization.bearer).toByteArray(), 0)
            BraintreeSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(cacheKey, configuration)
                .putLong(cacheKey + "_timestamp", System.currentTimeMillis())
                .commit()
        }

        /**
         * The app's AuthManager, and the ones WebRestClient's and WebServicesRestClient's requests are signed with: each
         * client is one per process and keeps the AuthManager of the first Application that built it, while Robolectric
         * makes a new Application per test.
         */
        fun appAuthManagers(): List<AuthManager> {
            val http = WebRestClient::class.java.getDeclaredField("httpClient").apply { isAccessible = true }
                .get(WebRestClient.getInstance()) as okhttp3.OkHttpClient
            val servicesHttp = WebServicesRestClient::class.java.getDeclaredField("httpClient").apply { isAccessible = true }
                .get(null) as okhttp3.OkHttpClient
            val clientAuth = (http.interceptors + servicesHttp.interceptors).asSequence().filterIsInstance<VsAuthInterceptor>()
                .map { i -> VsAuthInterceptor::class.java.getDeclaredField("authManager").apply { isAccessible = true }.get(i) as AuthManager }
            return (sequenceOf(dataStoreProvider().debugServerOverrides.authManager) + clientAuth).distinct().toList()
        }

        /** Types "email:password" into the sign-in screen in front and taps its sign-in button, as a user does. */
        fun signInOnScreen(runner: StartRunner, user: String): StartRunner.Screen = runner.act { activity ->
            val page = activity.findViewById<View>(R.id.auth_sign_in_button).parent as View
            page.findViewById<EditText>(R.id.auth_email_input).setText(user.substringBefore(':'))
            page.findViewById<EditText>(R.id.auth_password_input).setText(user.substringAfter(':', ""))
            page.findViewById<View>(R.id.auth_sign_in_button).performClick()
        }

        /** Signs the seeded fan (fan@dalrania.test) in through the app's session call, on both AuthManagers. */
        fun signInFan() {
            val response = WebRestClient.getInstance().createToken("fan@dalrania.test", "tickets123", false, 0L, "127.0.0.1").blockingFirst()
            appAuthManagers().forEach { it.onLogin(LoginType.EMAIL, response) }
        }

        /** The Application's own DataStoreProvider (VividApp's injected field). */
        fun dataStoreProvider(): DataStoreProvider {
            val field = VividApp::class.java.getDeclaredField("dataStoreProvider").apply { isAccessible = true }
            return field.get(RuntimeEnvironment.getApplication()) as DataStoreProvider
        }
    }
}
