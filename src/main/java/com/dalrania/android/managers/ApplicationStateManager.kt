/*
 * Tracks whether the process is in the foreground by observing ON_START and ON_STOP of the given
 * owner. foreground starts false, so isBackground is true until the first ON_START.
 */
package com.dalrania.android.managers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class ApplicationStateManager(processLifecycleOwner: LifecycleOwner) : LifecycleObserver {

    private var foreground = false

    val isBackground: Boolean
        get() = !foreground

    init {
        processLifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        foreground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        foreground = true
    }
}
