/*
 * Holds overline, title and subtitle text views. The left and match-up card bindings build it by
 * calling bind on their included child, so the lookups stay inside that child.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R

/** The views of layout/view_braze_text_content.xml, as view binding generates them. */
class ViewBrazeTextContentBinding(
    val root: LinearLayout,
    val overline: AppCompatTextView,
    val title: AppCompatTextView,
    val subtitle: AppCompatTextView,
) {

    companion object {

        /**
         * No parent is passed, so the caller must attach root.
         */
        fun inflate(inflater: LayoutInflater): ViewBrazeTextContentBinding = bind(inflater.inflate(R.layout.view_braze_text_content, null, false))

        fun bind(view: View): ViewBrazeTextContentBinding {
            // The view passed in must itself be the LinearLayout, not a parent of it.
            val root = view as LinearLayout
            return ViewBrazeTextContentBinding(
                root,
                root.findViewById(R.id.overline),
                root.findViewById(R.id.title),
                root.findViewById(R.id.subtitle)
            )
        }
    }
}
