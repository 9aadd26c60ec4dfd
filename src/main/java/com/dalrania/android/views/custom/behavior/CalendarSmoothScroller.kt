package com.dalrania.android.views.custom.behavior

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls the calendar just far enough to show [targetPosition], each step taking at most [duration] milliseconds. */
class CalendarSmoothScroller(context: Context, targetPosition: Int, private val duration: Int) : LinearSmoothScroller(context) {

    init {
        this.targetPosition = targetPosition
    }

    override fun calculateTimeForScrolling(dx: Int): Int = minOf(super.calculateTimeForScrolling(dx), duration)
}
