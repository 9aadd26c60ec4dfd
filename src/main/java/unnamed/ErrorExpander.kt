package unnamed

import android.view.View

/** Shows and hides the inline error text under a row of a form. */
object ErrorExpander {

    fun expand(view: View) = ViewAnimations.expand(view)

    fun collapse(view: View) = ViewAnimations.collapse(view)
}
