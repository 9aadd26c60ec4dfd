/*
 * Re-measures a view tree and shrinks wrap_content views to their measured size, without waiting
 * for a full layout pass. wrapContentAgain measures the root first, then recurseWrapContent walks
 * the visible views, moving edges with layout(). Finally a normal layout is requested so the
 * framework settles the tree.
 */
package com.dalrania.android.utils

import android.view.View
import android.view.ViewGroup

class LayoutContentWrapper {

    private fun recurseWrapContent(view: View) {
        // A GONE view and its whole subtree are skipped.
        if (view.visibility == View.GONE) return

        var newRight: Int
        var newBottom: Int
        var changed = false
        val layoutParams = view.layoutParams
        val widthWrap = (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT)
        val heightWrap = (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)
        if (widthWrap || heightWrap) {
            newRight = view.right
            newBottom = view.bottom
            // A zero measured size leaves that edge unchanged, so an unmeasured view keeps its
            // current bounds.
            if (widthWrap && view.measuredWidth > 0) {
                newRight = view.left + view.measuredWidth
                changed = true
            }
            if (heightWrap && view.measuredHeight > 0) {
                newBottom = view.top + view.measuredHeight
                changed = true
            }
            if (changed) {
                view.layout(view.left, view.top, newRight, newBottom)
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                recurseWrapContent(view.getChildAt(i))
            }
        }
    }

    fun wrapContentAgain(viewGroup: ViewGroup?) {
        viewGroup?.let { view ->
            val widthSpec = if (view.layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && view.width > 0)
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            else
                0
            view.measure(widthSpec, 0)
            recurseWrapContent(view)
            view.requestLayout()
        }
    }
}
