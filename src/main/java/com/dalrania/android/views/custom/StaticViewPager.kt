/*
 * A ViewPager whose swipe paging can be switched off: while disableScroll is true, both touch
 * hooks return false without reaching ViewPager.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class StaticViewPager(context: Context, attributeSet: AttributeSet) : ViewPager(context, attributeSet) {

    /**
     * Starts true, so swiping stays off until cleared.
     */
    var disableScroll = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (disableScroll) false else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (disableScroll) false else super.onTouchEvent(ev)
    }

}
