/*
 * Draws pinned headers over the top of a RecyclerView while it scrolls. On each draw it takes the
 * first visible child's position and asks the callback, for each header type in order, which
 * header position governs it. Each header found gets a view that is made once per type and reused.
 * The view is bound and measured to its share of the row, then placed to the right of the previous
 * one. One background rectangle as tall as the tallest padded header is painted first. The headers
 * are then drawn over it, and that height is kept for headerHeight().
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header above the first visible item pinned to the top of the list, one header per type side by
 * side (in [headerTypes] order, each as wide as its span size), drawn over [backgroundColor] with the given padding.
 */
class StickyHeaderItemDecoration(
    private val headerTypes: List<Int>,
    private val callback: Callback,
    private val horizontalPadding: Int,
    private val verticalPadding: Int,
    @ColorInt backgroundColor: Int
) : RecyclerView.ItemDecoration() {

    /**
     * The adapter's side: which rows are headers, which header governs a position, how many spans
     * it takes, and how to fill a header view.
     */
    interface Callback {
        fun isHeader(position: Int, type: Int): Boolean
        fun findHeaderPosition(startPosition: Int, type: Int): Int
        fun getHeaderSpanSize(headerPosition: Int, type: Int): Int
        fun bindHeader(header: View, headerPosition: Int, type: Int)
    }

    private val backgroundPaint = Paint().apply { color = backgroundColor }
    /**
     * One view per header type, created on first use from the adapter's own view holder for that
     * header's view type.
     */
    private val headerViews = mutableMapOf<Int, View>()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val firstChild = parent.getChildAt(0) ?: return
        val firstPosition = parent.getChildAdapterPosition(firstChild)
        if (firstPosition == RecyclerView.NO_POSITION) return
        // Outside a GridLayoutManager every header counts as spanning the one column.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        var left = parent.paddingLeft.toFloat()
        var height = 0
        val drawn = mutableListOf<Pair<View, Float>>()
        for (type in headerTypes) {
            val headerPosition = callback.findHeaderPosition(firstPosition, type)
            // A type with no header for this position is skipped and takes no width.
            if (headerPosition == RecyclerView.NO_POSITION) continue
            val header = headerViews.getOrPut(type) {
                adapter.createViewHolder(parent, adapter.getItemViewType(headerPosition)).itemView
            }
            callback.bindHeader(header, headerPosition, type)
            // Multiplies before dividing so integer division loses less: width 1000, span size 2
            // of 4 columns gives 500.
            val headerWidth = width * callback.getHeaderSpanSize(headerPosition, type) / spanCount
            header.measure(
                View.MeasureSpec.makeMeasureSpec(headerWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // The view is laid out at the origin, and its place comes from translating the canvas
            // when drawing.
            header.layout(0, 0, header.measuredWidth, header.measuredHeight)
            // The padding counts twice, above and below: a 40-pixel header with padding 8 gives
            // 56.
            height = maxOf(height, header.measuredHeight + 2 * verticalPadding)
            drawn.add(header to left)
            left += headerWidth
        }
        // With no header found nothing is drawn, and the height from the last draw stays.
        if (drawn.isEmpty()) return
        lastHeaderHeight = height
        c.drawRect(parent.paddingLeft.toFloat(), 0f, (parent.width - parent.paddingRight).toFloat(), height.toFloat(), backgroundPaint)
        for ((header, x) in drawn) {
            c.save()
            c.translate(x + horizontalPadding / 2f, verticalPadding.toFloat())
            header.draw(c)
            c.restore()
        }
    }

    companion object {
        /**
         * Kept in the companion, so every instance writes the same value and the last one drawn
         * wins.
         */
        private var lastHeaderHeight = 0

        /** The height of the sticky headers last drawn; 0 before any was. */
        fun headerHeight(): Int = lastHeaderHeight
    }
}
