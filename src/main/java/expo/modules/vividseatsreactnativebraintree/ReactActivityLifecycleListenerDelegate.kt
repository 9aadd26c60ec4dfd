/*
 * Lifecycle callbacks PayPalManager implements to catch the return from the PayPal browser flow.
 */
package expo.modules.vividseatsreactnativebraintree

import android.app.Activity
import android.content.Intent

interface ReactActivityLifecycleListenerDelegate {
  fun onNewIntent(intent: Intent?): Boolean
  fun onResume(activity: Activity?)
}
