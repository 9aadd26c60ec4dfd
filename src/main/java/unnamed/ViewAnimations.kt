package unnamed

import android.animation.Animator
import android.view.View

/** Shows and hides views with a short fade; showing changes the visibility at once, and fading out hides the view when the fade ends. */
class ViewAnimations {

    companion object {

        private const val DURATION = 200L

        fun expand(view: View) = fadeIn(view, DURATION, null)

        fun collapse(view: View) {
            view.animate().cancel()
            view.visibility = View.GONE
        }

        fun fadeIn(view: View, duration: Long, listener: Animator.AnimatorListener?) {
            view.animate().cancel()
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(duration).setListener(listener).start()
        }

        fun fadeOut(view: View, duration: Long, listener: Animator.AnimatorListener?) {
            view.animate().cancel()
            view.animate().alpha(0f).setDuration(duration).setListener(listener)
                .withEndAction { view.visibility = View.INVISIBLE }.start()
        }
    }
}
