/*
 * Makes a ring view pulse: a 500 ms ARGB animator runs back and forth without end, and each frame
 * writes the current colour into both primaryColor and remainingColor.
 */
package com.dalrania.android.views.custom

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.dalrania.android.R

class LoadingRingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : RingView(context, attrs, defStyleAttr) {

    private val colorAnimation: ValueAnimator

    init {
        primaryColor = ContextCompat.getColor(context, R.color.white)
        remainingColor = ContextCompat.getColor(context, R.color.white)

        // The end colours are the values the two properties hold at this point, so later changes
        // to them do not move the animator's range.
        colorAnimation = ObjectAnimator.ofArgb(primaryColor, remainingColor)
        colorAnimation.duration = 500
        colorAnimation.setEvaluator(ArgbEvaluator())
        colorAnimation.repeatCount = ValueAnimator.INFINITE
        colorAnimation.repeatMode = ValueAnimator.REVERSE
        colorAnimation.addUpdateListener(
            { animator ->
                val animatedColor = animator.animatedValue as Int
                primaryColor = animatedColor
                remainingColor = animatedColor
            })
        colorAnimation.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator starts in init and is cancelled on detach; cancel clears isStarted, so
        // reattaching starts it again.
        if (!colorAnimation.isStarted) {
            colorAnimation.start()
        }
    }

    override fun onDetachedFromWindow() {
        colorAnimation.cancel()
        super.onDetachedFromWindow()
    }
}
