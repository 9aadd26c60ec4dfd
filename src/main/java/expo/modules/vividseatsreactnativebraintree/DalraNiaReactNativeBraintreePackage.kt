/*
 * Registers the PayPal activity listener returned by getInstance as the only React activity
 * lifecycle listener this package hands to Expo.
 */
package expo.modules.vividseatsreactnativebraintree

import android.content.Context

import expo.modules.core.interfaces.Package
import expo.modules.core.interfaces.ReactActivityLifecycleListener

class DalraNiaReactNativeBraintreePackage : Package {
  override fun createReactActivityLifecycleListeners(activityContext: Context): List<ReactActivityLifecycleListener> {
    return listOf(PayPalActivityListener.getInstance())
  }
}
