/*
 * Lets a CoordinatorLayout sit inside another nested-scrolling parent. As a parent it still runs
 * its child behaviours, and as a child it passes the same scroll and fling events up through a
 * NestedScrollingChildHelper. Each callback from an inner scroller is handled here and forwarded
 * upward in a set order: pre-scrolls go to the outer parent first, while starts, scrolls and
 * flings go to the coordinator first. The dispatch, start, stop and enable methods only delegate
 * to the helper, which holds the nested-scroll state.
 */
package com.dalrania.android.views.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.coordinatorlayout.R

/**
 * A coordinator layout that implements [NestedScrollingChild2]
 */
class NestedCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @SuppressLint("PrivateResource") @AttrRes defStyleAttr: Int = R.attr.coordinatorLayoutStyle)
    : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild2, NestedScrollingChild3 {

    /**
     * Declared before init, so the helper exists when init calls the overridden setter.
     */
    private val childHelper = NestedScrollingChildHelper(this)

    init {
        // Turns on forwarding to an outer parent; while it is off, the helper's start and dispatch
        // calls do nothing and report false.
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int, consumed: IntArray) {
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return childHelper.hasNestedScrollingParent(type)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    /**
     * Both calls run before the results are combined, so the outer parent hears the fling even
     * when a behaviour used it; the fling counts as consumed if either side took it.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        val consumedByParent = super.onNestedFling(target, velocityX, velocityY, consumed)
        val consumedByChild = dispatchNestedFling(velocityX, velocityY, consumed)
        return consumedByChild || consumedByParent
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val consumedByParent = super.onNestedPreFling(target, velocityX, velocityY)
        val consumedByChild = dispatchNestedPreFling(velocityX, velocityY)
        return consumedByChild || consumedByParent
    }

    /**
     * The outer parent sees the pre-scroll first and writes what it used into consumed. The
     * behaviours get the scroll only if it took no vertical distance: an outer parent using 20 of
     * a dy of 50 leaves consumed[1] at 20, and the behaviours are skipped.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        this.dispatchNestedPreScroll(dx, dy, consumed, null, type)

        if (consumed[1] == 0) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

    /**
     * Behaviours react first, then the same consumed and unconsumed amounts go up unchanged, with
     * no window offset tracked.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)

        this.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type)
    }

    /**
     * Accepts when either the coordinator's behaviours or an outer parent take the scroll;
     * startNestedScroll links the outer parent for the dispatches that follow until the scroll
     * stops.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        val consumedByParent = super.onStartNestedScroll(child, target, axes, type)
        val consumedByChild = this.startNestedScroll(axes, type)
        return consumedByChild || consumedByParent
    }

    /**
     * Ends both the coordinator's own handling and the link to the outer parent for this input
     * type.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        this.stopNestedScroll(type)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return childHelper.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        childHelper.stopNestedScroll(type)
    }

    /**
     * The overloads without a type come from the older nested-scrolling interface, and the helper
     * treats them as touch scrolls.
     */
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent()
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)

        this.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        val consumedByParent = super.onStartNestedScroll(child, target, axes)
        val consumedByChild = this.startNestedScroll(axes)
        return consumedByChild or consumedByParent
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        this.stopNestedScroll()
    }

    /**
     * Same order as the typed version: the outer parent goes first, and the behaviours run only if
     * it took no vertical distance.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        this.dispatchNestedPreScroll(dx, dy, consumed, null)

        if (consumed[1] == 0) {
            super.onNestedPreScroll(target, dx, dy, consumed)
        }
    }

    /**
     * The consumed array is passed on so the outer parent can add what it uses to what the
     * behaviours already recorded.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        this.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type, consumed)
    }
}
