package unnamed

import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/** The app's Otto event bus for UI events, handed out by BusProvider. */
class UiBus(enforcer: ThreadEnforcer) : Bus(enforcer)
