package com.dalrania.android.activities

import android.widget.Button
import android.widget.EditText
import com.braintreepayments.api.core.BraintreeStandIn
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.model.entities.LoginType
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The checkout job through the `checkout` deep link, against the server stand-in and the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckoutTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    private val link = "dalrania://checkout?productionId=90003&ticketId=L-90003-1&quantity=2"

    @Before
    fun startServer() {
        BraintreeStandIn.paid = false
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stopServer() {
        BraintreeStandIn.paid = false
        if (::runner.isInitialized) runner.close()
        server.stop()
        appAuthManagers().forEach { it.logout() }
    }

    private fun signIn() {
        val response = WebRestClient.getInstance().createToken("fan@dalrania.test", "tickets123", false, 0L, "127.0.0.1").blockingFirst()
        appAuthManagers().forEach { it.onLogin(LoginType.EMAIL, response) }
    }

    /**
     * The app's AuthManager, and the one WebRestClient's requests are signed with: the client is one per process and
     * keeps the AuthManager of the first Application that built it, while Robolectric makes a new Application per test.
     */
    private fun appAuthManagers(): List<AuthManager> {
        val http = WebRestClient::class.java.getDeclaredField("httpClient").apply { isAccessible = true }
            .get(WebRestClient.getInstance()) as okhttp3.OkHttpClient
        val clientAuth = http.interceptors.asSequence().filterIsInstance<VsAuthInterceptor>()
            .map { i -> VsAuthInterceptor::class.java.getDeclaredField("authManager").apply { isAccessible = true }.get(i) as AuthManager }
        return (sequenceOf(StartCommand.dataStoreProvider().debugServerOverrides.authManager) + clientAuth).distinct().toList()
    }

    private fun openCheckout(uri: String = link): StartRunner.Screen {
        runner.runOnce()
        return runner.start(runner.launchIntent(uri))
    }

    private fun placeOrder(card: String): StartRunner.Screen {
        val activity = runner.foregroundActivity()
        val root = activity.window.decorView
        fun <T> find(cls: Class<T>): T {
            val found = mutableListOf<T>()
            fun walk(v: android.view.View) {
                if (cls.isInstance(v)) found.add(cls.cast(v))
                if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            }
            walk(root)
            return found.first()
        }
        find(EditText::class.java).setText(card)
        find(Button::class.java).performClick()
        return runner.settleAfterAction()
    }

    @Test
    fun signedInUserSeesTheQuoteAndPaysToPlaceTheOrder() {
        signIn()
        val screen = openCheckout()
        assertEquals(CheckoutActivity::class.java, screen.activity.javaClass)
        assertTrue("quote asked: ${server.requestLog}", server.requestLog.any { it == "POST /rest/v1/checkout/quote -> 200" })
        // 2 × 92.00 = 184.00, fee at the seed's rate, mobile delivery free
        val fee = java.math.BigDecimal("184.00").multiply(server.state.serviceFeeRate).setScale(2, java.math.RoundingMode.HALF_UP)
        val total = java.math.BigDecimal("184.00").add(fee)
        assertTrue("order shown: ${screen.texts}", screen.texts.any { it.contains("Mira Solenne: Tidal Tour") && it.contains("Floor A") })
        assertTrue("total shown: ${screen.texts}", screen.texts.any { it.contains("Total $" + total.toPlainString()) })

        BraintreeStandIn.paid = true
        val after = placeOrder("4111111111111111")
        assertTrue("order placed: ${server.requestLog}", server.requestLog.any { it == "POST /rest/v1/checkout/orders -> 200" })
        val order = server.state.ordersOf(1001).last()
        assertEquals(90003L, order.productionId)
        assertEquals(2, order.quantity)
        assertEquals(4, server.state.listings.getValue("L-90003-1").get("quantity").asInt)
        assertEquals("the order leads to my tickets", "com.dalrania.android.screen.main.MainScreenActivity", after.activity.javaClass.name)
    }

    @Test
    fun declinedPaymentPlacesNoOrder() {
        signIn()
        openCheckout()
        val before = server.state.ordersOf(1001).size
        val screen = placeOrder("4111111111111111")
        assertEquals(CheckoutActivity::class.java, screen.activity.javaClass)
        assertTrue("decline shown: ${screen.texts}", screen.texts.any { it.contains("declined") })
        assertFalse(server.requestLog.any { it.startsWith("POST /rest/v1/checkout/orders") })
        assertEquals(before, server.state.ordersOf(1001).size)
        assertEquals(6, server.state.listings.getValue("L-90003-1").get("quantity").asInt)
    }

    @Test
    fun moreTicketsThanTheListingHoldsGetNoQuote() {
        signIn()
        val screen = openCheckout("dalrania://checkout?productionId=90003&ticketId=L-90003-1&quantity=9")
        assertTrue(server.requestLog.any { it == "POST /rest/v1/checkout/quote -> 400" })
        assertTrue("error shown: ${screen.texts}", screen.texts.any { it.contains("Only 6 tickets are available") })
        assertFalse(runner.foregroundActivity().findViewById<android.view.View>(android.R.id.content).let { root ->
            val buttons = mutableListOf<Button>()
            fun walk(v: android.view.View) { if (v is Button) buttons.add(v); if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
            walk(root); buttons.first().isEnabled
        })
    }

    @Test
    fun signedOutUserIsSentOnBeforeAnyQuote() {
        val screen = openCheckout()
        assertFalse(screen.activity is CheckoutActivity)
        assertFalse(server.requestLog.any { it.contains("/checkout/") })
    }
}
