/*
 * Drives fingerprint sign-in end to end under Robolectric. Setup installs the test Keystore
 * provider and makes the shadowed BiometricManager report a strong biometric. It then starts the
 * server and points the app at it. The test signs in by email, completes the enrollment prompt,
 * signs out, and completes a second prompt. The server's request log shows that the second sign-in
 * really posted a session. Teardown closes the runner and server and logs out, so the next test
 * starts signed out.
 */
package com.dalrania.android.activities

import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.EditText
import com.dalrania.android.R
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.start.StartCommand
import com.dalrania.android.start.StartRunner
import com.dalrania.android.utils.TestAndroidKeyStore
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.server.MarketplaceServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * Fingerprint sign-in: after an email sign-in the screen offers to keep the credentials with the fingerprint (Android
 * Keystore); signed out, the next sign-in screen asks for the fingerprint and signs in with them. Robolectric's
 * biometric shadows stand in for the sensor, a test-only provider for the Keystore.
 */
@RunWith(RobolectricTestRunner::class)
class FingerprintSignInTest {

    private val server = MarketplaceServer()
    private lateinit var runner: StartRunner

    @Before
    fun startServer() {
        // Installed before the app runs, so the enrollment step below has the test Keystore
        // provider in place.
        TestAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        // The shadow of the system BiometricManager reports that authentication is possible with a
        // strong biometric.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java) as BiometricManager).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        server.start()
        // The app is pointed at the server only after the server has started, and the runner is
        // built last, from that server.
        StartCommand.pointAppAt(server)
        runner = StartRunner(server)
    }

    @After
    fun stopServer() {
        // runner is lateinit; if setup threw before assigning it, close is skipped and teardown
        // still stops the server and logs out.
        if (::runner.isInitialized) runner.close()
        server.stop()
        // Logging out resets the shared auth state, so a following test does not begin signed in.
        authManager().logout()
    }

    /**
     * Looks up the AuthManager through the start command's data store provider on each call
     * instead of keeping a reference.
     */
    private fun authManager(): AuthManager = StartCommand.dataStoreProvider().debugServerOverrides.authManager

    @Test
    fun theStoredFingerprintSignsInAgain() {
        runner.runOnce()
        val first = runner.start(runner.launchIntent("dalrania://auth")).activity
        first.findViewById<EditText>(R.id.auth_email_input).setText("sam@dalrania.test")
        first.findViewById<EditText>(R.id.auth_password_input).setText("matinee456")
        first.findViewById<View>(R.id.auth_sign_in_button).performClick()
        runner.settleAfterAction()
        assertTrue(authManager().isLoggedIn)
        // After a successful email sign-in the screen stays open with a biometric prompt session
        // pending; the next line completes that session.
        assertFalse("the screen waits for the fingerprint", first.isFinishing)

        // Settling after the prompt lets the app act on the success before the preferences are
        // read.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        runner.settleAfterAction()
        val prefs = com.dalrania.android.managers.PreferencesManager.getInstance()
        assertTrue(prefs.getBoolean(SharedPreferenceKeys.FINGERPRINT_ENROLLED.key(), false))
        assertFalse(prefs.getSavedCredentials().isNullOrBlank())
        assertFalse("the password is not stored in clear", prefs.getSavedCredentials()!!.contains("matinee456"))
        assertTrue(first.isFinishing)

        authManager().logout()
        runner.settleAfterAction()
        val second = runner.start(runner.launchIntent("dalrania://auth")).activity
        assertFalse(authManager().isLoggedIn)
        // Successful session posts are counted before the fingerprint sign-in, so the check below
        // proves exactly one new sign-in even though the email sign-in is already in the log.
        val signIns = server.requestLog.count { it == "POST /rest/v1/sessions -> 200" }

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        runner.settleAfterAction()
        // The whole request log is the failure message, so a miss shows which requests were made.
        assertTrue(server.requestLog.toString(), server.requestLog.count { it == "POST /rest/v1/sessions -> 200" } == signIns + 1)
        assertTrue(authManager().isLoggedIn)
        assertTrue(second.isFinishing)
    }
}
