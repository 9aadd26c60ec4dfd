/*
 * Fills a right triangle with a translucent grey: the top edge spans the full width and the long
 * side runs from the top-right corner down to the bottom-left corner, so the lower-right half
 * stays empty. The paint and path are reused on every draw, and the corners come from the current
 * width and height.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import com.dalrania.android.R
import unnamed.getColorCompat

class HomeUnderlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val paint: Paint = Paint().apply {
        this.color = context.getColorCompat(R.color.transparentGray6)
        this.style = Paint.Style.FILL
    }
    val path: Path = Path()
    /**
     * Left at (0, 0), which closes the triangle at the origin.
     */
    private val topLeftPoint: Point = Point()
    private val topRightPoint: Point = Point()
    private val bottomLeftPoint: Point = Point()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Calculate the slanted points
        topRightPoint.set(width, 0)
        bottomLeftPoint.set(0, height)

        // Build the path
        path.reset()
        path.moveTo(0F, 0F)
        path.lineTo(topRightPoint.x.toFloat(), topRightPoint.y.toFloat())
        path.lineTo(bottomLeftPoint.x.toFloat(), bottomLeftPoint.y.toFloat())
        path.lineTo(topLeftPoint.x.toFloat(), topLeftPoint.y.toFloat())
        path.close()

        // Draw underlay
        canvas?.drawPath(path, paint)
    }
}
