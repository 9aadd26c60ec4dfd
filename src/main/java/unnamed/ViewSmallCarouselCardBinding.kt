/*
 * Holds the image, CardBadgeView badge and production-group title and subtitle of a small carousel
 * card, each found by id once. inflate creates an unparented card view and passes it to bind; bind
 * wraps a view already in a hierarchy, for example one a list adapter supplies.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R
import com.dalrania.android.views.custom.today.CardBadgeView

/** The views of layout/view_small_carousel_card.xml, as view binding generates them. */
class ViewSmallCarouselCardBinding(
    val root: LinearLayout,
    val image: AppCompatImageView,
    val badge: CardBadgeView,
    val productionGroupTitle: AppCompatTextView,
    val productionGroupSubtitle: AppCompatTextView,
) {

    companion object {

        /**
         * The null parent leaves the root without layout params until a caller adds it to a
         * container.
         */
        fun inflate(inflater: LayoutInflater): ViewSmallCarouselCardBinding = bind(inflater.inflate(R.layout.view_small_carousel_card, null, false))

        fun bind(view: View): ViewSmallCarouselCardBinding {
            // The cast throws ClassCastException unless the root of the view is a LinearLayout.
            val root = view as LinearLayout
            return ViewSmallCarouselCardBinding(
                root,
                root.findViewById(R.id.image),
                root.findViewById(R.id.badge),
                root.findViewById(R.id.production_group_title),
                root.findViewById(R.id.production_group_subtitle)
            )
        }
    }
}
