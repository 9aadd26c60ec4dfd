/*
 * A view that reserves vertical space for the status bar. The callback registered with
 * doOnApplyWindowInsets writes the top system window inset into the layout params height, and
 * onMeasure turns that height into the measured height. Positive heights are cached in lastHeight.
 * When the use-last-height attribute is set, later passes reuse the cached value. In the layout
 * editor the platform status_bar_height dimension is used instead.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dalrania.android.R
import unnamed.doOnApplyWindowInsets

class VsStatusBarView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Read from the first VsStatusBarView attribute; it stays false when the view is built without
     * an attribute set.
     */
    private var useLastHeight: Boolean = false
    var lastHeight: Int? = null

    init {
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.VsStatusBarView, 0, 0)
            try {
                useLastHeight = arr.getBoolean(0, false)
            } finally {
                arr.recycle()
            }
        }

        doOnApplyWindowInsets { _, insets, _ ->
            layoutParams = layoutParams?.apply {
                height = insets.systemWindowInsetTop
            }
        }
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when no id is found;
     * only the edit-mode branch of onMeasure uses it.
     */
    private fun getStatusBarHeight(): Int = resources.let {
        val resourceId = it.getIdentifier("status_bar_height", "dimen", "android")

        if (resourceId > 0) {
            it.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isInEditMode) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getStatusBarHeight(), heightMeasureSpec))
            return
        }

        // Height comes from the layout params until a positive value is cached. For example,
        // lp.height 72 caches 72, and with useLastHeight on, later passes skip this branch even if
        // the params change. Missing params or WRAP_CONTENT give height 0 and cache nothing.
        if (!useLastHeight || lastHeight == null) {
            val lp = layoutParams
            val measuredHeight = if (lp != null && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) lp.height else 0

            if (measuredHeight > 0) {
                lastHeight = measuredHeight
            }

            setMeasuredDimension(
                    View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                    MeasureSpec.makeMeasureSpec(
                            measuredHeight,
                            heightMeasureSpec
                    )
            )
            return
        }

        setMeasuredDimension(
                View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                MeasureSpec.makeMeasureSpec(
                        lastHeight!!,
                        heightMeasureSpec
                )
        )
    }
}
