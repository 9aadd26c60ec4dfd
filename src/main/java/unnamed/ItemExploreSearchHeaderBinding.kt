/*
 * Wraps the views of the explore search header: inflate builds the header from its layout with no
 * parent, and bind casts the given view to a LinearLayout and looks up the title and the location
 * and date filter pills by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R
import com.dalrania.android.views.custom.explore.ExploreFilterPill

/** The views of layout/item_explore_search_header.xml, as view binding generates them. */
class ItemExploreSearchHeaderBinding(
    val root: LinearLayout,
    val title: AppCompatTextView,
    val locationFilterPill: ExploreFilterPill,
    val dateFilterPill: ExploreFilterPill,
) {

    companion object {

        /**
         * With no parent, the root's layout_ attributes are not applied until the caller adds the
         * view to a container.
         */
        fun inflate(inflater: LayoutInflater): ItemExploreSearchHeaderBinding = bind(inflater.inflate(R.layout.item_explore_search_header, null, false))

        fun bind(view: View): ItemExploreSearchHeaderBinding {
            // The view passed in must be the layout's root LinearLayout, or the cast throws
            // ClassCastException.
            val root = view as LinearLayout
            return ItemExploreSearchHeaderBinding(
                root,
                root.findViewById(R.id.title),
                root.findViewById(R.id.location_filter_pill),
                root.findViewById(R.id.date_filter_pill)
            )
        }
    }
}
