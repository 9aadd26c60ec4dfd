package com.dalrania.android.views.managers

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.views.custom.behavior.TimedSmoothScroller

class FastScrollingLayoutManager protected constructor() : LinearLayoutManager(null) {

    private var context: Context? = null

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Positions from 0 up to but not including itemCount are scrolled to. Anything outside that
        // range is ignored.
        if (position < 0 || position >= itemCount) {
            return
        }

        // With no child laid out there is no height to estimate from, so nothing scrolls.
        val child = recyclerView.getChildAt(0) ?: return

        // Estimate the distance from the first visible child's height; fall back to its offset when already at the target row.
        val childHeight = child.height
        // Assumes every row is as tall as the first visible child. For example, first child at
        // position 2, target 7 and height 100 give 5 × 100 = 500 px.
        var distanceToScroll = Math.abs((recyclerView.getChildLayoutPosition(child) - position) * childHeight)
        if (distanceToScroll == 0) {
            distanceToScroll = Math.abs(child.y).toInt()
        }
        val scroller: RecyclerView.SmoothScroller = TimedSmoothScroller(context, this, distanceToScroll, SCROLL_DURATION)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    companion object {
        private const val SCROLL_DURATION = 200
    }
}
