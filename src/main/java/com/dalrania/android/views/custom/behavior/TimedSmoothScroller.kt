/*
 * A LinearSmoothScroller whose speed comes from a known distance and duration; it ends with the
 * target at the top and asks the layout manager for the direction.
 */
package com.dalrania.android.views.custom.behavior

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Scrolls the [distance] pixels to the target position in about [duration] milliseconds, snapping it to the top. */
class TimedSmoothScroller(
    context: Context?,
    private val layoutManager: RecyclerView.LayoutManager,
    private val distance: Int,
    private val duration: Int
) : LinearSmoothScroller(context) {

    /**
     * Milliseconds per pixel: 500 ms over 1000 px gives 0.5. A distance of 0 or less keeps the
     * default speed.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        if (distance > 0) duration.toFloat() / distance else super.calculateSpeedPerPixel(displayMetrics)

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    /**
     * Null when the layout manager gives no scroll vectors.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int) =
        (layoutManager as? RecyclerView.SmoothScroller.ScrollVectorProvider)?.computeScrollVectorForPosition(targetPosition)
}
