/*
 * Connects the injected main Navigator to the NavigatorHolder when attachNavigator is called and
 * removes it on ON_PAUSE; only removal is tied to the lifecycle, so callers must attach it
 * themselves.
 */
package com.dalrania.android.router.navigator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import javax.inject.Inject

import unnamed.NavigatorHolder

class NavigationHolderLifecycleObserver @Inject constructor(
    private val navigatorHolder: NavigatorHolder,
    private val mainNavigator: Navigator
        ) : LifecycleObserver {

    fun attachNavigator() {
        navigatorHolder.setNavigator(mainNavigator)
    }

    /**
     * Runs on every pause once this object is registered as a lifecycle observer, so a later
     * resume needs another attachNavigator call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stop() {
        navigatorHolder.removeNavigator()
    }

}
