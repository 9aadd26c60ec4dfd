package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dalrania.android.views.behaviors.VsSwipeRefreshHeaderBehavior

/**
 * A pull-to-refresh header for a CoordinatorLayout: its [behavior] pulls it down with the content and reports
 * the pull ([onPullProgress]) and the refresh state ([onRefreshStateChanged], one of the STATE_ values).
 */
open class PullRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    val behavior = VsSwipeRefreshHeaderBehavior()

    override fun getBehavior(): CoordinatorLayout.Behavior<*> = behavior

    fun setOnRefreshListener(listener: () -> Unit) {
        behavior.onRefresh = listener
    }

    fun setRefreshing(refreshing: Boolean) {
        behavior.setRefreshing(refreshing)
    }

    open fun onRefreshStateChanged(newState: Int) {}

    /** [distance] pixels pulled; [fraction] of the header's height. */
    open fun onPullProgress(distance: Int, fraction: Float) {}

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PULLING = 1
        const val STATE_REFRESHING = 2
        const val STATE_READY = 3
        const val STATE_RESETTING = 4
    }
}
