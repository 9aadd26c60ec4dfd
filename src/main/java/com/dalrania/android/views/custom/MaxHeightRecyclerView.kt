/*
 * Caps a RecyclerView's height at maxHeight by rewriting the height measure spec before normal
 * measuring.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R

class MaxHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Pixels read from the maxHeight attribute; a value of 0 or less leaves measuring unchanged.
     */
    var maxHeight: Int = -1

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView, defStyleAttr, 0)
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_maxHeight, -1)
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = heightMeasureSpec

        if (maxHeight > 0) {
            val hSize = MeasureSpec.getSize(height)
            val hMode = MeasureSpec.getMode(height)

            // With maxHeight 500: AT_MOST 800 becomes AT_MOST 500, UNSPECIFIED becomes AT_MOST
            // 500, EXACTLY 400 stays EXACTLY 400, and EXACTLY 900 becomes EXACTLY 500.
            when (hMode) {
                MeasureSpec.AT_MOST -> height = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight), MeasureSpec.AT_MOST)
                MeasureSpec.UNSPECIFIED -> height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                MeasureSpec.EXACTLY -> height = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight), MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, height)
    }
}
