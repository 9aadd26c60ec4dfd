/*
 * A vertical fast-scroll handle with a text bubble that drives a sibling RecyclerView, which it
 * finds through the recyclerId attribute on its first layout pass. Dragging the handle turns the
 * touch y into an adapter position, scrolls there and shows the label the adapter gives through
 * BubbleTextGetter. Scrolling the list moves the handle back into step through the scroll
 * listener. handle.isSelected marks a drag in progress, and while it is set, scroll syncing is
 * skipped. With hideHandle set, a posted runnable slides the handle out after 2 seconds idle, and
 * touching the list slides it back.
 */
package com.dalrania.android.views.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrania.android.R

class RecyclerFastScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : LinearLayout(context, attrs, defStyle) {

    /**
     * Set in onSizeChanged and zero before then; all handle and bubble positions are scaled and
     * clamped by it.
     */
    private var viewHeight: Int = 0
    private val bubble: TextView
    private val handle: ImageView
    private lateinit var recyclerView: RecyclerView
    private var initialized = false
    private var bubbleAnimator: ViewPropertyAnimator? = null
    private var handleAnimator: ViewPropertyAnimator? = null
    private var recyclerId = -1
    /**
     * Read once in init, before any layout pass; showHandle animates translationX back to this
     * absolute value.
     */
    private var handleStartX = 0f
    var hideHandle = false

    /**
     * Posted with a 2000 ms delay after a release, and removed whenever a drag or touch should
     * keep the handle on screen.
     */
    private val hideHandleRunnable = Runnable { slideHandleOut() }

    /**
     * When max is below min, the result is max: clamp(0, -1, 5) gives -1, and clamp(0, 500, 620)
     * gives 500.
     */
    private fun clamp(min: Int, max: Int, value: Int) = Math.min(Math.max(value, min), max)

    private fun hideBubble() {
        bubbleAnimator?.cancel()
        bubbleAnimator = bubble.animate().alpha(0f).setDuration(100).also {
            // The bubble ends INVISIBLE whether the fade finishes or is cancelled, which is the
            // state ACTION_DOWN checks before calling showBubble.
            it.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    bubble.visibility = View.INVISIBLE
                    bubbleAnimator = null
                    super.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    bubble.visibility = View.INVISIBLE
                    bubbleAnimator = null
                    super.onAnimationCancel(animation)
                }
            })
            it.start()
        }
    }

    private fun slideHandleOut() {
        // translationXBy moves the handle 100 px right of its current offset, and showHandle
        // undoes this by animating to the absolute handleStartX.
        if (!handle.isSelected && hideHandle) {
            handleAnimator?.cancel()
            handleAnimator = handle.animate()
                .setInterpolator(FastOutLinearInInterpolator())
                .setDuration(300)
                .translationXBy(100f)
            handleAnimator!!.start()
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_recycler_fast_scroller, this, true)
        clipChildren = false
        orientation = LinearLayout.HORIZONTAL
        bubble = findViewById(R.id.fast_scroller_bubble)
        bubble.visibility = View.INVISIBLE
        handle = findViewById(R.id.fast_scroller_handle)
        handleStartX = handle.x

        // The attribute check runs only when attrs is given, so an instance built in code keeps
        // recyclerId at -1.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.RecyclerFastScroller, 0, 0).apply {
                try {
                    recyclerId = getResourceId(R.styleable.RecyclerFastScroller_recyclerId, -1)
                    if (recyclerId == -1) {
                        throw Exception("Recycler layout id needs to be set")
                    }
                    hideHandle = getBoolean(R.styleable.RecyclerFastScroller_hideHandle, false)
                } finally {
                    recycle()
                }
            }
        }

        // hideHandle has already been read at this point, so a handle with the attribute set
        // starts sliding out at once.
        slideHandleOut()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        // The touch listener returns false, so the list still handles its own touches.
        recyclerView.setOnTouchListener(touchListener)
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.isVerticalScrollBarEnabled = false
        // Any existing layout manager is replaced, and setRecyclerViewPosition casts to
        // LinearLayoutManager on the basis of this.
        recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                super.onLayoutChildren(recycler, state)
                val firstVisibleItemPosition = findFirstVisibleItemPosition()

                // With no visible item the scroller is GONE. When item 0 is first, it shows only
                // if the list overflows: with 20 items and positions 0..7 visible, 8 < 20 gives
                // VISIBLE. Any other first position leaves visibility as it was.
                when (firstVisibleItemPosition) {
                    RecyclerView.NO_POSITION -> this@RecyclerFastScroller.visibility = View.GONE
                    0 -> {
                        val visibleItemCount = findLastVisibleItemPosition() - firstVisibleItemPosition + 1
                        val total = recyclerView.adapter?.itemCount ?: 0
                        this@RecyclerFastScroller.visibility = if (total > visibleItemCount) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        syncPositionWithScroll()
    }

    private fun showBubble() {
        bubble.visibility = View.VISIBLE
        bubbleAnimator?.cancel()
        bubbleAnimator = bubble.animate().alpha(1f).setDuration(100).setListener(null).also { it.start() }
    }

    private fun showHandle() {
        handle.visibility = View.VISIBLE
        handleAnimator?.cancel()
        handleAnimator = handle.animate().translationX(handleStartX).setInterpolator(FastOutSlowInInterpolator()).setDuration(300)
        handleAnimator?.start()
    }

    private fun syncPositionWithScroll() {
        // While dragging, the handle follows the finger instead of the list offset.
        if (handle.isSelected) return
        val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
        val verticalScrollRange = recyclerView.computeVerticalScrollRange()
        // The offset is divided as a float. With viewHeight 1000, range 5000 and offset 2000, y =
        // 1000 * 2000 / 4000 = 500.
        setBubbleAndHandlePosition(viewHeight * (verticalScrollOffset / (verticalScrollRange.toFloat() - viewHeight)))
    }

    private fun setBubbleAndHandlePosition(y: Float) {
        val handleHeight = handle.height
        // The handle is centred on y and kept inside the view: with handle height 100, y = 500
        // gives 450 and y = 20 gives 0. The bubble's bottom sits at y, stopping half a handle
        // above the bottom.
        handle.y = clamp(0, viewHeight - handleHeight, (y - handleHeight / 2).toInt()).toFloat()
        val bubbleHeight = bubble.height
        bubble.y = clamp(0, viewHeight - bubbleHeight - handleHeight / 2, (y - bubbleHeight).toInt()).toFloat()
    }

    private fun setRecyclerViewPosition(y: Float) {
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        var proportion = 0f
        // handle.y has just been set by setBubbleAndHandlePosition. At the top the proportion is
        // 0, and within 5 px of the bottom it is 1. Otherwise, with height 1000, y 250 and 200
        // items, the target is 50.
        if (handle.y != 0f) {
            proportion = if (handle.y + handle.height >= height - 5) 1f else y / height.toFloat()
        }
        val targetPos = clamp(0, itemCount - 1, (proportion * itemCount).toInt())
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(targetPos, 0)

        // The adapter must implement BubbleTextGetter or this cast throws. Empty text makes the
        // bubble GONE rather than INVISIBLE, so a later ACTION_DOWN will not fade it in.
        val text = (recyclerView.adapter as BubbleTextGetter).getBubbleText(targetPos)
        if (TextUtils.isEmpty(text)) {
            bubble.visibility = View.GONE
        } else {
            bubble.visibility = View.VISIBLE
            bubble.text = text
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs on the first layout only; recyclerId must name a view in this view's parent.
        if (!initialized) {
            this.recyclerView = (parent as ViewGroup).findViewById(recyclerId)
            initialized = true
            setupRecyclerView()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.viewHeight = h
        // recyclerView is lateinit, so syncing waits until onLayout has set it up.
        if (initialized) {
            syncPositionWithScroll()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Touches left of the handle, less its start padding, are not consumed.
                if (event.x < handle.x - ViewCompat.getPaddingStart(handle)) {
                    return false
                }
                bubbleAnimator?.cancel()

                if (bubble.visibility == View.INVISIBLE) {
                    showBubble()
                }

                // Marking the handle selected stops scroll syncing, and removing the pending
                // runnable keeps the handle from sliding out mid-drag.
                handle.isSelected = true
                handle.removeCallbacks(hideHandleRunnable)
                setBubbleAndHandlePosition(event.y)
                setRecyclerViewPosition(event.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                setBubbleAndHandlePosition(event.y)
                setRecyclerViewPosition(event.y)
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                handle.isSelected = false
                // On release the hide is scheduled for 2 seconds later and the bubble fades out at
                // once.
                handle.postDelayed(hideHandleRunnable, 2000)
                hideBubble()
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // During a drag, each scroll event pushes the hide timer back by 2 seconds.
            if (handle.isSelected) {
                handle.removeCallbacks(hideHandleRunnable)
                handle.postDelayed(hideHandleRunnable, 2000)
            }
            syncPositionWithScroll()
        }
    }

    private val touchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
            // Touching the list slides the handle back into view.
            showHandle()
            if (handle.isSelected) {
                handle.removeCallbacks(hideHandleRunnable)
            }
        }
        if (event.action == MotionEvent.ACTION_UP) {
            handle.postDelayed(hideHandleRunnable, 2000)
        }
        false
    }

    /**
     * The adapter of the attached RecyclerView must implement this to supply the bubble label for
     * a position.
     */
    interface BubbleTextGetter {
        fun getBubbleText(pos: Int): String
    }
}
