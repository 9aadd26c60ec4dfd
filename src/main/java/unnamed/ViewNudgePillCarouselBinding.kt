/*
 * Holds the title, call-to-action text and pill list of one carousel layout, each found by id
 * once. Callers get an instance from inflate for a new view that has no parent, or from bind for a
 * view that already exists.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R

/** The views of layout/view_nudge_pill_carousel.xml, as view binding generates them. */
class ViewNudgePillCarouselBinding(
    val root: LinearLayout,
    val title: AppCompatTextView,
    val nudgeCta: AppCompatTextView,
    val pillRecyclerView: RecyclerView,
) {

    companion object {

        /**
         * With a null parent, the inflater creates no layout params from the root's own layout_
         * attributes; they apply only once a caller adds the view to a container.
         */
        fun inflate(inflater: LayoutInflater): ViewNudgePillCarouselBinding = bind(inflater.inflate(R.layout.view_nudge_pill_carousel, null, false))

        fun bind(view: View): ViewNudgePillCarouselBinding {
            // This cast throws ClassCastException when the view passed in is not a LinearLayout.
            val root = view as LinearLayout
            return ViewNudgePillCarouselBinding(
                root,
                root.findViewById(R.id.title),
                root.findViewById(R.id.nudge_cta),
                root.findViewById(R.id.pill_recycler_view)
            )
        }
    }
}
