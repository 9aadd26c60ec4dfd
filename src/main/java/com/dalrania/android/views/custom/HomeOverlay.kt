/*
 * Draws a background image clipped to a four-sided shape whose bottom edge rises toward the right.
 * Each draw takes the parent's measured size, falling back to this view's own, seeds the slant
 * offset, rebuilds the path from the corner points, then decodes and scales the image once and
 * keeps it. Reading slantY can advance the shared offset, so the bottom-right corner settles over
 * successive draws.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.dalrania.android.R
import com.dalrania.android.utils.BitmapDownscaler

class HomeOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }
    private val path: Path = Path()
    /**
     * Never set, so the path closes back at (0, 0).
     */
    private val topLeftPoint: Point = Point()
    private val topRightPoint: Point = Point()
    private val bottomRightPoint: Point = Point()
    private val bottomLeftPoint: Point = Point()
    private var slantOffset: Int = 0
    private var parentHeight: Int = 0
    private var parentWidth: Int = 0

    private var overlayBitmap: Bitmap? = null

    companion object {
        private fun dpToPx(dp: Float, context: Context): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, context.resources.displayMetrics).toInt()
        }

        /**
         * Each of the first three sizes is rounded to whole pixels, while the medium and regular
         * sizes are added as floats and truncated once.
         */
        fun getHeaderHeight(context: Context): Int {
            return context.resources.getDimensionPixelSize(R.dimen.standardMarginSmall) +
                    context.resources.getDimensionPixelSize(R.dimen.standardMarginLarge) +
                    context.resources.getDimensionPixelSize(R.dimen.fragmentWithHeaderTitleBoldSize) +
                    (context.resources.getDimension(R.dimen.fragmentWithHeaderTitleMediumSize) + context.resources.getDimension(R.dimen.fragmentWithHeaderTitleRegularSize)).toInt()
        }
    }

    /**
     * Reading this can change slantOffset. With parentHeight 1000 the threshold is 70: a starting
     * offset of 70 does not pass it, so this returns height minus 70 and bumps the offset by 3,
     * and later reads return height minus 73. Below a parent height of 334 the step truncates to 0
     * and the offset stays where it is.
     */
    private val slantY: Int
        get() = if (slantOffset > parentHeight * .07) {
            height - slantOffset
        } else {
            // Grow the offset a little on each draw until it passes 7% of the parent's height
            val y = height - slantOffset
            slantOffset += (parentHeight * .003).toInt()
            y
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Get dimensions
        parentHeight = if ((parent as View).measuredHeight > 0) {
            (parent as View).measuredHeight
        } else {
            measuredHeight
        }
        parentWidth = if ((parent as View).measuredWidth > 0) {
            (parent as View).measuredWidth
        } else {
            measuredWidth
        }

        // Both sizes are zero before layout, and createScaledBitmap rejects a zero size, so
        // nothing is drawn until then.
        if (parentHeight == 0 || parentWidth == 0) return

        // Only when this view is not as tall as its parent
        if (slantOffset == 0 && measuredHeight != parentHeight) {
            // Start the slant a small amount off the bottom
            slantOffset = (parentHeight * .07).toInt()
        }

        // Calculate the slanted points
        topRightPoint.set(measuredWidth, 0)
        // The right edge ends slantOffset pixels above the bottom-left corner, which is what tilts
        // the bottom edge.
        bottomRightPoint.set(measuredWidth, slantY)
        bottomLeftPoint.set(0, measuredHeight)

        // Build the path
        path.reset()
        path.moveTo(0F, 0F)
        path.lineTo(topRightPoint.x.toFloat(), topRightPoint.y.toFloat())
        path.lineTo(bottomRightPoint.x.toFloat(), bottomRightPoint.y.toFloat())
        path.lineTo(bottomLeftPoint.x.toFloat(), bottomLeftPoint.y.toFloat())
        path.lineTo(topLeftPoint.x.toFloat(), topLeftPoint.y.toFloat())
        path.close()

        // Process image
        if (overlayBitmap == null) {
            // Runs on the first draw that gets this far; the copy scaled to the parent is kept, so
            // later size changes reuse it.
            val decoder = BitmapDownscaler(resources, R.drawable.bg_feed, 460, 860)
            val decodedOverlay = decoder.toBitmap()
            overlayBitmap = Bitmap.createScaledBitmap(decodedOverlay, parentWidth, parentHeight, true)
            decodedOverlay.recycle()
        }

        // Draw overlay
        canvas?.drawPath(path, paint)
        // Filling first and then clipping keeps the parent-sized bitmap inside the slanted shape,
        // and the clip stays on the canvas for the rest of this draw.
        canvas?.clipPath(path)
        canvas?.drawBitmap(overlayBitmap!!, 0F, 0F, paint)
    }
}
