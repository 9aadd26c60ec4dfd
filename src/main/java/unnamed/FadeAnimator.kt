package unnamed

import android.view.View

/** Fades views in and out, making them visible first and gone at the end. */
object FadeAnimator {

    fun fadeIn(view: View, duration: Long) {
        view.animate().cancel()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).setListener(null)
    }

    fun fadeOut(view: View, duration: Long) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(duration).withEndAction { view.visibility = View.GONE }
    }
}
