// Stand-in for the bot-defence SDK's public com.evreren.mobile_sdk.main.PXPolicy (no registry serves the renamed SDK):
// the options EvreRen.start takes.
package com.evreren.mobile_sdk.main

import android.net.Uri
import java.util.ArrayList

class PXPolicy {
  var urlRequestInterceptionType: PXPolicyUrlRequestInterceptionType = PXPolicyUrlRequestInterceptionType.NONE

  var doctorCheckEnabled: Boolean = false

  var allowTouchDetection: Boolean = true

  var allowDeviceMotionDetection: Boolean = true

  private val domainsByAppId = HashMap<String, ArrayList<String>>()

  /** The domains whose requests carry the headers of appId. */
  fun setDomains(domains: ArrayList<String>, forAppId: String) {
    domainsByAppId[forAppId] = ArrayList(domains)
  }

  /** The app id whose domains include url's host (the domain itself or a subdomain of it); null for any other url. */
  fun appIdForUrl(url: String): String? {
    val host = Uri.parse(url).host?.lowercase() ?: return null
    return domainsByAppId.entries.firstOrNull { (_, domains) ->
      domains.any { domain -> host == domain.lowercase() || host.endsWith("." + domain.lowercase()) }
    }?.key
  }
}
