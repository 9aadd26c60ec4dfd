/*
 * Interface extending ReactActivityLifecycleListener, adding no members of its own.
 */
package unnamed

import expo.modules.core.interfaces.ReactActivityLifecycleListener

interface ReactActivityLifecycleListenerDelegate : ReactActivityLifecycleListener
