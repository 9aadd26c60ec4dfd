/*
 * Runs sign-in and account creation through the auth deep link against a local MarketplaceServer.
 * Each test checks the server's request log, the AuthManager held by the app's debug server
 * overrides, the dialogs shown and whether the screen closes. submit switches the ViewPager to a
 * tab, finds that tab's page, fills the email and password fields and presses the given button.
 * facebookSignIn catches the login activity the Facebook SDK starts and answers it with the result
 * from FacebookLoginService. Teardown logs that manager out, so every test starts signed out.
 */
package com.dalrania.android.activities

import android.view.View
import android.widget.EditText
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.server.MarketplaceServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.facebook.standin.FacebookLoginService

/** Sign in and create account through the `auth` deep link, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    @Before
    fun startServer() {
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stopServer() {
        if (::runner.isInitialized) runner.close()
        server.stop()
        authManager().logout()
    }

    /**
     * This is the manager the tests assert on and log out in teardown.
     */
    private fun authManager(): AuthManager = StartCommand.dataStoreProvider().debugServerOverrides.authManager

    private fun openAuth(): AuthenticationActivity {
        runner.runOnce()
        return runner.start(runner.launchIntent("dalrania://auth")).activity as AuthenticationActivity
    }

    /** Fills the shown tab's fields and presses its button. */
    private fun submit(activity: AuthenticationActivity, tab: Int, email: String, password: String, button: Int): StartRunner.Screen {
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.auth_pager)
        // false switches tabs without smooth scrolling, and the settle that follows lets that
        // tab's page attach.
        pager.setCurrentItem(tab, false)
        runner.settleAfterAction()
        // Uses the focused page if there is one. Otherwise it takes the first attached child that
        // contains the requested button. ViewPager keeps neighbouring pages attached, so the
        // button id is what picks the right tab's page.
        val page = pager.focusedChild ?: (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.findViewById<View?>(button) != null }
        page.findViewById<EditText>(R.id.auth_email_input).setText(email)
        page.findViewById<EditText>(R.id.auth_password_input).setText(password)
        page.findViewById<View>(button).performClick()
        return runner.settleAfterAction()
    }

    @Test
    fun signInWithEmailAndPasswordStoresTheSession() {
        val activity = openAuth()
        submit(activity, 0, "fan@dalrania.test", "tickets123", R.id.auth_sign_in_button)

        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /rest/v1/sessions -> 200"))
        assertTrue(authManager().isLoggedIn)
        // 1001 is the account id the server returns for this user's session.
        assertEquals(1001L, authManager().accountId)
        assertTrue("the sign-in screen closed", activity.isFinishing)
    }

    @Test
    fun createAccountMakesTheAccountAndSignsItIn() {
        val activity = openAuth()
        submit(activity, 1, "new.fan@dalrania.test", "encore789", R.id.auth_create_account_button)

        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /rest/v1/users -> 200"))
        // The new account is in the server's own state with exactly the typed password.
        assertTrue(server.state.users.any { it.email == "new.fan@dalrania.test" && it.password == "encore789" })
        assertTrue(authManager().isLoggedIn)
        assertTrue(activity.isFinishing)
    }

    /** Taps "Continue with Facebook"; the SDK hands its login request to Facebook, whose stand-in answers it. */
    private fun facebookSignIn(activity: AuthenticationActivity): StartRunner.Screen {
        activity.findViewById<View>(R.id.fragment_facebook_login_button).performClick()
        // The SDK starts FacebookActivity for a result. If nothing was started, the test fails
        // here with that message.
        val login = shadowOf(activity).nextStartedActivityForResult ?: error("the SDK started no Facebook login")
        assertEquals("com.facebook.FacebookActivity", login.intent.component?.className)
        // Takes the same start off the application's list of started activities and discards it.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val (resultCode, data) = FacebookLoginService.answer(login.intent)
        // FacebookLoginService's answer is delivered as the activity result for the login intent,
        // as if FacebookActivity had returned it.
        shadowOf(activity).receiveResult(login.intent, resultCode, data)
        return runner.settleAfterAction()
    }

    @Test
    fun facebookSignInSignsTheFacebookUserIn() {
        val activity = openAuth()
        // The button must be visible before it is tapped, and the server's flag is what shows it.
        assertTrue("the server's flag shows the Facebook button",
            activity.findViewById<View>(R.id.fragment_facebook_login_button).isShown)
        facebookSignIn(activity)

        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /rest/v1/sessions/facebook -> 200"))
        assertTrue(authManager().isLoggedIn)
        assertEquals(1001L, authManager().accountId)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFacebookAccountWithoutEmailIsRefused() {
        // Signs in an account without an email for this test only. finally restores the default
        // account, even if an assertion fails, so later tests see it.
        FacebookLoginService.signedIn = FacebookLoginService.Account("100000000000002", null, "No Email")
        try {
            val screen = facebookSignIn(openAuth())
            // The server refuses the Facebook session with 400, the dialog explains that no email
            // was shared, and the user stays signed out.
            assertTrue(server.requestLog.contains("POST /rest/v1/sessions/facebook -> 400"))
            assertTrue(screen.dialogTexts.toString(), screen.dialogTexts.contains("Your Facebook account shares no email address"))
            assertFalse(authManager().isLoggedIn)
        } finally {
            FacebookLoginService.signedIn = FacebookLoginService.Account("100000000000001", "fan@dalrania.test", "Fan Dalrania")
        }
    }

    @Test
    fun emptyAndBadEmailAreRefusedOnTheScreen() {
        val activity = openAuth()
        // Empty fields show both messages on the screen together.
        val empty = submit(activity, 0, "", "", R.id.auth_sign_in_button)
        assertTrue(empty.texts.toString(), empty.texts.containsAll(listOf("Please enter your email address", "Please enter your password")))

        val bad = submit(activity, 0, "fan-at-dalrania", "tickets123", R.id.auth_sign_in_button)
        assertTrue(bad.texts.toString(), bad.texts.contains("Please enter a valid email address"))
        // Neither attempt sent any session request, so both checks happened on the screen before
        // any network call.
        assertFalse(server.requestLog.any { it.startsWith("POST /rest/v1/sessions") })
        assertFalse(authManager().isLoggedIn)
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val activity = openAuth()
        val screen = submit(activity, 0, "fan@dalrania.test", "wrong-password", R.id.auth_sign_in_button)

        // The server answers 401, its message appears in a dialog, and the screen stays open for
        // another try.
        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /rest/v1/sessions -> 401"))
        assertTrue(screen.dialogTexts.toString(), screen.dialogTexts.contains("Invalid email or password"))
        assertFalse(authManager().isLoggedIn)
        assertFalse(activity.isFinishing)
    }
}
