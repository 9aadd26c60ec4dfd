/*
 * Keeps this view vertically offset to follow a swipe-refresh header in a CoordinatorLayout. It
 * depends on any sibling whose behavior is a VsSwipeRefreshHeaderBehavior. Each time that sibling
 * changes, it moves this view by the header behavior's corner offset.
 */
package com.dalrania.android.views.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class VsSwipeRefreshViewBehavior : ViewOffsetBehavior<View> {

    constructor(): super()

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    private fun getDependencyBehavior(dependency: View): CoordinatorLayout.Behavior<View>? {
        // Returns null for views whose params are not CoordinatorLayout params, so layoutDependsOn
        // answers false for them.
        val params: CoordinatorLayout.LayoutParams = dependency.layoutParams as? CoordinatorLayout.LayoutParams ?: return null
        return params.behavior
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return getDependencyBehavior(dependency) is VsSwipeRefreshHeaderBehavior
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Uses an offset of 0 if the behavior is not a header behavior, and passes back
        // setTopAndBottomOffset's result as the changed flag.
        return setTopAndBottomOffset((getDependencyBehavior(dependency) as? VsSwipeRefreshHeaderBehavior)?.getCornerOffset() ?: 0)
    }
}
