// Stand-in for expo-modules-core's expo.modules.core.interfaces.ReactActivityLifecycleListener: the activity callbacks
// the host forwards to a package's listeners; only the ones the modules override.
package expo.modules.core.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface ReactActivityLifecycleListener {
  default void onResume(Activity activity) {
  }

  /** Returns true when the listener consumed the intent. */
  default boolean onNewIntent(Intent intent) {
    return false;
  }
}
