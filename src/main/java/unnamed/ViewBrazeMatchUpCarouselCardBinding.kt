/*
 * Binds a card made of a background frame and two included layouts, the team names and the
 * overline, title and subtitle text, each wrapped in its own nested binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dalrania.android.R

/** The views of layout/view_braze_match_up_carousel_card.xml, as view binding generates them. */
class ViewBrazeMatchUpCarouselCardBinding(
    val root: FrameLayout,
    val colorBackground: FrameLayout,
    val matchUpTextContent: ViewBrazeMatchUpTextContentBinding,
    val brazeTextContent: ViewBrazeTextContentBinding,
) {

    companion object {

        /**
         * No parent is passed, so the root's layout_ attributes are dropped.
         */
        fun inflate(inflater: LayoutInflater): ViewBrazeMatchUpCarouselCardBinding = bind(inflater.inflate(R.layout.view_braze_match_up_carousel_card, null, false))

        fun bind(view: View): ViewBrazeMatchUpCarouselCardBinding {
            val root = view as FrameLayout
            // Each nested bind searches only within its own child view, so each set of lookups
            // stays inside its own included layout.
            return ViewBrazeMatchUpCarouselCardBinding(
                root,
                root.findViewById(R.id.color_background),
                ViewBrazeMatchUpTextContentBinding.bind(root.findViewById(R.id.match_up_text_content)),
                ViewBrazeTextContentBinding.bind(root.findViewById(R.id.braze_text_content))
            )
        }
    }
}
