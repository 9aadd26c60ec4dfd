/*
 * Keeps a scrolling view below an AppBarLayout at least as tall as the space the bar leaves in the
 * CoordinatorLayout, and turns its nested scrolling off while it has nothing to scroll. Both
 * layout passes and dependency changes go through adjustMinHeight, which works out the free height
 * and passes it to updateChildHeight. lastLayoutHeight carries over between calls, so the explicit
 * height is reapplied only when the parent's measured height changes.
 */
package com.dalrania.android.views.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.children

import com.google.android.material.appbar.AppBarLayout

class MinHeightScrollingViewBehavior : AppBarLayout.ScrollingViewBehavior {

    /**
     * Parent measured height at the last explicit height override; it starts at 0, so the first
     * call with a measured parent always applies the height.
     */
    private var lastLayoutHeight = 0

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun findAppBarLayout(layout: CoordinatorLayout): View? {
        // Takes the first direct AppBarLayout child; when there is none, onLayoutChild skips the
        // adjustment.
        return layout.children.firstOrNull { it is AppBarLayout }
    }

    private fun updateChildHeight(layout: CoordinatorLayout, child: View,
                                  enableNested: Boolean, height: Int): Boolean {
        var changed = false
        if (child is NestedScrollingChild) {
            val nestedChild = child
            if (enableNested != nestedChild.isNestedScrollingEnabled) {
                nestedChild.isNestedScrollingEnabled = enableNested
                changed = true
            }
        }
        val heightState = when {
            // MATCH_PARENT only when nested scrolling is on and the child is taller than the
            // parent; otherwise WRAP_CONTENT.
            enableNested && layout.measuredHeight < child.measuredHeight -> ViewGroup.LayoutParams.MATCH_PARENT
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (child.layoutParams.height != heightState) {
            child.layoutParams = child.layoutParams.apply { this.height = heightState }
            changed = true
        }

        // When the parent's height has changed, this explicit height overrides the MATCH_PARENT or
        // WRAP_CONTENT value set just above; reassigning layoutParams makes the view pick up the
        // change made in place.
        if (lastLayoutHeight != layout.measuredHeight) {
            child.layoutParams.height = height
            child.layoutParams = child.layoutParams
            lastLayoutHeight = layout.measuredHeight
            changed = true
        }

        return changed
    }

    private fun adjustMinHeight(layout: CoordinatorLayout, appBar: View, child: View): Boolean {
        // Example: a parent of 1000, an app bar of 300 and overlayTop 0 give 700, so a child
        // measured at 500 gets minimumHeight 700 and nested scrolling off.
        val newMinHeight = layout.measuredHeight - appBar.measuredHeight + overlayTop

        when {
            newMinHeight > 0 && newMinHeight != child.minimumHeight && child.measuredHeight <= newMinHeight -> {
                child.minimumHeight = newMinHeight

                return updateChildHeight(layout, child, false, newMinHeight)
            }
            else -> {
                if (child.measuredHeight < layout.measuredHeight && child.minimumHeight != child.measuredHeight) {
                    child.minimumHeight = child.measuredHeight
                }
                // Nested scrolling stays on only while the child is at least the free height, for
                // example a 900 child against 700.
                return updateChildHeight(layout, child, child.measuredHeight >= newMinHeight, newMinHeight)
            }
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View,
                                        dependency: View): Boolean {
        super.onDependentViewChanged(parent, child, dependency)
        // The super result is dropped; the returned flag reports whether adjustMinHeight changed
        // the child.
        return adjustMinHeight(parent, dependency, child)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val didLayout = super.onLayoutChild(parent, child, layoutDirection)
        val appBarLayout = findAppBarLayout(parent)
        if (appBarLayout != null) {
            adjustMinHeight(parent, appBarLayout, child)
        }
        return didLayout
    }

}
