// Stand-in for the bot-defence SDK's public com.evreren.mobile_sdk.main.PXPolicy (no registry serves the renamed SDK):
// the options EvreRen.start takes.
package com.evreren.mobile_sdk.main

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
}
