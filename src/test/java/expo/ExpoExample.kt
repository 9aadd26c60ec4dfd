package expo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.core.interfaces.ActivityProvider
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModuleHolder
import expo.modules.kotlin.PromiseImpl
import expo.modules.kotlin.events.EventEmitter
import expo.modules.kotlin.modules.Module
import expo.modules.mlbtdc.ReactNativeMlbTdcModule
import expo.modules.mlbticketmaster.ReactNativeMlbTicketmasterModule
import expo.modules.vividseatsreactnativebraintree.DalraniaReactNativeBraintreeModule
import expo.modules.vividseatsreactnativefraudforce.FraudforceModule
import expo.modules.vividseatsreactnativeperimeterx.DalraniaReactNativeEvreRenModule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Does the host's part for the Expo modules: loads each module's definition as the host would, calls its functions
 * and prints their results, the events sent, the activities they start and what their views show. With no
 * properties it makes the default calls listed in [MODULES]; -Dexpo.call=Module.function picks one call,
 * -Dexpo.args='[json, ...]' gives its arguments, -Dexpo.props='{json}' the props of the view a view function is called
 * on, -Dexpo.timeout=ms how long to wait for an answer. The call "mount" (args: [{props}]) mounts the module's view on
 * the activity with those props, as a screen of the app would; view functions are called on the mounted view; "tap"
 * (args: [label]) taps the control of the mounted view that shows label. A call that opens PayPal's page ([PAYPAL_CALLS])
 * is answered by the browser's return to the host activity: PayPal's success URL, or its cancel URL with
 * -Dexpo.return=cancel.
 *
 *     mvn -B test -Dtest=ExpoExample -Dexpo.call=Fraudforce.blackbox
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpoExample {
  /** One module the host loads, with the calls made by default: function name to its arguments as a JSON array. */
  class Entry(val create: () -> Module, vararg val defaultCalls: Pair<String, String>)

  companion object {
    /** The registered modules: add a module here. */
    val MODULES = listOf(
      Entry(::FraudforceModule, "blackbox" to "[]"),
      Entry(
        ::DalraniaReactNativeBraintreeModule,
        "fetchCardNonce" to """["client-token", "4111111111111111", "12", "2030", "123", "Example Buyer"]""",
        "run3DSecureCheck" to """["client-token", "card-nonce", "10.00", "ELECTRONIC_DELIVERY", {"email": "buyer@example.com"}, {"givenName": "Example", "countryCode": "US"}]""",
        "isPlatformPaySupported" to """[{"googlePay": {"token": "client-token"}}]""",
      ),
      Entry(
        ::DalraniaReactNativeEvreRenModule,
        "start" to """[["PXexample"], {"doctorCheckEnabled": false, "domains": [{"domains": ["tickets.example"], "appId": "PXexample"}]}]""",
        "getHeadersForURLRequest" to """["https://api.tickets.example/v1/events"]""",
        "getHeadersForURLRequest" to """["https://elsewhere.example/"]""",
        "getVisitorId" to "[null]",
        "handleResponse" to """["https://api.tickets.example/v1/events", "{\"appId\":\"PXexample\",\"action\":\"captcha\",\"uuid\":\"4f1c2a9e\"}", 403, "PXexample"]""",
        "handleResponse" to """["https://api.tickets.example/v1/events", "{\"events\":[]}", 200, "PXexample"]""",
      ),
      Entry(
        ::ReactNativeMlbTicketmasterModule,
        "syncTime" to "[true]",
        "mount" to """[{"width": "300", "height": 200, "token": "SE-EXAMPLE-TOKEN-0001"}]""",
      ),
      Entry(
        ::ReactNativeMlbTdcModule,
        "mount" to """[{"ticketsId": "TX-1001"}]""",
        "onFetchTicketsDataSuccess" to """["{\"tickets\": [{\"ticketId\": \"TK-1\", \"eventId\": \"E-77\", \"teamId\": \"T-12\", \"event\": \"Harbor City Gulls vs. Lantern Bay\", \"section\": \"114\", \"row\": \"12\", \"seat\": \"5\"}]}", {"Content-Type": "application/json"}, 200]""",
        "tap" to """["Show back"]""",
        "onFetchTicketBackDataSuccess" to """["Gate C · scan at entry", {"Content-Type": "text/plain"}, 200]""",
        "tap" to """["Close"]""",
        "mount" to """[{"ticketsId": "TX-1002"}]""",
        "onFetchTicketsDataFailure" to """["No tickets for TX-1002"]""",
      ),
    )

    /** The calls that open PayPal's page in the browser, which returns to the host activity once the buyer answers. */
    val PAYPAL_CALLS = setOf("DalraniaReactNativeBraintree.vaultPayPalAccount", "DalraniaReactNativeBraintree.checkoutWithVault")

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
  }

  private val application = RuntimeEnvironment.getApplication()
  /** The host's activity, made with its delegate, with its content view set (which gives the view tree the activity's lifecycle owners). */
  private val host = Robolectric.buildActivity(FragmentActivity::class.java).also { ReactActivityDelegateWrapper(it.get()) }.setup()
  private val activity = host.get().apply { setContentView(FrameLayout(this)) }
  private val appContext = AppContext(
    application,
    ActivityProvider { activity },
    EventEmitter { source, eventName, body -> println("event $source.$eventName ${gson.toJson(body)}") },
  )
  private val timeoutMillis = System.getProperty("expo.timeout")?.toLong() ?: 5000L
  private val mountedViews = mutableMapOf<String, View>()

  @Test
  fun run() {
    // frames come every 16 ms of the looper's clock, as on a device (a view may ask for a frame at every frame)
    ShadowChoreographer.setPaused(true)
    println("the app's Fraudforce subscriber key: ${subscriberKey()}")
    val call = System.getProperty("expo.call")?.takeIf { it.isNotBlank() }
    if (call == null) {
      val holders = MODULES.map { entry -> load(entry)?.also { holder -> entry.defaultCalls.forEach { (function, args) -> call(holder, function, args) } } }
      assertTrue("every registered module loads", holders.all { it != null })
      return
    }
    val moduleName = call.substringBeforeLast('.')
    val entry = MODULES.firstOrNull { it.create().definition().name == moduleName }
      ?: error("No module $moduleName; registered: ${MODULES.map { it.create().definition().name }}")
    val holder = checkNotNull(load(entry)) { "$moduleName did not load" }
    call(holder, call.substringAfterLast('.'), System.getProperty("expo.args")?.takeIf { it.isNotBlank() } ?: "[]")
  }

  private fun load(entry: Entry): ModuleHolder? = try {
    appContext.registry.register(entry.create()).also {
      val view = it.definition.viewManagerDefinition
      println(
        "loaded ${it.name}: functions ${it.definition.functions.keys}, events ${it.definition.eventNames}, " +
          "constants ${gson.toJson(it.constants)}" + (view?.let { v -> ", view ${v.viewClass.simpleName} props ${v.props.keys} events ${v.eventNames} functions ${v.functions.keys}" } ?: ""),
      )
    }
  } catch (e: Exception) {
    println("failed to load a module: $e")
    null
  }

  private fun call(holder: ModuleHolder, function: String, argsJson: String) {
    val args = toValue(JsonParser.parseString(argsJson)) as List<*>
    println("call ${holder.name}.$function $argsJson")
    if (function == "mount") {
      @Suppress("UNCHECKED_CAST")
      mount(holder, args.firstOrNull() as Map<String, Any?>? ?: emptyMap())
      return
    }
    if (function == "tap") {
      val label = args.first() as String
      println("  tapped \"$label\": ${tap(checkNotNull(mountedViews[holder.name]) { "mount the view first" }, label)}")
      printShown(holder.name)
      return
    }
    val viewFunction = holder.definition.viewManagerDefinition?.functions?.get(function)
    if (viewFunction == null && holder.definition.functions[function]?.isAsync == false) {
      println("  returned ${runCatching { gson.toJson(holder.callSync(function, args)) }.getOrElse { "error $it" }}")
      return
    }
    val promise = PromiseImpl()
    if (viewFunction != null) {
      @Suppress("UNCHECKED_CAST")
      val view = mountedViews[holder.name]
        ?: mount(holder, toValue(JsonParser.parseString(System.getProperty("expo.props") ?: "{}")) as Map<String, Any?>)
      holder.callViewFunction(view, function, args, promise)
    } else {
      holder.call(function, args, promise)
    }
    if ("${holder.name}.$function" in PAYPAL_CALLS && !promise.isSettled) returnFromPayPal()
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!promise.isSettled && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      startActivities()
      promise.await(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
    val rejection = promise.rejection
    println(
      when {
        !promise.isSettled -> "  pending (no answer within $timeoutMillis ms)"
        rejection != null -> "  rejected ${rejection.code}: ${rejection.message}"
        else -> "  resolved ${gson.toJson(promise.value)}"
      },
    )
    if (viewFunction != null) printShown(holder.name)
  }

  /** Starts the activities a call asked for, as Android would, and says whether the manifest declares each. */
  private fun startActivities() {
    val intent = shadowOf(application).nextStartedActivity ?: return
    val declared = application.packageManager.resolveActivity(intent, 0) != null
    println("  started activity ${intent.component?.className} (declared in the manifest: $declared)")
    @Suppress("UNCHECKED_CAST")
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().destroy()
  }

  /** Returns from PayPal's page as the browser does: its success (or cancel) URL to the host activity as a new intent. */
  private fun returnFromPayPal() {
    val answer = if (System.getProperty("expo.return") == "cancel") "cancel" else "success"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("${application.packageName}.braintree://onetouch/v1/$answer"))
    println("  browser returned ${intent.data} (declared in the manifest: ${application.packageManager.resolveActivity(intent, 0) != null})")
    host.pause().newIntent(intent).resume()
  }

  /** Makes the module's view with these props and adds it to the activity's content, as a screen of the app would. */
  private fun mount(holder: ModuleHolder, props: Map<String, Any?>): View {
    mountedViews.remove(holder.name)?.let { (it.parent as ViewGroup).removeView(it) }
    val view = holder.createView(activity)
    props.forEach { (name, value) -> holder.setViewProp(view, name, value) }
    activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
    mountedViews[holder.name] = view
    println("  mounted ${view.javaClass.simpleName} (id ${view.id}, attached ${view.isAttachedToWindow})")
    printShown(holder.name)
    return view
  }

  /** Prints what the mounted view shows: its texts and images (a barcode image with what it encodes), Compose's too. */
  private fun printShown(moduleName: String) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val shown = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
      node.config.getOrNull(SemanticsProperties.Text)?.let { texts -> shown += "text \"${texts.joinToString(" ")}\"" }
      node.children.forEach { walk(it) }
    }
    fun walk(view: View) {
      when (view) {
        is ViewRootForTest -> walk(view.semanticsOwner.rootSemanticsNode)
        is TextView -> shown += "text \"${view.text}\""
        is ImageView -> ((view.drawable as? BitmapDrawable)?.bitmap)?.let { shown += "image ${it.width}x${it.height}" + barcode(it) }
        is ViewGroup -> (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
      }
    }
    mountedViews[moduleName]?.let { walk(it) }
    println("  shows ${if (shown.isEmpty()) "nothing" else shown.joinToString("; ")}")
  }

  /** Taps the control that shows label (a TextView, or a Compose node with a click action); false when there is none. */
  private fun tap(view: View, label: String): Boolean {
    fun tap(node: SemanticsNode): Boolean {
      val onClick = node.config.getOrNull(SemanticsActions.OnClick)?.action
      val shows = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
      return if (shows && onClick != null) onClick() else node.children.any { tap(it) }
    }
    return when (view) {
      is ViewRootForTest -> tap(view.semanticsOwner.rootSemanticsNode)
      is TextView -> view.text.toString() == label && view.performClick()
      is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), label) }
      else -> false
    }
  }

  private fun barcode(bitmap: Bitmap): String = runCatching {
    val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
    ", barcode ${result.barcodeFormat} \"${result.text}\""
  }.getOrDefault("")

  /** The Fraudforce subscriber key the app's manifest names, which the module reads when it loads. */
  private fun subscriberKey() =
    application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData?.getString("SUBSCRIBER_KEY")

  private fun toValue(json: JsonElement): Any? = when {
    json.isJsonNull -> null
    json.isJsonArray -> json.asJsonArray.map { toValue(it) }
    json.isJsonObject -> json.asJsonObject.entrySet().associate { it.key to toValue(it.value) }
    json.asJsonPrimitive.isBoolean -> json.asBoolean
    json.asJsonPrimitive.isNumber -> json.asString.let { it.toLongOrNull() ?: it.toDouble() }
    else -> json.asString
  }
}
