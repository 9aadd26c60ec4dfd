/*
 * RecyclerView that refuses to intercept a drag unless its layout manager can scroll along the
 * drag's dominant axis, so a nested view scrolling the other way keeps the gesture. The down
 * position is stored, and each move is measured against it rather than against the previous move.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

open class OrientationAwareRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var cancelIntercept: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Without a layout manager, interception falls back to the default RecyclerView behaviour.
        val layoutManager = layoutManager ?: return super.onInterceptTouchEvent(ev)

        // Only intercept a move when the layout manager can scroll along the dominant drag direction
        val lockedScroll: Boolean = when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                if (cancelIntercept) {
                    val cancelEvent: MotionEvent = MotionEvent.obtain(ev)
                    cancelEvent.action = MotionEvent.ACTION_UP
                    return super.onInterceptTouchEvent(cancelEvent)
                }
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                val xDiff = abs(x - lastX)
                val yDiff = abs(y - lastY)
                // Example: a move 10 px across and 30 px down is vertical, so interception depends
                // on canScrollVertically(); equal offsets count as horizontal.
                if (yDiff > xDiff) {
                    layoutManager.canScrollVertically()
                } else {
                    layoutManager.canScrollHorizontally()
                }
            }
            else -> true
        }
        // The double negation leaves lockedScroll unchanged: true defers to RecyclerView, and
        // false refuses interception.
        return if (!lockedScroll.not()) super.onInterceptTouchEvent(ev) else false
    }

}
