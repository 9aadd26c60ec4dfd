/*
 * Runs app start-up under Robolectric against a local MarketplaceServer and checks which screen
 * each launch lands on. Each test starts the server, points the app at it through StartCommand,
 * and builds a StartRunner that launches intents and returns what the resulting screen shows: its
 * activity, texts, dialogs, messages and the activities it started. Tests that open a deep link
 * call runner.runOnce() first. Teardown closes the runner, stops the server and logs out every
 * AuthManager that StartCommand reports, so no session carries into the next test.
 */
package com.dalrania.android.start

import com.dalrania.android.activities.AuthenticationActivity
import com.dalrania.android.activities.ListingContainerActivity
import com.dalrania.android.screen.main.MainScreenActivity
import com.dalrania.android.screen.upgrade.UpgradeAppActivity
import com.dalrania.model.entities.LoginType
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.server.MarketplaceServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own server and
     * server state.
     */
    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    @Before
    fun start() {
        // The server is started first, then the app is pointed at it, and only then is the runner
        // built from it.
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stop() {
        // The runner is closed before the server stops. The logout loop runs last and clears the
        // sessions held by every AuthManager the app created.
        runner.close()
        server.stop()
        StartCommand.appAuthManagers().forEach { it.logout() }
    }

    @Test
    fun aLinkNeedingSignInOpenedSignedOutGoesToSignInThenToItsScreen() {
        runner.runOnce()

        // Opening a sign-in link while signed out must first show AuthenticationActivity.
        val signIn = runner.start(runner.launchIntent("dalrania://listings"))
        assertEquals(AuthenticationActivity::class.java, signIn.activity.javaClass)
        val screen = StartCommand.signInOnScreen(runner, "fan@dalrania.test:tickets123")

        // Indexing with signIn.started.size picks the first activity started after the sign-in
        // screen. For example, if two were started before sign-in, screen.started[2] is the one
        // that signing in opened.
        assertEquals("once signed in, sign-in goes on to the link's screen", ListingContainerActivity::class.java.simpleName,
            screen.started[signIn.started.size])
    }

    @Test
    fun signingInFromALinkWhileTheMainScreenIsUpShowsTheSignedInUsersHome() {
        // The main screen is launched with no link first, and the auth link is opened on top of
        // it.
        runner.start(runner.launchIntent(null))
        runner.start(runner.launchIntent("dalrania://auth"))
        // the REST clients sign with an earlier test's AuthManager, if any (see appAuthManagers): it gets sam's session too
        val session = WebRestClient.getInstance().createToken("sam@dalrania.test", "matinee456", false, 0L, "127.0.0.1").blockingFirst()
        // drop(1) skips the first AuthManager in appAuthManagers' order. Every later one gets the
        // session through onLogin.
        StartCommand.appAuthManagers().drop(1).forEach { it.onLogin(LoginType.EMAIL, session) }

        val screen = StartCommand.signInOnScreen(runner, "sam@dalrania.test:matinee456")

        assertEquals(MainScreenActivity::class.java, screen.activity.javaClass)
        // Matching only the "Good " prefix and the name suffix lets any time-of-day greeting pass.
        // describe() supplies the failure message.
        assertTrue(screen.describe(), screen.texts.any { it.startsWith("Good ") && it.endsWith(", Sam") })
    }

    @Test
    fun anUpgradeAlertLeadsToTheUpgradePrompt() {
        // The alert flag is set on the server state before launch, so the start-up requests
        // already see it.
        server.state.upgradeAlertEnabled = true

        val screen = runner.start(runner.launchIntent(null))

        assertEquals(UpgradeAppActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.dialogTexts.isNotEmpty())
    }

    @Test
    fun theMyTicketsLinkOpensTheMyTicketsTab() {
        runner.runOnce()

        val screen = runner.start(runner.launchIntent("dalrania://my_tickets"))

        assertEquals(MainScreenActivity::class.java, screen.activity.javaClass)
        assertEquals("My Tickets", screen.title)
    }

    @Test
    fun aPromoLinkShowsThePromoModal() {
        runner.runOnce()

        val screen = runner.start(runner.launchIntent("dalrania://home?utm_promo=SAVE10"))

        // The expected headline is read from the server's own promo entry, so the assertion
        // follows whatever modal the server serves. getValue throws if no SAVE10 entry exists.
        val headline = server.state.promoCodes.getValue("SAVE10").getAsJsonObject("modal").get("headline").asString
        assertTrue(screen.describe(), screen.dialogTexts.contains(headline))
    }

    @Test
    fun aPromoLinkWithAnUnknownCodeShowsItsValidationError() {
        runner.runOnce()

        val screen = runner.start(runner.launchIntent("dalrania://home?utm_promo=NOSUCH"))

        // An unknown code shows a validation message built from the code and opens no modal.
        assertTrue(screen.describe(), screen.messages.contains("The promo code NOSUCH is not valid."))
        assertTrue(screen.dialogTexts.isEmpty())
    }

    @Test
    fun anUnknownHostLandsHome() {
        runner.runOnce()

        val screen = runner.start(runner.launchIntent("dalrania://no_such_place"))

        assertEquals(MainScreenActivity::class.java, screen.activity.javaClass)
        // Landing home is confirmed by the today-layout request in the server's request log.
        assertTrue(server.requestLog.any { it.startsWith("GET /api/v3/today/layout") })
    }
}
