/*
 * Slides an indicator back and forth across a background track in a loop, stretching it to three
 * times its width midway. Starts are posted after attach or a change to visible, so widths are
 * read after layout. Detaching or hiding cancels the animators kept in the three fields.
 */
package com.dalrania.android.views.custom

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import com.dalrania.android.R

import kotlinx.android.synthetic.main.view_vs_indeterminate_progress_bar.view.*

class VsIndeterminateProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_vs_indeterminate_progress_bar, this, true)
    }

    // Set on each start and kept so cancelAnimations can stop a running cycle; null until the
    // first start.
    private var translationAnimator: ObjectAnimator? = null
    private var scaleAnimator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null

    private fun cancelAnimations() {
        translationAnimator?.cancel()
        scaleAnimator?.cancel()
        animatorSet?.cancel()
    }

    private fun startAnimations() {
        // Cancelling first means a second start, such as attach followed by setVisibility, does
        // not leave two loops driving the indicator.
        cancelAnimations()
        // Travel distance in pixels: a 300 px track and a 60 px indicator give 0 to 240 px and
        // back.
        val indicatorMaxTranslationWidth = progress_background.width - indicator.width

        translationAnimator = ObjectAnimator.ofFloat(indicator, "translationX", 0f, indicatorMaxTranslationWidth.toFloat()).apply {
            duration = 850
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
        }

        scaleAnimator = ObjectAnimator.ofFloat(indicator, "scaleX", 1f, 3f, 1f).apply {
            duration = 850
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
        }

        animatorSet = AnimatorSet().apply {
            playTogether(translationAnimator, scaleAnimator)
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == View.VISIBLE) {
            // Deferred so the widths are read after layout
            post { startAnimations() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimations()
    }

    // Runs after every visibility change. startAnimations is deferred here too, so the widths are
    // read after layout.
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (this.visibility == View.VISIBLE) {
            // Visibility is checked again when the posted block runs, since the view may have been
            // hidden in between.
            post { if (this.visibility == View.VISIBLE) startAnimations() }
        } else {
            cancelAnimations()
        }
    }
}
