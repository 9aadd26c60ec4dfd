/*
 * Lets an AppBarLayout expand when the user keeps scrolling toward the top after the scrolling
 * content has reached its top. The base behavior handles the pre-scroll first. Any downward scroll
 * it left unconsumed is then applied to the app bar, limited by the nested scroll range.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NestedAppBarBehavior : AppBarLayout.Behavior {

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A SwipeRefreshLayout is asked about its child. Every other view, including RecyclerView,
     * uses canScrollVertically(-1), which is false at the top.
     */
    private fun isTargetViewAtTop(target: View): Boolean {

        if (target is SwipeRefreshLayout) {
           return !target.canChildScrollUp()
        }
        else if (target is RecyclerView) {
            return !target.canScrollVertically(-1)
        }
        else {
           return !target.canScrollVertically(-1)
        }

    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Applies only when dy is negative, the base consumed nothing, the target is at its top
        // and the offset is not 0. The scroll is clamped between -downNestedScrollRange and 0.
        if (dy < 0 && consumed[1] == 0 && isTargetViewAtTop(target) && topBottomOffsetForScrollingSibling != 0) {
            consumed[1] = scroll(
                coordinatorLayout, child, dy,
                -child.downNestedScrollRange, 0
            )
        }
    }

}
