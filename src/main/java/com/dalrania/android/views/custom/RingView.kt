/*
 * Draws a ring as two stroked arcs: a full circle in primaryColor, then the unfilled part drawn
 * over it in remainingColor, starting at angleStart + angle. angle comes from amount / maxAmount
 * and is capped at 360. Each property setter updates its paint or the angle and invalidates.
 * setAmountAnimated moves amount through a ValueAnimator, which is cancelled when the view is
 * detached.
 */
package com.dalrania.android.views.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator

import com.dalrania.android.R

open class RingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    var primaryColor = Color.BLACK
        set(value) {
            field = value
            primaryPaint.color = value
            invalidate()
        }

    var remainingColor = Color.GRAY
        set(value) {
            field = value
            remainingPaint.color = value
            invalidate()
        }

    var strokeWidth = 20f
        set(value) {
            field = value
            primaryPaint.strokeWidth = value
            remainingPaint.strokeWidth = value
            invalidate()
        }

    var amount = 0f
        set(value) {
            field = value
            updateAngle()
            invalidate()
        }

    var maxAmount = 1f
        set(value) {
            field = value
            updateAngle()
            invalidate()
        }

    var angle = 0f
        set(value) {
            field = value
            invalidate()
        }

    var angleStart = -90f
        set(value) {
            field = value
            invalidate()
        }

    private fun updateAngle() {
        // Amount 3 of 4 gives 270. Amount 5 of 4 gives 450, capped to 360. A negative amount is
        // not clamped.
        angle = Math.min((amount / maxAmount) * 360f, 360f)
    }

    private val primaryPaint = Paint()
    private val remainingPaint = Paint()
    private var animator: ValueAnimator? = null
    private val drawingRect = Rect()

    /**
     * A running animation is cancelled first. from defaults to the current amount, and onChange
     * runs after amount is updated on each frame.
     */
    fun setAmountAnimated(from: Float = amount, to: Float, duration: Long, onChange: (ValueAnimator) -> Unit = {}): Unit {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener {
                amount = it.animatedValue as Float
                onChange(it)
            }
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Stops frame updates once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getDrawingRect(drawingRect)
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // view: width 20 insets 10 px per side.
        val rect = RectF(drawingRect).apply {
            inset(strokeWidth / 2, strokeWidth / 2)
        }
        // Canvas angles start at 3 o'clock and run clockwise, so -90 is the top. With angle 90,
        // the remaining arc starts at 0 and sweeps 270.
        canvas.drawArc(rect, angleStart, 360f, false, primaryPaint)
        if (angle < 360) {
            canvas.drawArc(rect, angleStart + angle, 360 - angle, false, remainingPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The outline is an oval over the whole drawing rect, rebuilt from the current bounds when
        // requested.
        outlineProvider = OvalOutlineProvider()
    }

    private inner class OvalOutlineProvider : ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            val path = Path()
            getDrawingRect(drawingRect)
            path.addOval(RectF(drawingRect), Path.Direction.CW)
            outline.setConvexPath(path)
        }
    }

    /**
     * This block sits below the paint fields because Kotlin runs initializers in textual order,
     * and the setters used here touch those paints.
     */
    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.RingView, 0, 0).apply {
                try {
                    val paintColor = getColor(R.styleable.RingView_primaryPaintColor, -1)
                    val remainingPaintColor = getColor(R.styleable.RingView_remainingPaintColor, -1)
                    // Checked with hasValue, since -1 is also opaque white.
                    if (hasValue(R.styleable.RingView_primaryPaintColor)) {
                        primaryColor = paintColor
                    }
                    if (hasValue(R.styleable.RingView_remainingPaintColor)) {
                        remainingColor = remainingPaintColor
                    }
                    // -1 serves as "not set", so an attribute given as exactly -1 is ignored.
                    // amount and maxAmount each recompute the angle as they are set.
                    val strokeWidth = getDimension(R.styleable.RingView_ringStrokeWidth, -1f)
                    if (strokeWidth != -1f) {
                        this@RingView.strokeWidth = strokeWidth
                    }
                    val amount = getFloat(R.styleable.RingView_amount, -1f)
                    if (amount != -1f) {
                        this@RingView.amount = amount
                    }

                    val maxAmount = getFloat(R.styleable.RingView_maxAmount, -1f)
                    if (maxAmount != -1f) {
                        this@RingView.maxAmount = maxAmount
                    }

                    val angleStart = getFloat(R.styleable.RingView_angleStart, -1f)
                    if (angleStart != -1f) {
                        this@RingView.angleStart = angleStart
                    }
                } finally {
                    recycle()
                }
            }
        }

        // Style, anti-aliasing and dither are set only here. Colour and width are set again in
        // case no attributes were given.
        primaryPaint.run {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
        }
        remainingPaint.run {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
        }
        primaryPaint.strokeWidth = strokeWidth
        remainingPaint.strokeWidth = strokeWidth
        primaryPaint.color = primaryColor
        remainingPaint.color = remainingColor
        // Recomputes the angle from the final amount and maxAmount.
        updateAngle()
    }
}
