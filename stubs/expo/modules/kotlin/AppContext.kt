// Stand-in for expo-modules-core's expo.modules.kotlin.AppContext (not served on Maven Central): what a module and
// its views get from the host: the app's context, the activity in front, where events go, and the module registry.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import expo.modules.core.interfaces.ActivityProvider
import expo.modules.kotlin.events.EventEmitter
import java.lang.ref.WeakReference

class AppContext(
  reactContext: Context?,
  val activityProvider: ActivityProvider?,
  val eventEmitter: EventEmitter,
) {
  private val reactContextHolder = WeakReference(reactContext)

  val reactContext: Context?
    get() = reactContextHolder.get()

  val currentActivity: Activity?
    get() = activityProvider?.currentActivity

  val registry = ModuleRegistry(this)
}
