// Stand-in for the bot-defence SDK's public com.evreren.mobile_sdk.EvreRenDelegate (no registry serves the renamed
// SDK): what EvreRen tells the app about its headers, blocked requests and challenges.
package com.evreren.mobile_sdk

import java.util.HashMap

interface EvreRenDelegate {
  fun evrerenHeadersWereUpdated(headers: HashMap<String, String>, appId: String)

  fun evrerenChallengeSolvedHandler(appId: String)

  fun evrerenChallengeCancelledHandler(appId: String)

  fun evrerenRequestBlockedHandler(url: String?, appId: String)
}
