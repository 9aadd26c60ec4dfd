// Stand-in for the iovation FraudForce SDK's com.iovation.mobile.android.FraudForceManager (the vendor ships the SDK
// only as a download, no registry serves it). Its blackbox is the device data collected from the Context, encoded:
// "0400" and the Base64 of that data as JSON. It makes no network calls: there is no iovation service to reach here.
package com.iovation.mobile.android

import android.content.Context
import android.os.Build
import android.util.Base64
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

object FraudForceManager {
  private const val BLACKBOX_VERSION = "0400"

  @Volatile
  private var configuration: FraudForceConfiguration? = null

  @Volatile
  private var deviceData: JSONObject? = null

  @JvmStatic
  fun initialize(configuration: FraudForceConfiguration, context: Context) {
    this.configuration = configuration
    deviceData = collect(configuration, context)
  }

  /** Collects the device data anew; the next blackbox encodes it. */
  @JvmStatic
  fun refresh(context: Context) {
    deviceData = collect(requireConfiguration(), context)
  }

  @JvmStatic
  fun getBlackbox(context: Context): String {
    val data = deviceData ?: collect(requireConfiguration(), context)
    return BLACKBOX_VERSION + Base64.encodeToString(data.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
  }

  private fun requireConfiguration() = checkNotNull(configuration) { "FraudForceManager.initialize was not called" }

  private fun collect(configuration: FraudForceConfiguration, context: Context): JSONObject {
    val metrics = context.resources.displayMetrics
    @Suppress("DEPRECATION")
    val appVersion = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    return JSONObject()
      .put("subscriberKey", configuration.subscriberKey)
      .put("package", context.packageName)
      .put("appVersion", appVersion ?: JSONObject.NULL)
      .put("os", "Android")
      .put("osVersion", Build.VERSION.RELEASE)
      .put("sdkInt", Build.VERSION.SDK_INT)
      .put("manufacturer", Build.MANUFACTURER)
      .put("model", Build.MODEL)
      .put("device", Build.DEVICE)
      .put("screen", "${metrics.widthPixels}x${metrics.heightPixels}@${metrics.densityDpi}")
      .put("locale", Locale.getDefault().toLanguageTag())
      .put("timeZone", TimeZone.getDefault().id)
      .put("collectedAt", System.currentTimeMillis())
  }
}
