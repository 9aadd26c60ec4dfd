/*
 * Moves a header view down from above the CoordinatorLayout's top as a downward touch drag runs
 * past the content's top, and back up on an upward drag. The header's position is kept in offset,
 * and its phase in state (IDLE, PULLING, READY, REFRESHING, RESETTING). onNestedScroll grows
 * offset, onNestedPreScroll shrinks it before the content scrolls, and onStopNestedScroll starts a
 * refresh or closes the header. Every move goes through moveTo, which positions the view, reports
 * progress and notifies dependent views. header and parent are only known after layoutChild has
 * run; until then moveTo and setRefreshing do nothing.
 */
package com.dalrania.android.views.behaviors

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.dalrania.android.views.custom.PullRefreshHeader

/**
 * Pulls a [PullRefreshHeader] down from above the top of its CoordinatorLayout while the scrolling content is
 * dragged down at its top. Released past the header's height it refreshes and stays open until refreshing is
 * turned off; released earlier it closes. Views with [VsSwipeRefreshViewBehavior] move down with it.
 */
class VsSwipeRefreshHeaderBehavior : ViewOffsetBehavior<View> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Caps the pull in onNestedScroll only; the default Int.MAX_VALUE means no cap, and animations
     * ignore it.
     */
    private var maxOffset = Int.MAX_VALUE
    /**
     * Pixels of the header showing: 0 is hidden and the child's height is fully out, so the view's
     * top offset is offset minus height.
     */
    private var offset = 0
    private var state = PullRefreshHeader.STATE_IDLE
    private var header: View? = null
    private var parent: CoordinatorLayout? = null
    private var animator: ValueAnimator? = null
    /**
     * Called once each time the state enters REFRESHING.
     */
    var onRefresh: (() -> Unit)? = null

    fun setMaxOffset(maxOffset: Int) {
        this.maxOffset = maxOffset
    }

    /** How far the header has come down, which is how far the content below it moves. */
    fun getCornerOffset(): Int = offset

    /**
     * Keeps parent and child so that moves made outside layout (animations, setRefreshing) can
     * reach them.
     */
    override fun layoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int) {
        super.layoutChild(parent, child, layoutDirection)
        this.parent = parent
        header = child
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        super.onLayoutChild(parent, child, layoutDirection)
        // Reapplies the current offset so a relayout does not snap the header; with height 120 and
        // offset 0 the top offset is -120, fully above.
        setTopAndBottomOffset(offset - child.height)
        return true
    }

    /**
     * Only vertical touch scrolls are taken, so a fling never pulls the header.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean =
        axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0 && type == ViewCompat.TYPE_TOUCH

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // An upward scroll (dy > 0) while the header is out is taken by the header first: with
        // offset 30 and dy 50, step is 30 and the remaining 20 scrolls the content. Skipped while
        // refreshing, so the header stays open.
        if (dy > 0 && offset > 0 && state != PullRefreshHeader.STATE_REFRESHING) {
            val step = minOf(dy, offset)
            moveTo(offset - step)
            if (state == PullRefreshHeader.STATE_READY && offset < child.height) setState(PullRefreshHeader.STATE_PULLING)
            consumed[1] = step
        }
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int,
                                dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        // dyUnconsumed < 0 means the content is already at its top while the finger still drags
        // down; a running animation is cancelled so the pull continues from where the header is.
        // Example: offset 10, dyUnconsumed -40 gives 10 + 20 = 30.
        if (dyUnconsumed < 0 && type == ViewCompat.TYPE_TOUCH && state != PullRefreshHeader.STATE_REFRESHING) {
            animator?.cancel()
            // Half the finger's travel, so the header resists the pull.
            moveTo(minOf(offset - dyUnconsumed / 2, maxOffset))
            setState(if (offset >= child.height) PullRefreshHeader.STATE_READY else PullRefreshHeader.STATE_PULLING)
            // The whole unconsumed amount is reported as consumed, even though the header moved
            // only half of it.
            consumed[1] += dyUnconsumed
        }
    }

    /**
     * On release, READY refreshes and PULLING closes; REFRESHING, RESETTING and IDLE are left as
     * they are.
     */
    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        when (state) {
            PullRefreshHeader.STATE_READY -> setRefreshing(true)
            PullRefreshHeader.STATE_PULLING -> close()
        }
    }

    /** Opens the header and tells the listener, or closes it when the refresh is done. */
    fun setRefreshing(refreshing: Boolean) {
        val child = header ?: return
        if (refreshing) {
            // Repeated calls do not fire onRefresh again.
            if (state == PullRefreshHeader.STATE_REFRESHING) return
            setState(PullRefreshHeader.STATE_REFRESHING)
            // Settles at the full height, not at maxOffset, so an overpull of 150 on a 120 header
            // springs back to 120.
            animateTo(child.height) {}
            // The listener runs as the opening animation starts, not when it ends.
            onRefresh?.invoke()
        } else if (state != PullRefreshHeader.STATE_IDLE) {
            close()
        }
    }

    private fun close() {
        setState(PullRefreshHeader.STATE_RESETTING)
        animateTo(0) { setState(PullRefreshHeader.STATE_IDLE) }
    }

    /**
     * Starts from the current offset, so a cancelled animation continues from where it stopped;
     * every distance takes SETTLE_MS.
     */
    private fun animateTo(target: Int, onEnd: () -> Unit) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(offset, target).apply {
            duration = SETTLE_MS
            addUpdateListener { moveTo(it.animatedValue as Int) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) = onEnd()
            })
            start()
        }
    }

    /**
     * The only place offset changes: it positions the view, reports progress to a
     * PullRefreshHeader, and makes dependent views follow.
     */
    private fun moveTo(newOffset: Int) {
        val child = header ?: return
        offset = newOffset
        setTopAndBottomOffset(offset - child.height)
        // Skipped at height 0 to avoid dividing by zero; offset 60 of 120 reports 0.5, and an
        // overpull reports more than 1.
        if (child.height > 0) (child as? PullRefreshHeader)?.onPullProgress(offset, offset.toFloat() / child.height)
        parent?.dispatchDependentViewsChanged(child)
    }

    /**
     * Listeners hear only real changes.
     */
    private fun setState(newState: Int) {
        if (state != newState) {
            state = newState
            (header as? PullRefreshHeader)?.onRefreshStateChanged(newState)
        }
    }

    private companion object {
        const val SETTLE_MS = 250L
    }
}
