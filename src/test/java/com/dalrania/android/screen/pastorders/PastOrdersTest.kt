/*
 * Tests the past orders web screen by acting as the browser engine for Robolectric's WebView.
 * fetch replays the WebView's last URL and extra headers over OkHttp, and request builds a
 * main-frame GET to pass to the WebViewClient's callbacks. The first test checks that the session
 * reaches the server, that the title follows the page, that a help link loads in place and that
 * the home link opens the main screen. The second test revokes the session on the server and
 * checks the screen's error dialog.
 */
package com.dalrania.android.screen.pastorders

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.screen.main.MainScreenActivity
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.model.entities.LoginType
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric's WebView loads nothing: it records the URL and headers it is asked to load. The test plays the web
 * engine: it fetches that URL from the server with those headers and tells the screen's WebViewClient what happened.
 */
@RunWith(RobolectricTestRunner::class)
class PastOrdersTest {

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
     * A minimal request for the WebViewClient callbacks: main frame, user gesture, GET, no headers
     * and no redirect.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** What the web view was last asked to load, fetched from the server as the web view would: (status, page). */
    private fun fetch(webView: WebView): Pair<Int, String> {
        val shadow = shadowOf(webView)
        val request = Request.Builder().url(shadow.lastLoadedUrl)
        // Copies the extra headers the screen gave to loadUrl; the second test shows the page
        // fails with 401 once the server drops the session.
        shadow.lastAdditionalHttpHeaders.orEmpty().forEach { (name, value) -> request.header(name, value) }
        // A new OkHttpClient rather than the app's, so only the URL and the headers the WebView
        // was given are sent.
        return OkHttpClient().newCall(request.build()).execute().use { it.code to it.body!!.string() }
    }

    @Test
    fun pastOrdersLoadWithTheSessionAndLinksGoToHelpAndHome() {
        runner.runOnce()
        StartCommand.signInFan()
        val screen = runner.start(runner.launchIntent("dalrania://past_orders"))
        val activity = screen.activity as PastOrdersActivity
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(webView).webViewClient

        // The screen has already asked the WebView to load the orders page before any callback is
        // driven.
        assertEquals("${server.baseUrl}/account/orders", shadowOf(webView).lastLoadedUrl)
        val (status, page) = fetch(webView)
        assertEquals(200, status)
        // Every order of user 1001 must appear on the fetched page.
        server.state.ordersOf(1001).forEach { assertTrue(page, page.contains("Order #${it.id}")) }
        // The title is checked only after onPageFinished is called by hand, as the real engine
        // would call it once the page arrived.
        client.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertEquals("Past Orders", activity.supportActionBar?.title)

        // A help link stays inside the WebView: after the looper runs, the client has loaded it
        // and the title is Help.
        client.shouldOverrideUrlLoading(webView, request("${server.baseUrl}/help"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("${server.baseUrl}/help", shadowOf(webView).lastLoadedUrl)
        assertTrue(fetch(webView).second.contains("your past orders"))
        assertEquals("Help", activity.supportActionBar?.title)

        // The site root is not loaded in place; it leaves the WebView and opens the main screen.
        client.shouldOverrideUrlLoading(webView, request("${server.baseUrl}/"))
        assertEquals(MainScreenActivity::class.java, runner.settleAfterAction().activity.javaClass)
    }

    @Test
    fun aSessionTheServerNoLongerKnowsFailsThePageAndTheScreenSaysSo() {
        runner.runOnce()
        StartCommand.signInFan()
        val screen = runner.start(runner.launchIntent("dalrania://past_orders"))
        val webView = screen.activity.findViewById<WebView>(R.id.web_view)
        // The token is revoked only on the server, so the app still sends it with the next load.
        server.state.signOut(StartCommand.appAuthManagers().first().authToken!!)

        val (status, _) = fetch(webView)
        assertEquals(401, status)
        val url = shadowOf(webView).lastLoadedUrl
        // The error callback gets the URL of the failed load and a response with no body.
        shadowOf(webView).webViewClient.onReceivedHttpError(webView, request(url), WebResourceResponse("text/html", "utf-8", null))

        // settleAfterAction lets the dialog appear; the message is then read from the screen now
        // in front.
        assertTrue(runner.settleAfterAction().dialogTexts.toString(),
            runner.screen().dialogTexts.contains("We couldn't reach our servers. Please try again later."))
    }
}
