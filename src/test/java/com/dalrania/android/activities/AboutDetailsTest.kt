/*
 * Opens the about-details screen from deep links against a local MarketplaceServer. It checks the
 * URL the web view loads, the headers sent with it, the toolbar title, the hand-off of tel: links
 * to a dialer, and the retry dialog after an HTTP error. Before each test the server starts, the
 * app is pointed at it, and a StartRunner is built. After each test the runner closes before the
 * server stops.
 */
package com.dalrania.android.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.dalrania.android.R
import com.dalrania.android.start.StartRunner
import com.dalrania.android.start.StartCommand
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

/** Robolectric's WebView loads nothing: the test fetches what it was asked to load, with its headers, as a web engine would. */
@RunWith(RobolectricTestRunner::class)
class AboutDetailsTest {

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

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Runs the runner once, then starts the activity from the deep-link intent for uri, and
     * returns it together with its webView_about.
     */
    private fun open(uri: String): Pair<AboutDetailsActivity, WebView> {
        runner.runOnce()
        val activity = runner.start(runner.launchIntent(uri)).activity as AboutDetailsActivity
        return activity to activity.findViewById(R.id.webView_about)
    }

    @Test
    fun theTermsLinkShowsTheSitesTermsPageAndPhoneLinksGoToTheDialer() {
        val (activity, webView) = open("dalrania://terms")

        val url = shadowOf(webView).lastLoadedUrl
        // Only the prefix is checked, so anything after /terms in the loaded URL still passes. The
        // URL is the failure message.
        assertTrue(url, url.startsWith("${server.baseUrl}/terms"))
        assertEquals("Terms of Use", activity.findViewById<Toolbar>(R.id.toolbar_about_details).title)
        val request = Request.Builder().url(url)
        // Copies the extra headers the activity passed along with the load onto the OkHttp
        // request, so the fetch matches what the web view was asked to send.
        shadowOf(webView).lastAdditionalHttpHeaders.forEach { (name, value) -> request.header(name, value) }
        val page = OkHttpClient().newCall(request.build()).execute().use { assertEquals(200, it.code); it.body!!.string() }
        assertTrue(page, page.contains("terms of use"))
        // Among those headers, X-Mobile-Platform must be Android.
        assertEquals("Android", shadowOf(webView).lastAdditionalHttpHeaders["X-Mobile-Platform"])

        val dialer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.dialer"; name = "Dialer" } }
        // Gives the package manager a handler for ACTION_DIAL on this number, so the intent
        // resolves.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:18005550100")), dialer)
        // The return value is ignored. The check is on the intent the activity started.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("tel:18005550100"))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:18005550100", dial.dataString)
    }

    @Test
    fun aPageThatFailsOffersToRetry() {
        val (_, webView) = open("dalrania://about")
        val url = shadowOf(webView).lastLoadedUrl

        // Reports a 500 for the very URL the view loaded, as a main-frame request.
        shadowOf(webView).webViewClient.onReceivedHttpError(webView, request(url), WebResourceResponse("text/html", "utf-8", 500, "Server Error", emptyMap(), null))

        // The message argument is evaluated first, so settleAfterAction runs before
        // runner.screen() is read for the check.
        assertTrue(runner.settleAfterAction().dialogTexts.toString(), runner.screen().dialogTexts.contains("Page not available"))
    }
}
