package expo

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import expo.modules.core.interfaces.ActivityProvider
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModuleHolder
import expo.modules.kotlin.PromiseImpl
import expo.modules.kotlin.events.EventEmitter
import expo.modules.kotlin.modules.Module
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

/**
 * Does the host's part for the Expo modules: loads each module's definition as the host would, calls its functions
 * and prints their results and the events sent. With no properties it makes the default calls listed in [MODULES];
 * -Dexpo.call=Module.function picks one call, -Dexpo.args='[json, ...]' gives its arguments, -Dexpo.props='{json}'
 * the props of the view a view function is called on, -Dexpo.timeout=ms how long to wait for an answer.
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
      Entry(::DalraniaReactNativeBraintreeModule, "fetchCardNonce" to """["client-token", "4111111111111111", "12", "2030", "123", "Example Buyer"]"""),
      Entry(
        ::DalraniaReactNativeEvreRenModule,
        "start" to """[["PXexample"], {"doctorCheckEnabled": false, "domains": [{"domains": ["tickets.example"], "appId": "PXexample"}]}]""",
        "getHeadersForURLRequest" to "[null]",
        "getVisitorId" to "[null]",
        "handleResponse" to """[null, "{\"appId\":\"PXexample\",\"action\":\"captcha\",\"uuid\":\"4f1c2a9e\"}", 403, "PXexample"]""",
        "handleResponse" to """[null, "{\"events\":[]}", 200, "PXexample"]""",
      ),
      Entry(::ReactNativeMlbTicketmasterModule, "syncTime" to "[true]"),
    )

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
  }

  private val application = RuntimeEnvironment.getApplication()
  private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
  private val appContext = AppContext(
    application,
    ActivityProvider { activity },
    EventEmitter { source, eventName, body -> println("event $source.$eventName ${gson.toJson(body)}") },
  )
  private val timeoutMillis = System.getProperty("expo.timeout")?.toLong() ?: 5000L

  @Test
  fun run() {
    provideSubscriberKey()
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
    val viewFunction = holder.definition.viewManagerDefinition?.functions?.get(function)
    if (viewFunction == null && holder.definition.functions[function]?.isAsync == false) {
      println("  returned ${runCatching { gson.toJson(holder.callSync(function, args)) }.getOrElse { "error $it" }}")
      return
    }
    val promise = PromiseImpl()
    if (viewFunction != null) {
      val view = holder.createView(activity)
      @Suppress("UNCHECKED_CAST")
      val props = toValue(JsonParser.parseString(System.getProperty("expo.props") ?: "{}")) as Map<String, Any?>
      props.forEach { (name, value) -> holder.setViewProp(view, name, value) }
      holder.callViewFunction(view, function, args, promise)
    } else {
      holder.call(function, args, promise)
    }
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!promise.isSettled && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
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
  }

  /** The app's manifest names the Fraudforce subscriber key; without one there, -Dexpo.subscriberKey stands in. */
  private fun provideSubscriberKey() {
    val metaData = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
    if (!metaData?.getString("SUBSCRIBER_KEY").isNullOrEmpty()) return
    val applicationInfo = checkNotNull(shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).applicationInfo)
    applicationInfo.metaData = (applicationInfo.metaData ?: Bundle()).apply {
      putString("SUBSCRIBER_KEY", System.getProperty("expo.subscriberKey") ?: "example-subscriber-key")
    }
  }

  private fun toValue(json: JsonElement): Any? = when {
    json.isJsonNull -> null
    json.isJsonArray -> json.asJsonArray.map { toValue(it) }
    json.isJsonObject -> json.asJsonObject.entrySet().associate { it.key to toValue(it.value) }
    json.asJsonPrimitive.isBoolean -> json.asBoolean
    json.asJsonPrimitive.isNumber -> json.asString.let { it.toLongOrNull() ?: it.toDouble() }
    else -> json.asString
  }
}
