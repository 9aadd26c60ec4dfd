/*
 * A ViewPager that sizes its height to its tallest attached page. onMeasure measures every child
 * with unbounded height and passes the maximum on as an exact height. Selecting a page requests a
 * new layout so the height is measured again.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager(context: Context, attributeSet: AttributeSet) :
    ViewPager(
        context,
        attributeSet
    ) {

    init {
        installPageChangeListener()
    }

    private fun installPageChangeListener() {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        var finalHeightSpec = heightMeasureSpec

        // Pages of heights 300 and 450 give an EXACTLY 450 spec. With no children, or with every
        // child at height 0, the incoming spec is used unchanged.
        children.forEach { child ->
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

            if (child.measuredHeight > maxHeight) {
                maxHeight = child.measuredHeight
                finalHeightSpec = MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY)
            }
        }

        super.onMeasure(widthMeasureSpec, finalHeightSpec)
    }
}
