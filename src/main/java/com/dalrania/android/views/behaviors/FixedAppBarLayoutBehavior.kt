package com.dalrania.android.views.behaviors

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout

/**
 * AppBarLayout behavior that ignores drag gestures on the app bar itself.
 */
class FixedAppBarLayoutBehavior(context: Context, attrs: AttributeSet): AppBarLayout.Behavior(context, attrs) {

    init {
        // Touch drags on the app bar itself are refused. Nested scrolling of the content still
        // moves it.
        setDragCallback(DragDisabledCallback())
    }

    private class DragDisabledCallback : DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }

}
