/*
 * Exposes the FraudForce SDK to JavaScript as an Expo module named Fraudforce. On creation it
 * reads a subscriber key from the app's manifest metadata and initializes FraudForceManager with
 * network calls enabled. The blackbox function then refreshes and fetches a blackbox string on an
 * IO coroutine, and settles its promise on the main thread.
 */
package expo.modules.vividseatsreactnativefraudforce

import android.content.pm.PackageManager
import com.iovation.mobile.android.FraudForceConfiguration
import com.iovation.mobile.android.FraudForceManager
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FraudforceModule : Module() {
  /**
   * Looked up on each access; requireNotNull throws IllegalArgumentException if the React context
   * is unavailable.
   */
  private val reactContext
    get() = requireNotNull(appContext.reactContext)

  // Create a CoroutineScope for managing the lifecycle of coroutines
  private val uiScope = CoroutineScope(Dispatchers.IO)

  override fun definition() = ModuleDefinition {
    Name("Fraudforce")

    OnCreate {
      val packageManager = reactContext.packageManager
      val applicationInfo = packageManager?.getApplicationInfo(
        reactContext.packageName.toString(),
        PackageManager.GET_META_DATA
      )
      val subscriberKey = applicationInfo?.metaData?.getString("SUBSCRIBER_KEY")

      // A missing or empty key aborts module creation, so initialize is never reached without one.
      if (subscriberKey.isNullOrEmpty()) {
        throw IllegalStateException("Subscriber key is missing in the app metadata")
      }

      val configuration = FraudForceConfiguration.Builder()
        .subscriberKey(subscriberKey)
        .enableNetworkCalls(true)
        .build()

      FraudForceManager.initialize(configuration, reactContext)
    }

    AsyncFunction("blackbox") { promise: Promise ->
      // Use the manually managed coroutine scope
      uiScope.launch {
        try {
          FraudForceManager.refresh(reactContext)
          val blackbox = FraudForceManager.getBlackbox(reactContext)

          // Switch back to the main thread to resolve the promise
          withContext(Dispatchers.Main) {
            promise.resolve(blackbox)
          }
        } catch (e: Throwable) {
          // Reject the promise on the main thread
          withContext(Dispatchers.Main) {
            // Any Throwable from refresh or getBlackbox ends up here, carrying its message and
            // cause.
            promise.reject(CodedException("Fraudforce error", e.message, e))
          }
        }
      }
    }
  }
}
