/*
 * Animates the ticket details header from the app bar's collapse fraction and restricts scrolling
 * and flinging to when the content can actually scroll. onLayoutChild must run first: it looks up
 * the buttons, toolbar, scroll view and rounded background only once and stores them in fields.
 * reactToOffset then turns one inverted fraction into several ranges that fade and move the
 * toolbar, fade the button backgrounds, slide the buttons and flatten the top corners. Each nested
 * scroll or fling callback first refreshes canScroll from the target view's bottom edge.
 */
package com.dalrania.android.views.behaviors

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.dalrania.android.R
import com.dalrania.android.views.custom.VsToolbar

import unnamed.ScrollLimiter

class TicketDetailsAppBarBehavior: OffsetReactingAppBarBehavior {

    /**
     * Returning false stops the bar from being dragged directly; both constructors install it.
     */
    class DragDisabledCallback : DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }

    /**
     * Recomputed at the start of every nested scroll and fling callback.
     */
    private var canScroll: Boolean = false
    /**
     * Also guards the one-time view lookup in onLayoutChild.
     */
    private var parentView: View? = null
    private var backButton: View? = null
    private var shareButton: View? = null
    private var backIcon: View? = null
    private var backBackground: View? = null
    private var shareIcon: View? = null
    private var shareBackground: View? = null
    private var toolbar: View? = null
    private var nestedScrollView: View? = null
    private var cornerDrawable: GradientDrawable? = null
    private var cornerRadius = 0.0F
    /**
     * Both stay 0 until onLayoutChild loads them from resources.
     */
    private var maxAlpha = 0.0F

    constructor() : super() {
        setDragCallback(DragDisabledCallback())
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setDragCallback(DragDisabledCallback())
    }

    private fun updateCanScroll(scrollView: View, parent: CoordinatorLayout) {
        // Example: a target bottom of 1200 in a 1000 parent gives 200 > 0, so true; a bottom of
        // 1000 gives false.
        canScroll = scrollView.bottom - parent.measuredHeight > 0
    }

    override fun reactToOffset(appBarLayout: AppBarLayout, offset: Int, fraction: Float) {

        var cornerMultiplier = 1.0F
        //ALPHA FADE AND FADE-UP MOVEMENT
        val toolbarAlphaFraction = 1.0F - fraction

        // Example: a 100 px toolbar at 0.85 sits at 100 × (−0.15) = −15; below 0.7 it stays a full
        // height up, at −100.
        if (toolbarAlphaFraction >= 0.7F) {
            toolbar?.translationY = toolbar?.height?.times(toolbarAlphaFraction - 1) ?: 0F
        } else {
            toolbar?.translationY = toolbar?.height?.times(-1F) ?: 0F
        }

        // The backgrounds stay at maxAlpha up to 0.6, then fade linearly to 0 at 1.0; at 0.8 they
        // are at half of maxAlpha.
        if (toolbarAlphaFraction <= 0.6F) {
            shareBackground?.alpha = maxAlpha
            backBackground?.alpha = maxAlpha

        } else {
            val percentDone = ((toolbarAlphaFraction - 0.6F) / (1.0F - 0.6F))
            shareBackground?.alpha = maxAlpha * (1 - percentDone)
            backBackground?.alpha = maxAlpha * (1 - percentDone)
        }

        //BACK BUTTON & SHARE BUTTON SLIDE
        if (toolbarAlphaFraction in 0.6F..0.8F) {
            // Buttons rise by up to a quarter of their top margin, for example 0.7 with a 40 px
            // margin gives −5; outside 0.6–0.8 translationY keeps its last value.
            val percentDone = ((toolbarAlphaFraction - 0.6F) / (0.8F - 0.6F))
            val slideCount = 4
            backButton?.translationY = -percentDone * ((backButton?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) / slideCount
            shareButton?.translationY = -percentDone * ((shareButton?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) / slideCount

        }

        if (toolbarAlphaFraction >= 0.8F) {
            val percentDone = ((toolbarAlphaFraction - 0.8F) / (1.0F - 0.8F))
            // The !! requires both buttons to have been found in onLayoutChild.
            val backWidth = (backButton!!.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                MarginLayoutParamsCompat.getMarginStart(it)
            } ?: 0
            val shareWidth = (shareButton!!.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                MarginLayoutParamsCompat.getMarginEnd(it)
            } ?: 0
            // The buttons slide outward by up to half their start or end margin; at 0.9 with a 32
            // px margin, the back button moves −8.
            backButton?.translationX = -percentDone * backWidth / 2
            shareButton?.translationX = percentDone * shareWidth / 2

        } else {
            backButton?.translationX = 0F
            shareButton?.translationX = 0F

        }

        if (toolbarAlphaFraction >= 0.7F) {
            // The toolbar is hidden below 0.7 and becomes fully opaque at 1.0; at 0.85 its alpha
            // is 0.5.
            val percentDone = ((toolbarAlphaFraction - 0.7F) / 0.3F)
            toolbar?.alpha = percentDone

        } else {
            toolbar?.alpha = 0F
        }

        if (toolbarAlphaFraction >= 0.95F) {
            // The corners shrink from the full radius to 0 between 0.95 and 1.0; at 0.975 the
            // multiplier is 0.5.
            val percentDone = ((toolbarAlphaFraction - 0.95F) / (1.0F - 0.95F))
            cornerMultiplier -= percentDone
        }

        // x and y radius pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top corners are rounded.
        cornerDrawable?.cornerRadii = floatArrayOf(cornerRadius *cornerMultiplier, cornerRadius * cornerMultiplier,
                cornerRadius *cornerMultiplier, cornerRadius * cornerMultiplier,
                0F, 0F,
                0F, 0F)
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout,
                               target: View, velocityX: Float, velocityY: Float,
                               consumed: Boolean): Boolean {
        updateCanScroll(target, coordinatorLayout)
        // Upward flings (negative velocityY) always reach super; downward ones reach it only while
        // the content can scroll, or else short-circuit to false.
        return (velocityY < 0 || canScroll) && super.onNestedFling(
                coordinatorLayout, child, target, velocityX, velocityY, consumed
        )
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout,
                                  target: View, velocityX: Float, velocityY: Float): Boolean {
        updateCanScroll(target, coordinatorLayout)
        return (velocityY < 0 || canScroll) && super.onNestedPreFling(
                coordinatorLayout, child, target, velocityX, velocityY
        )
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        val didLayout = super.onLayoutChild(parent, abl, layoutDirection)
        // parentView is set first, so later layout passes skip all lookups.
        if (parentView == null) {
            parentView = parent
            backIcon = backIcon ?: parent.findViewById<ImageView>(R.id.back_icon)
            backBackground = backBackground ?: parent.findViewById(R.id.back_background)
            backButton = backButton ?: parent.findViewById<FrameLayout>(R.id.back_button)
            shareIcon = shareIcon ?: parent.findViewById<ImageView>(R.id.share_icon)
            shareBackground = shareBackground ?: parent.findViewById(R.id.share_background)
            shareButton = shareButton ?: parent.findViewById<FrameLayout>(R.id.share_button)
            toolbar = toolbar ?: parent.findViewById<VsToolbar>(R.id.ticket_details_toolbar)
            nestedScrollView = nestedScrollView ?: parent.findViewById<NestedScrollView>(R.id.nested_scroll_view)
            // The cast throws if the resource is not a GradientDrawable; as the scroll view's
            // background, it shows the corner radii set in reactToOffset.
            cornerDrawable = parent.context.getDrawable(R.drawable.bg_ticket_details_content) as GradientDrawable
            cornerRadius = parent.resources.getDimension(R.dimen.ticket_details_content_corner_radius)
            nestedScrollView?.background = cornerDrawable
            maxAlpha = parent.context.resources.getFloat(R.dimen.ticket_details_toolbar_max_alpha)
        }
        return didLayout
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        updateCanScroll(target, coordinatorLayout)
        // The limit is how far the target's bottom reaches past the parent's measured height,
        // measured against 0 if parentView is unset.
        val adjustedY = ScrollLimiter.limit(dy, target.bottom - (parentView?.measuredHeight ?: 0))
        // Downward scrolling with nothing left to scroll stops the nested scroll; otherwise super
        // receives adjustedY instead of dy.
        if (!canScroll && dy > 0) {
            child.stopNestedScroll()
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, adjustedY, consumed, type)
        }
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        updateCanScroll(target, coordinatorLayout)
        val adjustedY = ScrollLimiter.limit(dyUnconsumed, target.bottom - (parentView?.measuredHeight ?: 0))
        // The same rule as onNestedPreScroll, applied to the unconsumed distance.
        if (!canScroll && dyUnconsumed > 0) {
            child.stopNestedScroll()
        } else {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, adjustedY, type, consumed)
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Refreshes canScroll without changing super's decision to start.
        updateCanScroll(target, coordinatorLayout)
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type)
    }

}
