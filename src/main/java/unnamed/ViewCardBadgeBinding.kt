/*
 * Holds a badge's root frame and its one text view, found once by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R

/** The views of layout/view_card_badge.xml, as view binding generates them. */
class ViewCardBadgeBinding(
    val root: FrameLayout,
    val badgeText: AppCompatTextView,
) {

    companion object {

        /**
         * Inflated with no parent, so the root's layout_ attributes are dropped until it is
         * attached.
         */
        fun inflate(inflater: LayoutInflater): ViewCardBadgeBinding = bind(inflater.inflate(R.layout.view_card_badge, null, false))

        fun bind(view: View): ViewCardBadgeBinding {
            // The root must be a FrameLayout, or this throws ClassCastException.
            val root = view as FrameLayout
            return ViewCardBadgeBinding(
                root,
                root.findViewById(R.id.badge_text)
            )
        }
    }
}
