/*
 * Opens the transfer screen against a local MarketplaceServer and checks what its web view loads
 * and which links it hands off. Before each test the server starts, the app is pointed at it, and
 * only then is a StartRunner built. After each test the runner closes before the server stops. The
 * test fetches the loaded page itself with OkHttp, pulls the first Play store link out of the
 * HTML, and passes it to the web view client.
 */
package com.dalrania.android.activities

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dalrania.android.R
import com.dalrania.android.router.Screens
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Robolectric's WebView loads nothing: the test fetches what it was asked to load, as a web engine would. */
@RunWith(RobolectricTestRunner::class)
class AXSTransferTest {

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
     * A minimal WebResourceRequest whose only varying part is the URL: it reports a main-frame GET
     * with a user gesture and no headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun theTransferPageLoadsAndItsStoreLinkLeavesTheApp() {
        runner.runOnce()
        // Screens.intent with AXS_TRANSFER and a null argument builds the launch intent. The cast
        // fails the test if a different activity opens.
        val activity = runner.start(Screens.intent(RuntimeEnvironment.getApplication(), Screens.AXS_TRANSFER, null)).activity as AXSTransferActivity
        val webView = activity.findViewById<WebView>(R.id.webView)

        val url = shadowOf(webView).lastLoadedUrl
        assertEquals("${server.baseUrl}/clippers-transfer-instructions", url)
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { assertEquals(200, it.code); it.body!!.string() }
        // Takes the first href that points at the Play store. The !! fails the test if the page
        // has none.
        val store = Regex("href=\"(https://play.google.com/[^\"]+)\"").find(page)!!.groupValues[1]

        // true means the client took the link over, and the activity must have started an
        // ACTION_VIEW intent carrying that exact URL.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(store)))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(store, opened.dataString)
        // A link on the server's own host stays in the web view, so the client returns false for
        // it.
        assertTrue(!shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("${server.baseUrl}/help")))
    }
}
