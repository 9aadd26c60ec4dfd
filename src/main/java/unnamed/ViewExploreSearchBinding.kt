/*
 * Holds the explore search bar's back button, search field and clear button under one
 * LinearLayout, each found once by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SearchView
import com.dalrania.android.R

/** The views of layout/view_explore_search.xml, as view binding generates them. */
class ViewExploreSearchBinding(
    val root: LinearLayout,
    val backButton: AppCompatImageButton,
    val searchView: SearchView,
    val clearTextButton: AppCompatImageButton,
) {

    companion object {

        /**
         * Inflated with no parent, so the root's layout_ attributes are dropped; the caller must
         * attach root.
         */
        fun inflate(inflater: LayoutInflater): ViewExploreSearchBinding = bind(inflater.inflate(R.layout.view_explore_search, null, false))

        fun bind(view: View): ViewExploreSearchBinding {
            val root = view as LinearLayout
            // search_view must be the AppCompat SearchView; a platform android.widget.SearchView
            // fails the cast.
            return ViewExploreSearchBinding(
                root,
                root.findViewById(R.id.back_button),
                root.findViewById(R.id.search_view),
                root.findViewById(R.id.clear_text_button)
            )
        }
    }
}
