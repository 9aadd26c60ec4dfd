/*
 * Paints a text view's text with a two-color linear gradient across its bounds, set as a shader on
 * its paint. The direction comes from an angle attribute mapped to a GradientDrawable orientation,
 * and updateShader turns that orientation plus the current width and height into gradient end
 * points. The shader is rebuilt whenever a color or the angle changes and whenever layout changes
 * the bounds. The two colors are kept across instance-state save and restore through SavedState.
 */
package com.dalrania.android.views.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R

class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    private var angle: Int = 0
    /**
     * Setting either color rebuilds the shader and redraws; the gradient appears only once both
     * are non-null.
     */
    @ColorInt
    var startColor: Int? = null
        set(value) {
            field = value
            updateShader()
            invalidate()
        }

    @ColorInt
    var endColor: Int? = null
        set(value) {
            field = value
            updateShader()
            invalidate()
        }
    private var orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView, 0, 0)

            try {
                // The angle is applied before the colors, so the orientation is in place when the
                // color setters build the shader.
                setAngle(ta.getInt(R.styleable.GradientTextView_angle, 0))
                val start = ta.getColor(R.styleable.GradientTextView_start_color, Color.WHITE)
                val end = ta.getColor(R.styleable.GradientTextView_end_color, Color.WHITE)
                // Opaque white is the attribute default and is treated as not set, so a white end
                // of the gradient cannot come from XML.
                if (start != Color.WHITE) {
                    startColor = start
                }
                if (end != Color.WHITE) {
                    endColor = end
                }
            } finally {
                ta.recycle()
            }
        }
    }

    private fun updateShader() {
        // With a color missing, the shader is cleared and the text draws in its normal color.
        if (startColor != null && endColor != null) {
            val left = 0
            val top = 0
            // Uses the current size; before the first layout the width and height are 0, so
            // onLayout rebuilds the shader once the bounds change.
            val right = width
            val bottom = height
            val x0: Int
            val y0: Int
            val x1: Int
            val y1: Int
            when (orientation) {
                GradientDrawable.Orientation.TOP_BOTTOM -> {
                    x0 = left
                    y0 = top
                    x1 = left
                    y1 = bottom
                }
                GradientDrawable.Orientation.TR_BL -> {
                    x0 = right
                    y0 = top
                    x1 = left
                    y1 = bottom
                }
                GradientDrawable.Orientation.RIGHT_LEFT -> {
                    x0 = right
                    y0 = top
                    x1 = left
                    y1 = top
                }
                GradientDrawable.Orientation.BR_TL -> {
                    x0 = right
                    y0 = bottom
                    x1 = left
                    y1 = top
                }
                GradientDrawable.Orientation.BOTTOM_TOP -> {
                    x0 = left
                    y0 = bottom
                    x1 = left
                    y1 = top
                }
                GradientDrawable.Orientation.BL_TR -> {
                    // Example: angle 45 on a 200 by 50 view runs from (0, 50) to (200, 0),
                    // bottom-left to top-right.
                    x0 = left
                    y0 = bottom
                    x1 = right
                    y1 = top
                }
                GradientDrawable.Orientation.LEFT_RIGHT -> {
                    x0 = left
                    y0 = top
                    x1 = right
                    y1 = top
                }
                else -> {
                    // Reached by TL_BR (angle 315): top-left to bottom-right corner.
                    x0 = left
                    y0 = top
                    x1 = right
                    y1 = bottom
                }
            }

            // CLAMP extends the start and end colors past the end points.
            paint.shader = LinearGradient(
                x0.toFloat(),
                y0.toFloat(),
                x1.toFloat(),
                y1.toFloat(),
                startColor!!,
                endColor!!,
                Shader.TileMode.CLAMP
            )
        } else {
            paint.shader = null
        }
    }

    private fun setAngle(angle: Int) {
        this.angle = angle;
        // Only multiples of 45 from 0 to 315 are mapped; any other value keeps the previous
        // orientation, LEFT_RIGHT by default, while angle still stores it.
        when (this.angle) {
            0 -> orientation = GradientDrawable.Orientation.LEFT_RIGHT
            45 -> orientation = GradientDrawable.Orientation.BL_TR
            90 -> orientation = GradientDrawable.Orientation.BOTTOM_TOP
            135 -> orientation = GradientDrawable.Orientation.BR_TL
            180 -> orientation = GradientDrawable.Orientation.RIGHT_LEFT
            225 -> orientation = GradientDrawable.Orientation.TR_BL
            270 -> orientation = GradientDrawable.Orientation.TOP_BOTTOM
            315 -> orientation = GradientDrawable.Orientation.TL_BR
        }

        updateShader()
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilt only when the bounds changed, avoiding a new LinearGradient on every layout
        // pass.
        if (changed) {
            updateShader()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // -1 marks a color that was null when saved; it equals opaque white, so white is never
            // restored, matching how init ignores white.
            if (state.startId != -1) {
                startColor = state.startId
            }
            if (state.endId != -1) {
                endColor = state.endId
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable =
        SavedState(super.onSaveInstanceState()).also { savedState ->
            savedState.startId = startColor ?: -1
            savedState.endId = endColor ?: -1
        }

    class SavedState : View.BaseSavedState, Parcelable {

        var startId = -1
        var endId = -1

        override fun toString(): String {
            return "SavedState(startId=$startId, endId=$endId)"
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel) = SavedState(parcel)
            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }

        constructor(source: Parcel) : super(source) {
            readFromParcel(source)
        }

        constructor(superState: Parcelable?) : super(superState)

        private fun readFromParcel(parcel: Parcel) {
            startId = parcel.readInt()
            endId = parcel.readInt()
        }

        /**
         * Written in the same order, start then end, that readFromParcel reads them after the
         * superclass data.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.apply {
                writeInt(startId)
                writeInt(endId)
            }
        }
    }
}
