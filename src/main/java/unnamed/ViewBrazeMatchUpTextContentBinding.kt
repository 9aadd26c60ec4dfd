/*
 * Holds the two team text views under a LinearLayout root; the match-up card binding builds it by
 * calling bind on its included child.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R

/** The views of layout/view_braze_match_up_text_content.xml, as view binding generates them. */
class ViewBrazeMatchUpTextContentBinding(
    val root: LinearLayout,
    val homeTeam: AppCompatTextView,
    val awayTeam: AppCompatTextView,
) {

    companion object {

        /**
         * When used on its own, this inflates with no parent, dropping the root's layout_
         * attributes.
         */
        fun inflate(inflater: LayoutInflater): ViewBrazeMatchUpTextContentBinding = bind(inflater.inflate(R.layout.view_braze_match_up_text_content, null, false))

        fun bind(view: View): ViewBrazeMatchUpTextContentBinding {
            // Throws ClassCastException unless the given view is a LinearLayout.
            val root = view as LinearLayout
            return ViewBrazeMatchUpTextContentBinding(
                root,
                root.findViewById(R.id.home_team),
                root.findViewById(R.id.away_team)
            )
        }
    }
}
