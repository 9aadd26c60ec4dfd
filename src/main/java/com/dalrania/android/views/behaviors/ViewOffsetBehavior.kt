/*
 * CoordinatorLayout behavior that lays out its child normally and then applies offsets through a
 * ViewOffsetHelper made on the first layout. Offsets requested before the helper exists are stored
 * and applied on the next layout pass.
 */
package com.dalrania.android.views.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import unnamed.ViewOffsetHelper

open class ViewOffsetBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    constructor(): super()
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * Null until the first onLayoutChild, then bound to that child.
     */
    private var offsetHelper: ViewOffsetHelper? = null
    /**
     * Zero means nothing is pending, so a requested 0 before layout is indistinguishable from no
     * request.
     */
    private var pendingTopAndBottomOffset: Int = 0
    private var pendingLeftRightOffset: Int = 0

    fun getTopAndBottomOffset(): Int {
        // Returns 0 before the first layout, even when an offset is pending.
        return offsetHelper?.getTopAndBottomOffset() ?: 0
    }

    protected open fun layoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int) {
        return parent.onLayoutChild(child, layoutDirection)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        layoutChild(parent, child, layoutDirection)
        // Now let's use ViewOffsetHelper to set any offsets
        if (offsetHelper == null) {
            offsetHelper = ViewOffsetHelper(child)
        }
        // Runs after every layout, before any pending offset is applied.
        offsetHelper!!.onViewLayout()

        // And apply the pending top and bottom offset
        if (pendingTopAndBottomOffset != 0) {
            offsetHelper!!.setTopAndBottomOffset(pendingTopAndBottomOffset)
            // Cleared so the pending offset is applied only once.
            pendingTopAndBottomOffset = 0
        }
        if (pendingLeftRightOffset != 0) {
            offsetHelper!!.setLeftAndRightOffset(pendingLeftRightOffset)
            pendingLeftRightOffset = 0
        }
        // Always true, telling CoordinatorLayout that the behavior laid out the child.
        return true
    }

    open fun setTopAndBottomOffset(offset: Int): Boolean {
        return if (offsetHelper != null) {
            offsetHelper!!.setTopAndBottomOffset(offset)
        } else {
            // Deferred requests return false; otherwise the helper's own result is returned.
            pendingTopAndBottomOffset = offset
            false
        }
    }

}
