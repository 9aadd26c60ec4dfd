/*
 * Shows a heart image whose look comes from a state-list drawable chosen by style and switched by
 * two custom drawable states. setFlags stores the active and filled flags, and
 * refreshDrawableState makes onCreateDrawableState merge them into the view's state, which selects
 * the drawable's frame. During construction, XML attributes feed the same setStyle and setFlags
 * calls.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.VsAnimatedStateListDrawableCompat
import androidx.appcompat.widget.AppCompatImageView
import com.dalrania.android.R

class FavoriteHeartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    enum class HeartStyle(val value: Int, val drawableRes: Int) {
        GREY(0, R.drawable.ic_favorite_heart_states),
        WHITE(1, R.drawable.ic_favorite_heart_notfavorite_states)
    }

    var style: HeartStyle? = null
        private set
    private var filled: Boolean = false
    private var active: Boolean = false

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.FavoriteHeartView, 0, 0)

            try {
                // An unknown or missing style value matches no entry, which leaves style null and
                // sets no drawable.
                HeartStyle.values().firstOrNull { ta.getInt(R.styleable.FavoriteHeartView_style, -1) == it.value }?.let {
                    setStyle(it)
                }
                setFlags(
                    ta.getBoolean(R.styleable.FavoriteHeartView_heart_active, false),
                    ta.getBoolean(R.styleable.FavoriteHeartView_heart_filled, false)
                )
            } finally {
                ta.recycle()
            }
        }
    }

    fun setFlags(active: Boolean, filled: Boolean) {
        this.active = active
        this.filled = filled
        refreshDrawableState()
    }

    /**
     * The drawable is rebuilt only when the style changes. With animate false the state is not
     * refreshed here, so the new drawable waits for the next refresh, such as from setFlags or
     * from attaching to a window.
     */
    fun setStyle(style: HeartStyle?, animate: Boolean = true) {
        if (style != this.style) {
            this.style = style
            style?.let {
                setImageDrawable(
                    VsAnimatedStateListDrawableCompat.create(context, it.drawableRes, context.theme)
                )
            } ?: setImageDrawable(null)
        }
        if (animate) {
            refreshDrawableState()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-applies the flags once the view is attached.
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The two extra slots reserve room for the at most two states merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (filled) {
            View.mergeDrawableStates(drawableState, FILLED_STATE_SET)
        }
        if (active) {
            View.mergeDrawableStates(drawableState, ACTIVE_STATE_SET)
        }
        return drawableState
    }

    companion object {
        private val ACTIVE_STATE_SET = intArrayOf(R.attr.heart_active)
        private val FILLED_STATE_SET = intArrayOf(R.attr.heart_filled)
    }
}
