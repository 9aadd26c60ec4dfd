// Stand-in for expo-modules-core's expo.modules.core.interfaces.ActivityProvider (not served on Maven Central):
// the host's source of the activity in front.
package expo.modules.core.interfaces;

import android.app.Activity;

public interface ActivityProvider {
  Activity getCurrentActivity();
}
