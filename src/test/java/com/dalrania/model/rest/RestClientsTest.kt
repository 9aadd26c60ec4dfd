/*
 * Tests the app's REST clients under Robolectric against an OkHttp MockWebServer that is started
 * fresh before each test and shut down after it. Each test queues canned responses, which are
 * served in order, then calls the client and reads the recorded requests with takeRequest in the
 * same order. webServices() initialises the WebServicesRestClient singleton with the app's auth
 * interceptor and re-points it at the current server. The last test builds WebRestClient around a
 * shared AuthManager so that a session stored with onLogin signs later requests and a 401 ends it.
 */
package com.dalrania.model.rest

import android.app.Application
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.utils.AppVersion
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.AuthState
import com.dalrania.model.entities.LoginType
import com.dalrania.model.entities.Result
import com.dalrania.model.entities.today.rows.Greeting
import com.dalrania.model.entities.today.rows.LargeCarouselRow
import com.dalrania.model.rest.interceptor.VsAuthInterceptor
import com.dalrania.model.rest.v2.WebRestClient
import com.dalrania.model.rest.v2.WebServicesRestClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.VsOptimizelyManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestClientsTest {

    private val server = MockWebServer()

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.shutdown()
    }

    private fun endpoint() = server.url("/").toString().trimEnd('/')

    private fun webServices(): WebServicesRestClient {
        // signed as the app's client is, so that later tests of this process can sign the one client in
        val app = RuntimeEnvironment.getApplication()
        WebServicesRestClient.initialize(endpoint(), OkHttpClient.Builder()
            .addInterceptor(VsAuthInterceptor(AppVersion(), AuthManager(app), VsOptimizelyManager(app))).build())
        // The server's port differs per test, so changeBaseUrl makes the returned singleton call
        // this test's server.
        return WebServicesRestClient.instance.apply { changeBaseUrl(endpoint()) }
    }

    @Test
    fun appStateReadsFeatureFlagsWithRawOptions() {
        // The options object must come back as its raw JSON text, as the exact string compared at
        // 611 shows.
        server.enqueue(MockResponse().setBody(
            """{"featureFlags":{"google_pay":{"enabled":true,"options":{"minTotal":5}},"news":{"enabled":false}}}"""))

        val config = webServices().getAppState().blockingGet()

        assertEquals("/api/v2/state", server.takeRequest().path)
        assertTrue(config.featureFlags.googlePay.enabled)
        assertEquals("""{"minTotal":5}""", config.featureFlags.googlePay.options)
        assertFalse(config.featureFlags.news.enabled)
    }

    @Test
    fun todayLayoutPicksRowTypesAndTurnsServerErrorsIntoResults() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"items":[
            {"type":"GREETING","firstName":"Ann","priority":1,"title":null},
            {"type":"CAROUSEL_LARGE","priority":2,"dataSource":"today/rows/1","title":"Hot","subtitle":"Now"}]}"""))
        // The 500 response is queued second and is served to the second getTodayLayout call.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"errorCode":42,"errorMessage":"down"}"""))
        val client = webServices()

        val layout = client.getTodayLayout(7L)
        assertEquals("/api/v3/today/layout?regionId=7", server.takeRequest().path)
        val items = (layout as Result.Success).data.items
        assertEquals("Ann", (items[0] as Greeting).firstName)
        assertEquals("today/rows/1", (items[1] as LargeCarouselRow).dataSource)

        // A server error comes back as a Result.Error rather than an exception. It carries the
        // HTTP(500) type and the parsed body, including errorCode 42.
        val failed = client.getTodayLayout(null) as Result.Error
        assertEquals(Result.Error.Type.HTTP(500), failed.type)
        assertEquals(42, failed.baseErrorResponse?.errorCode)
    }

    @Test
    fun searchSendsPageAsLimitAndSizeAsOffset() {
        server.enqueue(MockResponse().setBody("{}"))

        webServices().searchForProductions("jazz", 3L, null, null, 20, 40).blockingGet()

        // The fifth argument, 20, is sent as limit and the sixth, 40, as offset. The two null
        // arguments add no query parameters.
        assertEquals("/api/v2/search/events?query=jazz&regionId=3&limit=20&offset=40", server.takeRequest().path)
    }

    @Test
    fun rxCallsFailWithRetrofitExceptionOfTheRightKind() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"errorCode":7}"""))
        val client = webServices()

        // test() subscribes, and awaitDone waits up to 5 s. The first recorded error is cast to
        // RetrofitException, which throws if the error has another type.
        val http = client.getAppState().test().awaitDone(5, TimeUnit.SECONDS).errors()[0] as RetrofitException
        assertEquals(RetrofitException.Kind.HTTP, http.kind)
        assertEquals(404, http.response!!.code())

        // With the server shut down, the next call cannot connect, so its error must be of the
        // NETWORK kind.
        server.shutdown()
        val network = client.getAppState().test().awaitDone(5, TimeUnit.SECONDS).errors()[0] as RetrofitException
        assertEquals(RetrofitException.Kind.NETWORK, network.kind)
    }

    @Test
    fun signedInCallsCarryTheSessionAndA401EndsItOnTheServerToo() {
        // The same AuthManager goes into the interceptor and into WebRestClient, so the session
        // stored through onLogin is the one the interceptor signs requests with.
        val authManager = AuthManager(RuntimeEnvironment.getApplication())
        val http = OkHttpClient.Builder()
            .addInterceptor(VsAuthInterceptor(AppVersion(), authManager, VsOptimizelyManager(RuntimeEnvironment.getApplication())))
            .build()
        WebRestClient.initialize(endpoint(), http, authManager, VSLogger())
        val client = WebRestClient.getInstance()
        // The three responses are served in order to sign-in, token validation (401) and the
        // logout that follows it (204).
        server.enqueue(MockResponse().setBody("""{"email":"a@b.co","authToken":{"accountId":12,"token":"tok"}}"""))
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(204))

        val session = client.createToken("a@b.co", "pw", true, 5L, "127.0.0.1").blockingFirst()
        val signIn = server.takeRequest()
        assertEquals("POST /rest/v1/sessions", "${signIn.method} ${signIn.path}")
        // The request body must carry the regionId (5) and subscribe (true) arguments passed to
        // createToken.
        assertTrue(signIn.body.readUtf8().let { it.contains("\"regionId\":5") && it.contains("\"subscribe\":true") })
        authManager.onLogin(LoginType.EMAIL, session)

        client.validateToken().test().awaitDone(5, TimeUnit.SECONDS)
        val validate = server.takeRequest()
        // The headers come from the stored session: the token and the accountId (12).
        assertEquals("tok", validate.getHeader("X-Auth-Token"))
        assertEquals("12", validate.getHeader("X-Account"))

        // The 401 handling completes only after the main looper runs. The auth state then reads
        // Unauthenticated, and a DELETE on the sessions path is sent. takeRequest returns null
        // after 5 s without a request, and the !! then fails the test.
        ShadowLooper.idleMainLooper()
        assertTrue(authManager.authState().value is AuthState.Unauthenticated)
        val logout = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("DELETE /rest/v1/sessions", "${logout.method} ${logout.path}")
    }
}
