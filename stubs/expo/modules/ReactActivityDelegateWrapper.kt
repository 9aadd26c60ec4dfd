// Stand-in for expo-modules-core's expo.modules.ReactActivityDelegateWrapper, the host activity's delegate, with the
// package list autolinking generates for the app: it makes each package the modules ship, keeps the activity
// listeners they give, and hands them the host activity's new intents and resumes. Made with the activity, before it
// is created, as the host's activity makes its delegate.
package expo.modules

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import expo.modules.core.interfaces.Package
import expo.modules.core.interfaces.ReactActivityLifecycleListener
import expo.modules.vividseatsreactnativebraintree.DalraNiaReactNativeBraintreePackage

class ReactActivityDelegateWrapper(activity: ComponentActivity) {
  /** The packages of the modules in expo/modules: add a module's package here. */
  val packages: List<Package> = listOf(DalraNiaReactNativeBraintreePackage())

  val reactActivityLifecycleListeners: List<ReactActivityLifecycleListener> =
    packages.flatMap { it.createReactActivityLifecycleListeners(activity) }

  init {
    activity.addOnNewIntentListener { intent -> reactActivityLifecycleListeners.forEach { it.onNewIntent(intent) } }
    activity.lifecycle.addObserver(
      LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) reactActivityLifecycleListeners.forEach { it.onResume(activity) }
      },
    )
  }
}
