/*
 * A ProgressBar that draws a row of filled dots over its normal drawing, one dot per progress
 * unit, evenly spaced along the width. The dot radius scales with screen density and the scale
 * attribute, and the spacing shrinks by tickOffset. The dots are white until setCircleColor
 * changes the paint.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.dalrania.android.R
import com.dalrania.android.R.styleable

import unnamed.getColorCompat

class StampProgressIndicator : ProgressBar {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        initPaint()
    }

    private var tickRadius: Float = 0F
    private var scale: Float = 1.0f
    private var tickOffset: Float = 3f
    private var tickLength: Float = 0F
    lateinit var mTickPaint: Paint

    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            var typedArray: TypedArray? = null
            try {
                typedArray = context.obtainStyledAttributes(attrs, styleable.StampProgressIndicator, 0, 0)
                // Raw indexes are used, so they depend on the attribute order in the
                // StampProgressIndicator styleable.
                scale = typedArray.getFloat(1, scale)
                tickOffset = typedArray.getFloat(0, 3f)
            } finally {
                typedArray?.recycle()
            }
        }
    }

    private fun initPaint() {
        tickLength = 10F
        val density = resources.displayMetrics.density
        // Density 2 and scale 1 give a radius of 2.5 px.
        tickRadius = 0.5f + density * scale
        mTickPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.white)
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
        }
    }

    fun updateProgress(progress: Int) {
        setProgress(progress)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // initPaint always sets tickLength to 10, so this check passes.
        if (tickLength > 0) {
            val center = height / 2f
            val width = width
            // width / 10 is integer division. Width 500 and offset 3 give a step of 47, with dots
            // at 47, 94 and onward, stopping at the progress count or past the width.
            val stampIncrement = width / 10 - tickOffset
            var stampPosition = stampIncrement
            var i = 0
            while (stampPosition <= width && i < getProgress()) {
                canvas.drawCircle(stampPosition, center, tickRadius, mTickPaint)
                i++
                stampPosition += stampIncrement
            }
        }
    }

    fun setCircleColor(@ColorRes colorRes: Int) {
        // Only the paint changes, so the new colour appears on the next draw.
        mTickPaint.color = context.getColorCompat(colorRes)
    }
}
