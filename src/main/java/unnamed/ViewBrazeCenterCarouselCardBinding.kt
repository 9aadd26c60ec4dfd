/*
 * Holds typed references to a card's root frame and its six children. inflate builds the view
 * tree, and bind finds each child once by id, so callers read fields instead of searching the tree
 * again.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R
import com.dalrania.android.views.custom.VsButton

/** The views of layout/view_braze_center_carousel_card.xml, as view binding generates them. */
class ViewBrazeCenterCarouselCardBinding(
    val root: FrameLayout,
    val colorBackground: FrameLayout,
    val imageBackground: AppCompatImageView,
    val overline: AppCompatTextView,
    val title: AppCompatTextView,
    val subtitle: AppCompatTextView,
    val button: VsButton,
) {

    companion object {

        /**
         * No parent is passed, so the root's layout_ attributes are dropped; the caller must add
         * root to a container.
         */
        fun inflate(inflater: LayoutInflater): ViewBrazeCenterCarouselCardBinding = bind(inflater.inflate(R.layout.view_braze_center_carousel_card, null, false))

        fun bind(view: View): ViewBrazeCenterCarouselCardBinding {
            // Throws ClassCastException unless the layout's root is a FrameLayout.
            val root = view as FrameLayout
            // Each id lookup is cast to its field's type; for example, button must be a VsButton.
            return ViewBrazeCenterCarouselCardBinding(
                root,
                root.findViewById(R.id.color_background),
                root.findViewById(R.id.image_background),
                root.findViewById(R.id.overline),
                root.findViewById(R.id.title),
                root.findViewById(R.id.subtitle),
                root.findViewById(R.id.button)
            )
        }
    }
}
