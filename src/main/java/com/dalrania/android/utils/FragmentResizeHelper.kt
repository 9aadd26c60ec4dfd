/*
 * Resizes a fragment's container when the visible window area shrinks, for example when a soft
 * keyboard opens. A global-layout listener calls adjustResize. adjustResize compares the bottom of
 * the visible window frame with the container's height. If more than a quarter of the container is
 * hidden, the container's layout height is cut to the visible part; otherwise the height saved at
 * construction is restored. The listener is added in init, re-added when the view attaches and
 * removed when it detaches.
 */
package com.dalrania.android.utils

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.Fragment

class FragmentResizeHelper(
    val fragment: Fragment,
    val container: ViewGroup
) {

    private var mNavBarHeight = 0
    /**
     * This is the container's own params object, so changing its height resizes the container once
     * a layout is requested.
     */
    private val fragmentLayoutParams: ViewGroup.LayoutParams = container.layoutParams
    /**
     * Starts at 0, so the first layout pass always runs the resize logic.
     */
    private var usableHeightPrevious = 0
    /**
     * The height captured at construction, possibly a LayoutParams constant such as MATCH_PARENT,
     * is restored once the shrink no longer applies.
     */
    private val containerHeight: Int = container.layoutParams.height

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            adjustResize()
        }
    }

    init {
        mNavBarHeight = getNavigationBarSize(fragment.requireContext()).y

        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing the listener before adding it keeps it from being registered twice when
                // the view reattaches.
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }

    companion object {
        @SuppressWarnings("deprecation")
        private fun getScreenSize(context: Context, useRealSize: Boolean): Point {
            val windowManager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val point = Point()
            if (useRealSize) {
                display.getRealSize(point)
            } else {
                display.getSize(point)
            }
            return point
        }

        /**
         * Получить размеры навигационной панели
         */
        fun getNavigationBarSize(context: Context): Point {
            val appUsableSize: Point = getScreenSize(context, false)
            val realScreenSize: Point =
                getScreenSize(context, true)

            // navigation bar on the side
            if (appUsableSize.x < realScreenSize.x) { return Point(
                realScreenSize.x - appUsableSize.x,
                appUsableSize.y
            ) }

            // navigation bar at the bottom
            return if (appUsableSize.y < realScreenSize.y) {
                Point(
                    appUsableSize.x,
                    realScreenSize.y - appUsableSize.y
                )
            }

            // navigation bar is not present
            else Point()
        }
    }

    private fun computeUsableHeight(): Int {
        val visibleFrame = Rect()
        container.getWindowVisibleDisplayFrame(visibleFrame)
        // The bottom edge of the visible window frame serves as the usable height.
        return visibleFrame.bottom + 0
    }

    fun adjustResize(): ViewGroup.LayoutParams {

        val usableHeightNow: Int = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            val containerHeight: Int = container.height

            // For example, with a container of 2000 px and a visible bottom of 1200, the keyboard
            // height is 800, which is more than 500 (a quarter of 2000), so the height is set to
            // 1200.
            val keyboardHeight = containerHeight - usableHeightNow
            if (keyboardHeight > containerHeight / 4) {

                fragmentLayoutParams.height = containerHeight - keyboardHeight

            }
            else {

                fragmentLayoutParams.height = this.containerHeight

            }
            // Required so the changed params take effect.
            container.requestLayout()

            usableHeightPrevious = usableHeightNow
        }
        return fragmentLayoutParams
    }

}
