// Stand-in for the bot-defence SDK's public com.evreren.mobile_sdk.EvreRen (no registry serves the renamed SDK; its
// obfuscated internals under com/evreren are not all in the build). Per app id it keeps a visitor id and a token,
// both kept in the app's SharedPreferences, and gives the token as the X-PX-AUTHORIZATION header ("3:<token>").
// Without the vendor's collector to issue tokens, the token is issued here: the Base64 of {appId, vid, uuid,
// issuedAt}. A blocked response (a JSON object with the app id, an action and a uuid) raises a challenge; with no
// challenge screen here, challengeSolver answers it: CANCELLED unless test code sets it otherwise.
package com.evreren.mobile_sdk

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.evreren.mobile_sdk.logger.d
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.models.e
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

object EvreRen {
  private const val TAG = "EvreRen"
  private const val TOKEN_VERSION = 3
  private const val AUTHORIZATION_HEADER = "X-PX-AUTHORIZATION"

  private class Session(val appId: String, var vid: String, var token: String)

  private val sessions = LinkedHashMap<String, Session>()
  private var preferences: SharedPreferences? = null
  private var delegate: EvreRenDelegate? = null
  private var policy: PXPolicy? = null

  /** Answers a challenge for (appId, action); the stand-in's replacement for the challenge screen. */
  @Volatile
  @JvmStatic
  var challengeSolver: (appId: String, action: String) -> EvreRenChallengeResult = { _, _ -> EvreRenChallengeResult.CANCELLED }

  @JvmStatic
  fun start(application: Application, appIds: ArrayList<String>, delegate: EvreRenDelegate?, policy: PXPolicy) {
    require(appIds.isNotEmpty()) { "At least one app id is required" }
    val started = synchronized(this) {
      val preferences = application.getSharedPreferences("evreren_mobile_sdk", Context.MODE_PRIVATE)
      this.preferences = preferences
      this.delegate = delegate
      this.policy = policy
      appIds.map { appId ->
        val vid = preferences.getString("$appId.vid", null) ?: UUID.randomUUID().toString()
        val token = preferences.getString(tokenKey(appId), null) ?: issueToken(appId, vid, UUID.randomUUID().toString())
        Session(appId, vid, token).also { sessions[appId] = it; save(it) }
      }
    }
    started.forEach { delegate?.evrerenHeadersWereUpdated(headers(it), it.appId) }
  }

  /** The headers a request for appId or to a URL of its domains (the first started app when null) must carry; empty before start. */
  @JvmStatic
  @Synchronized
  fun headersForURLRequest(appId: String? = null): HashMap<String, String> = session(appId)?.let { headers(it) } ?: HashMap()

  /**
   * True when response is a block for appId or a URL of its domains (the first started one when null): the challenge then runs and callback
   * gets its result. False for any other response.
   */
  @JvmStatic
  fun handleResponse(response: String, appId: String? = null, callback: ((EvreRenChallengeResult) -> Unit)? = null): Boolean {
    val session = synchronized(this) { session(appId) } ?: return false
    val block = try {
      JSONObject(response)
    } catch (e: JSONException) {
      return false
    }
    if (block.optString("appId") != session.appId || !block.has("action") || !block.has("uuid")) return false

    delegate?.evrerenRequestBlockedHandler(null, session.appId)
    val result = challengeSolver(session.appId, block.getString("action"))
    Log.i(TAG, "${d.a(4)}=${session.appId} ${d.a(1)}=challenge ${result.name.lowercase()}")
    if (result == EvreRenChallengeResult.SOLVED) {
      val headers = synchronized(this) {
        session.vid = block.optString("vid").ifEmpty { session.vid }
        session.token = issueToken(session.appId, session.vid, block.getString("uuid"))
        save(session)
        headers(session)
      }
      delegate?.evrerenHeadersWereUpdated(headers, session.appId)
      delegate?.evrerenChallengeSolvedHandler(session.appId)
    } else {
      delegate?.evrerenChallengeCancelledHandler(session.appId)
    }
    callback?.invoke(result)
    return true
  }

  /** The visitor id of appId (the first started one when null); null before start. */
  @JvmStatic
  @Synchronized
  fun vid(appId: String? = null): String? = session(appId)?.vid

  /** The session of appId: an app id, or a request's URL, mapped to its app through the domains given at start. */
  private fun session(appId: String?): Session? = when {
    appId == null -> sessions.values.firstOrNull()
    else -> sessions[appId] ?: policy?.appIdForUrl(appId)?.let { sessions[it] }
  }

  private fun headers(session: Session) = hashMapOf(AUTHORIZATION_HEADER to "${e.a(TOKEN_VERSION)}:${session.token}")

  private fun tokenKey(appId: String) = appId + e.b(TOKEN_VERSION)

  private fun issueToken(appId: String, vid: String, uuid: String): String {
    val payload = JSONObject()
      .put("appId", appId)
      .put("vid", vid)
      .put("uuid", uuid)
      .put("issuedAt", System.currentTimeMillis())
    return Base64.encodeToString(payload.toString().toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
  }

  private fun save(session: Session) {
    preferences?.edit()
      ?.putString("${session.appId}.vid", session.vid)
      ?.putString(tokenKey(session.appId), session.token)
      ?.apply()
  }
}
