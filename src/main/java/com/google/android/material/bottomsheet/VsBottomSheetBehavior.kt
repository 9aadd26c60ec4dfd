/*
 * Lets a bottom sheet find its nested scrolling child inside a ViewPager by descending into the
 * focused page, or else the child at the current index. updateScrollingChild reruns that search
 * from the sheet view and replaces the stored weak reference. It can therefore be called again
 * after the pager changes pages.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

class VsBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun updateScrollingChild() {
        // viewRef may be null before the sheet view is set. findScrollingChild then receives null
        // and the base search decides the result.
        val scrollingChild = findScrollingChild(viewRef?.get())
        nestedScrollingChildRef = WeakReference(scrollingChild)
    }

    @VisibleForTesting
    override fun findScrollingChild(view: View?): View? {


        return when (view) {
            is ViewPager -> {
                var scrollingViewPagerChild = view.focusedChild
                if (scrollingViewPagerChild == null) {
                   //This is a fallback here
                   scrollingViewPagerChild = view.getChildAt(view.currentItem)
                }
                if (scrollingViewPagerChild != null) {
                    // If the chosen page holds no scrolling view, the search falls back to the
                    // base search starting from the pager itself.
                    findScrollingChild(scrollingViewPagerChild) ?: super.findScrollingChild(view)
                } else {
                    super.findScrollingChild(view)
                }
            }
            else -> {
                super.findScrollingChild(view)
            }
        }
    }
}
