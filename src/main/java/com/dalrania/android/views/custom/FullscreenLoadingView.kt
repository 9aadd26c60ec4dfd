/*
 * Provides a full-screen loading overlay with a card holding a circular spinner, shown and hidden
 * with scale and fade animations. show records when it started and makes the container visible and
 * touch-blocking. hide removes the touch listener at once but delays its shrink-and-fade so the
 * loader stays up for at least one second, then hides the container when the animation ends. A
 * later show cancels a pending hide before making the container visible again.
 */
package com.dalrania.android.views.custom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.dalrania.android.R
import kotlinx.android.synthetic.main.fullscreen_loading_view.view.*
import unnamed.BlockingTouchListener
import unnamed.getColorCompat
import unnamed.gone
import unnamed.visible

class FullscreenLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private var lastShownTime = 0L

    private var hideAnimator: AnimatorSet? = null

    /**
     * The spinner has no arrow, cycles between two colors and takes its stroke width from a
     * dimension resource.
     */
    private val progressDrawable: CircularProgressDrawable = CircularProgressDrawable(context).apply {
        setArrowEnabled(false)
        setColorSchemeColors(context.getColorCompat(R.color.black_90), context.getColorCompat(R.color.blue_regular))
        strokeWidth = resources.getDimension(R.dimen.progress_drawable_stroke_width)
    }

    init {
        inflate(context, R.layout.fullscreen_loading_view, this)
        progress_bar.indeterminateDrawable = progressDrawable
    }

    fun hide() {
        // Touches pass through as soon as hide is called, even while the delayed animation has not
        // started.
        loading_container.setOnTouchListener(null)

        val shrinkAnimationY = ObjectAnimator.ofFloat(progress_card, View.SCALE_Y, 0f)
            .setDuration(300)
        val shrinkAnimationX = ObjectAnimator.ofFloat(progress_card, View.SCALE_X, 0f)
            .setDuration(300)
        val fadeProgressCard = ObjectAnimator.ofFloat(progress_card, View.ALPHA, 0f)
            .setDuration(300)
        val fadeProgressOverlay = ObjectAnimator.ofFloat(progress_overlay, View.ALPHA, 0f)
            .setDuration(300)

        // Example: shown 400 ms ago gives a 600 ms delay; 1000 ms or more gives none.
        val currentShowingTime = System.currentTimeMillis() - lastShownTime
        hideAnimator = AnimatorSet().apply {
            playTogether(
                shrinkAnimationY,
                shrinkAnimationX,
                fadeProgressOverlay,
                fadeProgressCard
            )
            // keep the loader on screen for at least one second
            startDelay = if (currentShowingTime > 1000) 0L else 1000L - currentShowingTime
            // Set on the AnimatorSet, so it applies to all four child animations, each of which
            // runs 300 ms.
            interpolator = AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                    // do nothing
                }

                // Runs after a normal finish and also after a cancel, since cancelling an Animator
                // reports the end too.
                override fun onAnimationEnd(animator: Animator) {
                    loading_container.gone()
                }

                override fun onAnimationCancel(animator: Animator) {
                    // do nothing
                }

                override fun onAnimationStart(animator: Animator) {
                    // do nothing
                }
            })
        }.also { it.start() }
    }

    fun show() {
        // Cancelled first so that the end callback of a pending hide, which hides the container,
        // runs before the container is made visible below.
        hideAnimator?.cancel()
        hideAnimator = null
        loading_container.visible()
        loading_container.setOnTouchListener(BlockingTouchListener())

        // Start values for the entrance: the card at double size and all three views transparent,
        // animating to scale 1 and full alpha.
        progress_card.scaleX = 2f
        progress_card.scaleY = 2f
        progress_overlay.alpha = 0f
        progress_bar.alpha = 0f
        progress_card.alpha = 0f

        val expandAnimationY = ObjectAnimator.ofFloat(progress_card, View.SCALE_Y, 1f)
            .setDuration(300)
        val expandAnimatonX = ObjectAnimator.ofFloat(progress_card, View.SCALE_X, 1f)
            .setDuration(300)
        val fadeProgressCard = ObjectAnimator.ofFloat(progress_card, View.ALPHA, 1f)
            .setDuration(300)
        val fadeProgressOverlay = ObjectAnimator.ofFloat(progress_overlay, View.ALPHA, 1f)
            .setDuration(300)
        // The spinner fades in during the second half of the 300 ms entrance.
        val fadeProgress = ObjectAnimator.ofFloat(progress_bar, View.ALPHA, 1f)
            .setDuration(150)
            .apply { startDelay = 150L }

        // Read by hide to compute its minimum-display delay.
        lastShownTime = System.currentTimeMillis()
        AnimatorSet().apply {
            playTogether(
                expandAnimationY,
                expandAnimatonX,
                fadeProgressOverlay,
                fadeProgressCard,
                fadeProgress
            )
            interpolator = DecelerateInterpolator()
            start()
        }
    }
}
