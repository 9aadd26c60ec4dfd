package unnamed

import android.view.View

/** Opens and closes a block of text under a form field. */
object ViewExpander {

    fun expand(view: View) = ViewAnimations.expand(view)

    fun collapse(view: View) = ViewAnimations.collapse(view)
}
