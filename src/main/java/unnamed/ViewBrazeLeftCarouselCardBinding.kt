/*
 * Binds a card whose text comes from an included layout: two background views plus a nested text
 * binding built from the child with id braze_text_content.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.dalrania.android.R

/** The views of layout/view_braze_left_carousel_card.xml, as view binding generates them. */
class ViewBrazeLeftCarouselCardBinding(
    val root: FrameLayout,
    val colorBackground: FrameLayout,
    val imageBackground: AppCompatImageView,
    val brazeTextContent: ViewBrazeTextContentBinding,
) {

    companion object {

        /**
         * Inflated without a parent, so the root's layout_ attributes are ignored until the caller
         * adds it to a container.
         */
        fun inflate(inflater: LayoutInflater): ViewBrazeLeftCarouselCardBinding = bind(inflater.inflate(R.layout.view_braze_left_carousel_card, null, false))

        fun bind(view: View): ViewBrazeLeftCarouselCardBinding {
            val root = view as FrameLayout
            // The nested bind searches only inside that child, which must be a LinearLayout.
            return ViewBrazeLeftCarouselCardBinding(
                root,
                root.findViewById(R.id.color_background),
                root.findViewById(R.id.image_background),
                ViewBrazeTextContentBinding.bind(root.findViewById(R.id.braze_text_content))
            )
        }
    }
}
