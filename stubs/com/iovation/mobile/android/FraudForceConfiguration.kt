// Stand-in for the iovation FraudForce SDK's com.iovation.mobile.android.FraudForceConfiguration (the vendor ships the
// SDK only as a download, no registry serves it): the subscriber key and network switch FraudForceManager starts with.
package com.iovation.mobile.android

class FraudForceConfiguration private constructor(
  val subscriberKey: String,
  val enableNetworkCalls: Boolean,
) {
  class Builder {
    private var subscriberKey: String? = null
    private var enableNetworkCalls = false

    fun subscriberKey(subscriberKey: String) = apply { this.subscriberKey = subscriberKey }

    fun enableNetworkCalls(enableNetworkCalls: Boolean) = apply { this.enableNetworkCalls = enableNetworkCalls }

    fun build() = FraudForceConfiguration(requireNotNull(subscriberKey) { "A subscriber key is required" }, enableNetworkCalls)
  }
}
