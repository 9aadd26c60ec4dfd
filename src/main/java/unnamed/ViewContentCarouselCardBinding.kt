/*
 * Holds a content card's image and two text views under a LinearLayout root. inflate builds the
 * tree, and bind looks each child up once.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R

/** The views of layout/view_content_carousel_card.xml, as view binding generates them. */
class ViewContentCarouselCardBinding(
    val root: LinearLayout,
    val image: AppCompatImageView,
    val contentTitle: AppCompatTextView,
    val contentSubtitle: AppCompatTextView,
) {

    companion object {

        /**
         * No parent is passed, so the root's layout_ attributes are ignored; the caller adds root
         * to a container.
         */
        fun inflate(inflater: LayoutInflater): ViewContentCarouselCardBinding = bind(inflater.inflate(R.layout.view_content_carousel_card, null, false))

        fun bind(view: View): ViewContentCarouselCardBinding {
            val root = view as LinearLayout
            // Each lookup is cast to its field's type, so if the image id sits on a view of
            // another class, this throws.
            return ViewContentCarouselCardBinding(
                root,
                root.findViewById(R.id.image),
                root.findViewById(R.id.content_title),
                root.findViewById(R.id.content_subtitle)
            )
        }
    }
}
