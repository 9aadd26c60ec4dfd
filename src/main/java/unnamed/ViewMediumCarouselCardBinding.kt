/*
 * Holds a medium card's image, favorite heart and three production-group text views, each looked
 * up once by id. It has the same shape as the large-left card binding, minus the header.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R
import com.dalrania.android.views.custom.FavoriteHeartView

/** The views of layout/view_medium_carousel_card.xml, as view binding generates them. */
class ViewMediumCarouselCardBinding(
    val root: LinearLayout,
    val image: AppCompatImageView,
    val favorite: FavoriteHeartView,
    val productionGroupTitle: AppCompatTextView,
    val productionGroupSubtitle: AppCompatTextView,
    val productionGroupVenue: AppCompatTextView,
) {

    companion object {

        /**
         * No parent is passed, so the root's layout_ attributes are dropped; the caller attaches
         * root.
         */
        fun inflate(inflater: LayoutInflater): ViewMediumCarouselCardBinding = bind(inflater.inflate(R.layout.view_medium_carousel_card, null, false))

        fun bind(view: View): ViewMediumCarouselCardBinding {
            // The root must be a LinearLayout, or this throws ClassCastException.
            val root = view as LinearLayout
            // Each child is cast to its field's type; for example, image must be an
            // AppCompatImageView.
            return ViewMediumCarouselCardBinding(
                root,
                root.findViewById(R.id.image),
                root.findViewById(R.id.favorite),
                root.findViewById(R.id.production_group_title),
                root.findViewById(R.id.production_group_subtitle),
                root.findViewById(R.id.production_group_venue)
            )
        }
    }
}
