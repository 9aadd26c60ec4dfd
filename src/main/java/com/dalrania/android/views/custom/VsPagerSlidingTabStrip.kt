/*
 * Builds one equal-width TextView tab per adapter page, where a tap sets the pager's current item.
 * pageListener is the only listener this strip adds to the pager; it bolds the selected tab and
 * forwards every callback to delegate. Because of that, delegate may be set before or after
 * setViewPager. Tabs reflect the adapter as it was when setViewPager ran; call it again after the
 * pages change.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs, one per page of a ViewPager, titled by its adapter; a tap shows that page, the shown page's tab is
 * bold. Page changes are passed on to the listener set with [setOnPageChangeListener].
 */
class VsPagerSlidingTabStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Kept so that a later setViewPager can detach from it.
     */
    private var pager: ViewPager? = null
    private var delegate: ViewPager.OnPageChangeListener? = null

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            delegate?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            markSelected(position)
            delegate?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            delegate?.onPageScrollStateChanged(state)
        }
    }

    init {
        orientation = HORIZONTAL
    }

    fun setViewPager(viewPager: ViewPager) {
        // Detaching first means switching pagers, or setting the same one twice, never leaves an
        // extra listener.
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        viewPager.addOnPageChangeListener(pageListener)
        removeAllViews()
        // Without an adapter, the strip stays empty but still forwards page changes.
        val adapter = viewPager.adapter ?: return
        for (position in 0 until adapter.count) {
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(TextView(context).apply {
                text = adapter.getPageTitle(position)
                gravity = Gravity.CENTER
                setOnClickListener { viewPager.currentItem = position }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // Marks the current page now, so the right tab is bold before any page change.
        markSelected(viewPager.currentItem)
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        delegate = listener
    }

    private fun markSelected(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.apply {
                // Children that are not TextViews are skipped; a position outside the tabs leaves
                // none bold.
                isSelected = i == position
                setTypeface(null, if (i == position) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }
}
