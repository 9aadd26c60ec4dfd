// Stand-in for Google's flexbox-layout FlexboxLayoutManager (com.google.android.flexbox), which no registry reachable
// here serves. It keeps the setters the app calls and lays items out in rows that wrap, like a row-wrap flexbox.
package com.google.android.flexbox

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** Lays items left to right and starts a new line when the next item does not fit; the lines are centred or start-aligned. */
class FlexboxLayoutManager(@Suppress("UNUSED_PARAMETER") context: Context) : RecyclerView.LayoutManager() {

    var flexDirection = FlexDirection.ROW
    var flexWrap = FlexWrap.WRAP
    var justifyContent = JustifyContent.FLEX_START

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val width = this.width - paddingLeft - paddingRight
        var top = paddingTop
        var index = 0
        while (index < state.itemCount) {
            val line = mutableListOf<android.view.View>()
            var lineWidth = 0
            var lineHeight = 0
            while (index < state.itemCount) {
                val view = recycler.getViewForPosition(index)
                addView(view)
                measureChildWithMargins(view, 0, 0)
                val w = getDecoratedMeasuredWidth(view) + margins(view)
                if (line.isNotEmpty() && (flexWrap == FlexWrap.WRAP && lineWidth + w > width)) {
                    removeAndRecycleView(view, recycler)
                    break
                }
                line.add(view)
                lineWidth += w
                lineHeight = maxOf(lineHeight, getDecoratedMeasuredHeight(view))
                index++
            }
            var left = paddingLeft + if (justifyContent == JustifyContent.CENTER) maxOf(0, (width - lineWidth) / 2) else 0
            line.forEach { view ->
                val lp = view.layoutParams as RecyclerView.LayoutParams
                val w = getDecoratedMeasuredWidth(view)
                layoutDecoratedWithMargins(view, left, top, left + w + margins(view), top + getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin)
                left += w + margins(view)
            }
            top += lineHeight
        }
    }

    private fun margins(view: android.view.View): Int =
        (view.layoutParams as RecyclerView.LayoutParams).let { it.leftMargin + it.rightMargin }
}

object FlexDirection {
    const val ROW = 0
}

object FlexWrap {
    const val WRAP = 1
}

object JustifyContent {
    const val FLEX_START = 0
    const val CENTER = 2
}
