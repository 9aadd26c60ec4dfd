/*
 * Exercises account creation, sign-in and password reset against a MarketplaceServer running
 * in-process, calling it through the app's WebRestClient once StartCommand points the app at it.
 * Each test gets its own server, started in start and stopped in stop. Results are checked in two
 * places: in the client's replies, and directly in server.state.
 */
package com.dalrania.server

import com.dalrania.android.start.StartCommand
import com.dalrania.model.request.ForgotPasswordRequest
import com.dalrania.model.request.ResetPasswordRequest
import com.dalrania.model.rest.RetrofitException
import com.dalrania.model.rest.v2.WebRestClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server stand-in's accounts, through the app's own REST client. */
@RunWith(RobolectricTestRunner::class)
class UsersResourceTest {

    /**
     * JUnit makes a new instance for each test, so each test has its own server and shares no
     * accounts, sessions or sent emails with another test.
     */
    private val server = MarketplaceServer()
    private lateinit var client: WebRestClient

    @Before
    fun start() {
        server.start()
        // The app is pointed at the server before the client instance is fetched.
        StartCommand.pointAppAt(server)
        client = WebRestClient.getInstance()
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Turns a call into an HTTP status: 200 when block returns, or the response code when it
     * throws a RetrofitException carrying a response. A RetrofitException with no response is
     * rethrown, so a transport failure is never read as a status.
     */
    private fun status(block: () -> Unit): Int = try {
        block(); 200
    } catch (e: RetrofitException) {
        e.response?.code() ?: throw e
    }

    @Test
    fun aNewAccountIsSignedInAndCanSignInAgain() {
        val created = client.createUser("new@dalrania.test", "secret1", false, 0L, "127.0.0.1").blockingFirst()

        assertEquals("new@dalrania.test", created.email)
        assertNotNull(server.state.session(created.authToken!!.token!!))
        val again = client.createToken("new@dalrania.test", "secret1", false, 0L, "127.0.0.1").blockingFirst()
        assertEquals(created.authToken!!.accountId, again.authToken!!.accountId)
    }

    @Test
    fun aTakenOrBadEmailIsRefused() {
        assertEquals(400, status { client.createUser("fan@dalrania.test", "x", false, 0L, "127.0.0.1").blockingFirst() })
        assertEquals(400, status { client.createUser("not-an-email", "x", false, 0L, "127.0.0.1").blockingFirst() })
        assertEquals(400, status { client.createUser("other@dalrania.test", "", false, 0L, "127.0.0.1").blockingFirst() })
    }

    @Test
    fun aForgottenPasswordIsResetWithTheEmailedTokenOnce() {
        client.initiatePasswordReset(ForgotPasswordRequest("fan@dalrania.test")).blockingAwait()
        val token = server.state.sentResetEmails.single().token

        client.setPassword(ResetPasswordRequest(token, "newpass1")).blockingAwait()

        assertNull(server.state.signIn("fan@dalrania.test", "tickets123"))
        assertNotNull(server.state.signIn("fan@dalrania.test", "newpass1"))
        // Reusing the token after a successful reset gives 400, so each emailed token works once.
        assertEquals(400, status { client.setPassword(ResetPasswordRequest(token, "again")).blockingAwait() })
    }

    @Test
    fun resetErrors() {
        assertEquals(404, status { client.initiatePasswordReset(ForgotPasswordRequest("nobody@dalrania.test")).blockingAwait() })
        assertEquals(400, status { client.initiatePasswordReset(ForgotPasswordRequest("bad")).blockingAwait() })
        assertEquals(400, status { client.setPassword(ResetPasswordRequest("made-up", "newpass1")).blockingAwait() })
        // None of the failed requests may record a reset email.
        assertTrue(server.state.sentResetEmails.isEmpty())
    }
}
