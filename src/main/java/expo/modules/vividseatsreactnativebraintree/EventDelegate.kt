/*
 * Receiver of named events with a Bundle body, which GooglePayFragment holds weakly.
 */
package expo.modules.vividseatsreactnativebraintree

import android.os.Bundle

public interface EventDelegate {
  public fun sendEvent(name: String, body: Bundle)
}
