package unnamed

import android.os.Bundle

/** Asks the main screen to open [screens] (route to its arguments), with or without animation. */
class NavigationEvent(val animate: Boolean, val screens: Map<String, Bundle>)
