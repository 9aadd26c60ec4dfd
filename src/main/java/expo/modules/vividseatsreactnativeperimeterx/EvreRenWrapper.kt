/*
 * Exposes the EvreRen SDK to an Expo module, turning each call into a Promise result. start builds
 * a PXPolicy from a StartPolicy record and starts the SDK on the UI thread. The companion's state
 * makes that happen once per process. Calls that arrive during a start are queued and settled with
 * the same outcome. The other methods pass straight through to the SDK, and the delegate callbacks
 * do nothing.
 */
package expo.modules.vividseatsreactnativeperimeterx

import android.app.Activity
import android.app.Application
import android.content.Context

import com.fullstory.FS
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.EvreRenChallengeResult
import com.evreren.mobile_sdk.EvreRenDelegate
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.main.PXPolicyUrlRequestInterceptionType

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException

import java.util.ArrayList
import java.util.HashMap

class EvreRenWrapper(
  private val appContext: AppContext
) : EvreRenDelegate {
  companion object {
    /**
     * Kept in the companion, so every wrapper instance shares it; it drops back to UNINITIALIZED
     * after a failed start so a later call can retry.
     */
    var initializationState: PXInitializationState = PXInitializationState.UNINITIALIZED

    /**
     * Holds promises from calls made while INITIALIZING; guarded by its own monitor and drained
     * exactly once when the start succeeds or fails.
     */
    private val pendingStarts = ArrayList<Promise>()
  }

  /**
   * requireNotNull throws IllegalArgumentException when no activity is current.
   */
  private val activity: Activity
    get() = requireNotNull(appContext.activityProvider?.currentActivity)

  private val reactAppContext: Context
    get() = requireNotNull(appContext.reactContext?.applicationContext)

  fun start(appIds: ArrayList<String>, policy: StartPolicy, promise: Promise) {
    // A caller arriving while INITIALIZING waits for the first start to finish.
    synchronized(pendingStarts) {
      if (initializationState == PXInitializationState.INITIALIZING) {
        pendingStarts.add(promise)
        return
      }
    }
    // INITIALIZED means a start already succeeded, so this caller resolves without starting the
    // SDK again.
    if (initializationState != PXInitializationState.UNINITIALIZED) {
      promise.resolve()
      return
    }

    // Looked up first: with no current activity this throws before the state changes.
    val currentActivity = activity
    initializationState = PXInitializationState.INITIALIZING

    currentActivity.runOnUiThread {
      try {
        // Null StartPolicy fields leave PXPolicy defaults untouched, while the interception type
        // is set to NONE whatever the policy says.
        val pxPolicy = PXPolicy()
        pxPolicy.urlRequestInterceptionType = PXPolicyUrlRequestInterceptionType.NONE
        if (policy.doctorCheckEnabled != null) {
          pxPolicy.doctorCheckEnabled = policy.doctorCheckEnabled!!
        }

        if (policy.allowTouchDetection != null) {
          pxPolicy.allowTouchDetection = policy.allowTouchDetection!!
        }

        if (policy.allowDeviceMotionDetection != null) {
          pxPolicy.allowDeviceMotionDetection = policy.allowDeviceMotionDetection!!
        }

        policy.domains?.forEach {
          pxPolicy.setDomains(it.domains, it.appId)
        }

        // A context that is not an Application throws ClassCastException here, which the catch
        // below reports as a start failure.
        EvreRen.start(
          reactAppContext as Application,
          appIds,
          this,
          pxPolicy,
        )

        // Setting the state and taking the queue happen under one lock, so a concurrent caller
        // either queues before the drain or sees INITIALIZED; promises resolve outside the lock.
        val waiting = synchronized(pendingStarts) {
          initializationState = PXInitializationState.INITIALIZED
          ArrayList(pendingStarts).also { pendingStarts.clear() }
        }
        promise.resolve()
        waiting.forEach { it.resolve() }
      } catch (e: Exception) {
        FS.log_d("PX error", e.message ?: "")
        // Resetting the state lets the next start retry; each queued caller is rejected with the
        // same code and message.
        val waiting = synchronized(pendingStarts) {
          initializationState = PXInitializationState.UNINITIALIZED
          ArrayList(pendingStarts).also { pendingStarts.clear() }
        }
        promise.reject(CodedException("PX Start Failure", e.message, e))
        waiting.forEach { it.reject(CodedException("PX Start Failure", e.message, e)) }
      }
    }
  }

  fun headersForURLRequest(appId: String?, promise: Promise) {
    promise.resolve(EvreRen.headersForURLRequest(appId))
  }

  fun handleResponse(appId: String?, response: String, statusCode: Int, url: String, promise: Promise) {
    // The boolean says whether the SDK took the response; if so the callback resolves later with
    // "solved", "cancelled" or "unknown", otherwise "notHandled" resolves now.
    val handled = EvreRen.handleResponse(response, appId) { result ->
      when (result) {
        EvreRenChallengeResult.SOLVED -> promise.resolve("solved")
        EvreRenChallengeResult.CANCELLED -> promise.resolve("cancelled")
        else -> promise.resolve("unknown")
      }
    }

    if (!handled) {
      promise.resolve("notHandled")
    }
  }

  fun getVisitorId(appId: String?, promise: Promise) {
    promise.resolve(EvreRen.vid(appId))
  }

  override fun evrerenHeadersWereUpdated(headers: HashMap<String, String>, appId: String) {
  }

  override fun evrerenChallengeSolvedHandler(appId: String) {
  }

  override fun evrerenChallengeCancelledHandler(appId: String) {
  }

  override fun evrerenRequestBlockedHandler(url: String?, appId: String) {
  }
}
