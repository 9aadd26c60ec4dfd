/*
 * Holds the Toolbar, its title text and the bottom line view of a collapsing-toolbar layout, each
 * found by id once. inflate creates an unparented view and binds it; bind wraps an existing view
 * whose root is a LinearLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.dalrania.android.R

/** The views of layout/view_today_collapsing_toolbar.xml, as view binding generates them. */
class ViewTodayCollapsingToolbarBinding(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val toolbarTitle: AppCompatTextView,
    val bottomLineView: View,
) {

    companion object {

        /**
         * The null parent means the root gets no layout params until it is attached to a
         * container.
         */
        fun inflate(inflater: LayoutInflater): ViewTodayCollapsingToolbarBinding = bind(inflater.inflate(R.layout.view_today_collapsing_toolbar, null, false))

        fun bind(view: View): ViewTodayCollapsingToolbarBinding {
            // This cast throws ClassCastException when the root is some other type of view.
            val root = view as LinearLayout
            return ViewTodayCollapsingToolbarBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.toolbar_title),
                root.findViewById(R.id.bottom_line_view)
            )
        }
    }
}
