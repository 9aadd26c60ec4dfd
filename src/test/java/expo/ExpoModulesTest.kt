/*
 * Tests five Expo modules by registering each one in an AppContext tied to a FragmentActivity and
 * calling their functions as the host would. Async functions go through call, which pumps the main
 * looper, starts any activity a function asks for and waits for the promise. Sync functions and
 * view functions are called directly. Modules' events are recorded by name in events. The global
 * switches BraintreeStandIn.paid and EvreRen.challengeSolver are put back after each test.
 */
package expo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.core.BraintreeStandIn
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.EvreRenChallengeResult
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.core.interfaces.ActivityProvider
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModuleHolder
import expo.modules.kotlin.PromiseImpl
import expo.modules.kotlin.events.EventEmitter
import expo.modules.kotlin.exception.InvalidArgsNumberException
import expo.modules.mlbtdc.ReactNativeMlbTdcModule
import expo.modules.mlbticketmaster.ReactNativeMlbTicketmasterModule
import expo.modules.vividseatsreactnativebraintree.DalraniaReactNativeBraintreeModule
import expo.modules.vividseatsreactnativefraudforce.FraudforceModule
import expo.modules.vividseatsreactnativeperimeterx.DalraniaReactNativeEvreRenModule
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The Expo modules' functions called through the host stand-in, as ExpoExample loads and calls them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpoModulesTest {
  private val application = RuntimeEnvironment.getApplication()
  /**
   * A ReactActivityDelegateWrapper is made for the activity before setup runs its lifecycle. host
   * is kept so tests can pause the activity, give it new intents and recreate it.
   */
  private val host = Robolectric.buildActivity(FragmentActivity::class.java).also { ReactActivityDelegateWrapper(it.get()) }.setup()
  private val activity = host.get()
  private val events = mutableListOf<String>()
  /**
   * Only event names are kept, in order, so tests can compare the sequence of events sent.
   */
  private val appContext = AppContext(application, ActivityProvider { activity }, EventEmitter { _, name, _ -> events += name })
  /**
   * Returns the app's meta-data bundle from the shadow package manager's own package info, first
   * creating an empty bundle if there is none. Tests can then read or change it, for example
   * removing SUBSCRIBER_KEY before a module loads.
   */
  private val metaData: Bundle
    get() = shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).applicationInfo!!
      .let { it.metaData ?: Bundle().also { bundle -> it.metaData = bundle } }

  @After
  fun reset() {
    // These switches are global, so resetting them stops a paid or solved state carrying into the
    // next test.
    BraintreeStandIn.paid = false
    EvreRen.challengeSolver = { _, _ -> EvreRenChallengeResult.CANCELLED }
  }

  /** Calls an async function as the host does, runs any activity it starts (declared in the manifest), and waits for the answer. */
  private fun call(holder: ModuleHolder, function: String, vararg args: Any?): PromiseImpl {
    val promise = PromiseImpl()
    holder.call(function, args.toList(), promise)
    // Waits at most 5000 ms of wall time. Each round runs queued main-thread work, starts at most
    // one requested activity and waits 10 ms on the promise.
    val deadline = System.currentTimeMillis() + 5000
    while (!promise.isSettled && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      shadowOf(application).nextStartedActivity?.let { intent ->
        assertNotNull("${intent.component} declared", application.packageManager.resolveActivity(intent, 0))
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().destroy()
      }
      promise.await(10)
    }
    // A promise still open at the deadline fails the test here instead of being returned
    // unsettled.
    assertTrue("$function answered", promise.isSettled)
    return promise
  }

  // Fraudforce

  @Test
  fun fraudforceBlackboxEncodesTheDeviceData() {
    val blackbox = call(appContext.registry.register(FraudforceModule()), "blackbox").value as String
    // The blackbox is a fixed prefix followed by Base64 of JSON. The prefix is stripped and the
    // package name and subscriber key inside are checked.
    assertTrue(blackbox.startsWith("0400"))
    val data = JSONObject(String(Base64.decode(blackbox.removePrefix("0400"), Base64.DEFAULT)))
    assertEquals(application.packageName, data.getString("package"))
    assertEquals(metaData.getString("SUBSCRIBER_KEY"), data.getString("subscriberKey"))
  }

  @Test
  fun fraudforceWithoutSubscriberKeyFailsToLoad() {
    metaData.remove("SUBSCRIBER_KEY")
    // With SUBSCRIBER_KEY removed, registration itself throws, before any function is called.
    val error = assertThrows(IllegalStateException::class.java) { appContext.registry.register(FraudforceModule()) }
    assertEquals("Subscriber key is missing in the app metadata", error.message)
  }

  // Braintree

  @Test
  fun braintreeCardNonceDeclinedUnlessPaid() {
    val braintree = appContext.registry.register(DalraniaReactNativeBraintreeModule())
    val card = arrayOf("client-token", "4111111111111111", "12", "2030", "123", "Test Buyer")
    // With paid false the card is declined; once paid is set, the same card resolves to a map with
    // a nonce.
    assertEquals("Card declined", call(braintree, "fetchCardNonce", *card).rejection?.message)
    BraintreeStandIn.paid = true
    assertNotNull((call(braintree, "fetchCardNonce", *card).value as Map<*, *>)["nonce"])
    // A single argument is passed where six are expected. The expected error code comes from an
    // InvalidArgsNumberException built here rather than being written out.
    assertEquals(InvalidArgsNumberException(1, 6, 5).code, call(braintree, "fetchCardNonce", "client-token").rejection?.code)
  }

  @Test
  fun braintreeThreeDSecureDeclinedUnlessPaid() {
    val braintree = appContext.registry.register(DalraniaReactNativeBraintreeModule())
    val check = arrayOf("client-token", "card-nonce", "10.00", "ELECTRONIC_DELIVERY", mapOf("email" to "buyer@example.com"), mapOf("givenName" to "Test", "countryCode" to "US"))
    // Unpaid, the check is rejected with code "error"; paid, it resolves with a nonce and
    // liabilityShifted true.
    assertEquals("error", call(braintree, "run3DSecureCheck", *check).rejection?.code)
    BraintreeStandIn.paid = true
    val result = call(braintree, "run3DSecureCheck", *check).value as Map<*, *>
    assertNotNull(result["nonce"])
    assertEquals(true, result["liabilityShifted"])
  }

  @Test
  fun braintreePayPalVaultDeclinedUnlessPaid() {
    val braintree = appContext.registry.register(DalraniaReactNativeBraintreeModule())
    // The URL a browser opens to return to the app: the package name's braintree scheme, ending in
    // success or cancel. The assert that follows checks that the manifest routes this URL to an
    // activity.
    val browserReturn = { answer: String -> Intent(Intent.ACTION_VIEW, Uri.parse("${application.packageName}.braintree://onetouch/v1/$answer")) }
    assertNotNull(application.packageManager.resolveActivity(browserReturn("success"), 0))
    // Starts vaultPayPalAccount, then pauses the host, gives it the return URL as a new intent and
    // resumes it. The promise is read straight after that, with no waiting loop.
    val vault = { answer: String ->
      PromiseImpl().also { promise ->
        braintree.call("vaultPayPalAccount", listOf("client-token", "Tickets"), promise)
        host.pause().newIntent(browserReturn(answer)).resume()
      }
    }
    // Unpaid, a success return is still rejected with code "error" and a cancel return with "User
    // Cancelled"; once paid, a success return resolves with a nonce.
    assertEquals("error", vault("success").rejection?.code)
    assertEquals("User Cancelled", vault("cancel").rejection?.message)
    BraintreeStandIn.paid = true
    assertNotNull((vault("success").value as Map<*, *>)["nonce"])
  }

  @Test
  fun braintreeGooglePaySupportNeedsAClientToken() {
    val braintree = appContext.registry.register(DalraniaReactNativeBraintreeModule())
    assertEquals(true, call(braintree, "isPlatformPaySupported", mapOf("googlePay" to mapOf("token" to "client-token"))).value)
    // A googlePay map without a token is rejected with a message containing "Client token must be
    // provided".
    val rejection = call(braintree, "isPlatformPaySupported", mapOf("googlePay" to emptyMap<String, Any>())).rejection
    assertTrue(rejection?.message.orEmpty().contains("Client token must be provided"))
  }

  // EvreRen

  private val url = "https://api.tickets.example/v1/events"
  /**
   * Arguments for start: a list of app ids and a config that binds the tickets.example domain to
   * an app id.
   */
  private val evreRenStart = arrayOf(listOf("PXtest"), mapOf("doctorCheckEnabled" to false, "domains" to listOf(mapOf("domains" to listOf("tickets.example"), "appId" to "PXtest"))))

  @Test
  fun evreRenStartGivesTheAuthorizationHeader() {
    val evreRen = appContext.registry.register(DalraniaReactNativeEvreRenModule())
    // start with no arguments is rejected with the code for zero of two arguments.
    assertEquals(InvalidArgsNumberException(0, 2).code, call(evreRen, "start").rejection?.code)
    assertTrue(call(evreRen, "start", *evreRenStart).rejection == null)
    // Hosts outside the configured domain get an empty header map, while api.tickets.example gets
    // an authorization header.
    assertEquals(emptyMap<String, String>(), call(evreRen, "getHeadersForURLRequest", "https://elsewhere.example/").value)
    val header = (call(evreRen, "getHeadersForURLRequest", url).value as Map<*, *>)["X-PX-AUTHORIZATION"] as String
    // The header is a "3:" prefix followed by URL-safe Base64 of JSON whose vid must equal the
    // result of getVisitorId.
    assertTrue(header.startsWith("3:"))
    val token = JSONObject(String(Base64.decode(header.removePrefix("3:"), Base64.URL_SAFE)))
    assertEquals(call(evreRen, "getVisitorId", null).value, token.getString("vid"))
  }

  @Test
  fun evreRenBlockIsCancelledUnlessTheChallengeIsSolved() {
    val evreRen = appContext.registry.register(DalraniaReactNativeEvreRenModule())
    call(evreRen, "start", *evreRenStart)
    val block = """{"appId":"PXtest","action":"captcha","uuid":"4f1c2a9e"}"""
    assertEquals("cancelled", call(evreRen, "handleResponse", url, block, 403, "PXtest").value)
    // Headers taken before the challenge is solved, to show that solving it changes them.
    val before = call(evreRen, "getHeadersForURLRequest", null).value
    EvreRen.challengeSolver = { _, _ -> EvreRenChallengeResult.SOLVED }
    assertEquals("solved", call(evreRen, "handleResponse", null, block, 403, "PXtest").value)
    assertNotEquals(before, call(evreRen, "getHeadersForURLRequest", null).value)
    // A 200 response without block JSON is answered notHandled.
    assertEquals("notHandled", call(evreRen, "handleResponse", null, """{"events":[]}""", 200, "PXtest").value)
  }

  @Test
  fun evreRenVisitorIdIsStable() {
    val evreRen = appContext.registry.register(DalraniaReactNativeEvreRenModule())
    call(evreRen, "start", *evreRenStart)
    val vid = call(evreRen, "getVisitorId", null).value as String
    assertEquals(vid, call(evreRen, "getVisitorId", null).value)
  }

  // Ticketmaster

  @Test
  fun ticketmasterSyncTimeReportsCompleteOrError() {
    val ticketmaster = appContext.registry.register(ReactNativeMlbTicketmasterModule())
    // syncTime sends onSyncTimeError while network time is unavailable and onSyncTimeComplete once
    // it is available. Called through callSync with no arguments, it throws rather than rejecting
    // a promise.
    ShadowSystemClock.setNetworkTimeAvailable(false)
    ticketmaster.callSync("syncTime", listOf(true))
    ShadowSystemClock.setNetworkTimeAvailable(true)
    ticketmaster.callSync("syncTime", listOf(true))
    assertEquals(listOf("onSyncTimeError", "onSyncTimeComplete"), events)
    assertThrows(InvalidArgsNumberException::class.java) { ticketmaster.callSync("syncTime", emptyList()) }
  }

  @Test
  fun ticketmasterViewShowsTheTokensBarcodeOnceAttached() {
    val ticketmaster = appContext.registry.register(ReactNativeMlbTicketmasterModule())
    val view = ticketmaster.createView(activity) as ViewGroup
    ticketmaster.setViewProp(view, "token", "SE-TEST-TOKEN")
    activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
    // The bitmap is expected as soon as the view is attached, without running the looper.
    assertNotNull(((view.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap)
  }

  // TDC

  @Test
  fun tdcViewShowsTheAnsweredTicketsAndSendsClose() {
    // The content view is set before the Compose-based view is added under android.R.id.content.
    activity.setContentView(FrameLayout(activity))
    val tdc = appContext.registry.register(ReactNativeMlbTdcModule())
    val view = tdc.createView(activity) as ViewGroup
    tdc.setViewProp(view, "ticketsId", "TX-1")
    activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
    // After the view is attached, running the main looper makes it send onFetchTickets.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf("onFetchTickets"), events)
    val tickets = """{"tickets": [{"ticketId": "TK-1", "eventId": "E-1", "teamId": "T-1", "event": "Gulls vs. Bay", "section": "114", "row": "12", "seat": "5"}]}"""
    // Answers the fetch with the tickets JSON, empty headers and status 200; the returned promise
    // is not awaited.
    tdc.callViewFunction(view, "onFetchTicketsDataSuccess", listOf(tickets, emptyMap<String, String>(), 200), PromiseImpl())
    shadowOf(Looper.getMainLooper()).idle()
    val nodes = mutableListOf<SemanticsNode>()
    fun collect(node: SemanticsNode) { nodes += node; node.children.forEach { collect(it) } }
    // The ViewRootForTest sits two levels down, inside the view's first child; its semantics tree
    // is collected depth-first.
    collect(((view.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
    fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()
    // Texts in tree order: Close, the event name, a line built from section, row and seat, and
    // Show back.
    assertEquals(listOf("Close", "Gulls vs. Bay", "Section 114 · Row 12 · Seat 5", "Show back"), nodes.mapNotNull { text(it) })
    // Running the Close node's click action must send onClose after the earlier onFetchTickets.
    nodes.first { text(it) == "Close" }.config[SemanticsActions.OnClick].action!!()
    assertEquals(listOf("onFetchTickets", "onClose"), events)
  }

  @Test
  fun tdcViewsFragmentDoesNotStopTheActivityBeingRecreated() {
    activity.setContentView(FrameLayout(activity))
    val tdc = appContext.registry.register(ReactNativeMlbTdcModule())
    activity.findViewById<ViewGroup>(android.R.id.content).addView(tdc.createView(activity))
    shadowOf(Looper.getMainLooper()).idle()
    // Recreating the host must leave the new activity with no fragments; the fragment list serves
    // as the failure message.
    val recreated = host.recreate().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(recreated.supportFragmentManager.fragments.toString(), recreated.supportFragmentManager.fragments.isEmpty())
  }
}
