/*
 * Drives the password-reset flows end to end through StartRunner against a local
 * MarketplaceServer. askForReset goes from the auth deep link through the forgot-password screen,
 * and setNewPassword opens the reset_password deep link with a token and fills both password
 * fields. Each test then checks what the screen showed against the server's request log and state.
 * The assertions therefore cover both the app's own checks, which send no request, and its
 * handling of the server's answers.
 */
package com.dalrania.android.activities

import android.view.View
import android.widget.EditText
import com.dalrania.android.R
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.server.MarketplaceServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Forgot password from the sign-in screen, and setting the new password from the reset_password deep link, against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh server and a
     * fresh server state.
     */
    private val server = MarketplaceServer()
    /**
     * Assigned only once the server runs and the app has been pointed at it, which is why it
     * cannot be built with the field.
     */
    private lateinit var runner: StartRunner

    @Before
    fun startServer() {
        server.start()
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stopServer() {
        // Guarded because startServer can fail before runner is assigned; the server is still
        // stopped in that case.
        if (::runner.isInitialized) runner.close()
        server.stop()
    }

    /** The sign-in screen's "forgot password" link, then [email] sent from the forgot-password screen. */
    private fun askForReset(email: String): StartRunner.Screen {
        runner.runOnce()
        runner.start(runner.launchIntent("dalrania://auth"))
        runner.foregroundActivity().findViewById<View>(R.id.auth_forgot_password).performClick()
        // Returns the screen in front once the click's work has settled; it must be the
        // forgot-password screen before its fields are used.
        val forgot = runner.settleAfterAction()
        assertEquals(ForgotPasswordActivity::class.java, forgot.activity.javaClass)
        forgot.activity.findViewById<EditText>(R.id.form_field_input_edit_text).setText(email)
        forgot.activity.findViewById<View>(R.id.forgot_password_btn).performClick()
        // The returned screen is whatever is in front after submitting, which may no longer be the
        // forgot-password screen.
        return runner.settleAfterAction()
    }

    /**
     * Opens the reset screen straight from the deep link, with the token in the query, then types
     * both passwords and submits. The two outer ids pick two containers whose EditTexts share one
     * inner id, so each field has to be found through its container.
     */
    private fun setNewPassword(token: String, password: String, confirm: String): StartRunner.Screen {
        runner.runOnce()
        val screen = runner.start(runner.launchIntent("dalrania://reset_password?token=$token"))
        assertEquals(ResetPasswordActivity::class.java, screen.activity.javaClass)
        val activity = screen.activity
        activity.findViewById<View>(0x7f0a067b).findViewById<EditText>(0x7f0a05a5).setText(password)
        activity.findViewById<View>(0x7f0a067a).findViewById<EditText>(0x7f0a05a5).setText(confirm)
        activity.findViewById<View>(0x7f0a0107).performClick()
        return runner.settleAfterAction()
    }

    @Test
    fun forgotPasswordSendsTheResetEmail() {
        val screen = askForReset("fan@dalrania.test")

        // Log entries read as "METHOD path -> status"; the whole log is the failure message, so a
        // miss shows what was actually called.
        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /rest/v1/users/reset_password -> 204"))
        // Exactly one reset email must be recorded, and it must go to the address that was typed.
        assertEquals(listOf("fan@dalrania.test"), server.state.sentResetEmails.map { it.email })
        assertFalse("the forgot-password screen closed", screen.activity is ForgotPasswordActivity)
    }

    @Test
    fun forgotPasswordChecksTheEmailAndShowsTheServersError() {
        // An address without "@" is refused on the device: the error text shows and no
        // reset_password request reaches the log.
        val bad = askForReset("fan-at-dalrania")
        assertTrue(bad.texts.toString(), bad.texts.contains("Please enter a valid email address"))
        assertFalse(server.requestLog.any { it.contains("reset_password") })

        // The same screen is reused for the second try; the server answers 404 for an unknown
        // address, and the app shows that answer in a dialog.
        bad.activity.findViewById<EditText>(R.id.form_field_input_edit_text).setText("nobody@dalrania.test")
        bad.activity.findViewById<View>(R.id.forgot_password_btn).performClick()
        val unknown = runner.settleAfterAction()
        assertTrue(server.requestLog.contains("POST /rest/v1/users/reset_password -> 404"))
        assertTrue(unknown.dialogTexts.toString(), unknown.dialogTexts.contains("No account uses this email address"))
    }

    @Test
    fun theResetLinkSetsTheNewPassword() {
        // The token comes from the server's sent-email record, so this test starts at the deep
        // link without passing through the forgot-password screen.
        assertTrue(server.state.issueResetToken("sam@dalrania.test"))
        val token = server.state.sentResetEmails.last().token

        val screen = setNewPassword(token, "curtain999", "curtain999")

        assertTrue(server.requestLog.toString(), server.requestLog.contains("POST /rest/v1/users/set_password -> 204"))
        assertTrue(screen.dialogTexts.toString(), screen.dialogTexts.contains("Password changed"))
        // The new password now signs in and the previous one is refused, so the change took effect
        // on the server and not only on the screen.
        assertNotNull(server.state.signIn("sam@dalrania.test", "curtain999"))
        assertNull(server.state.signIn("sam@dalrania.test", "matinee456"))
    }

    @Test
    fun aBadTokenOrPasswordIsRefused() {
        // The mismatch is caught on the device before any request, so the made-up token is never
        // sent.
        val mismatch = setNewPassword("not-a-token", "curtain999", "curtain998")
        assertTrue(mismatch.texts.toString(), mismatch.texts.contains("The passwords don't match"))
        assertFalse(server.requestLog.any { it.contains("set_password") })

        // Correcting the confirm field makes the form valid, so the made-up token now reaches the
        // server and gets a 400.
        mismatch.activity.findViewById<View>(0x7f0a067a).findViewById<EditText>(0x7f0a05a5).setText("curtain999")
        mismatch.activity.findViewById<View>(0x7f0a0107).performClick()
        val refused = runner.settleAfterAction()
        assertTrue(server.requestLog.contains("POST /rest/v1/users/set_password -> 400"))
        assertTrue(refused.dialogTexts.toString(), refused.dialogTexts.any { it.contains("invalid or has already been used") })
        // The refused attempt leaves the account's existing password working.
        assertNotNull(server.state.signIn("sam@dalrania.test", "matinee456"))
    }
}
