/*
 * Holds a nudge's container, description and action button under a LinearLayout root, each found
 * once by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R

/** The views of layout/view_nudge.xml, as view binding generates them. */
class ViewNudgeBinding(
    val root: LinearLayout,
    val container: ConstraintLayout,
    val description: AppCompatTextView,
    val nudgeButton: Button,
) {

    companion object {

        /**
         * No parent is passed, so the root's layout_ attributes are ignored until the caller
         * attaches it.
         */
        fun inflate(inflater: LayoutInflater): ViewNudgeBinding = bind(inflater.inflate(R.layout.view_nudge, null, false))

        fun bind(view: View): ViewNudgeBinding {
            val root = view as LinearLayout
            // nudge_button may be any Button subclass, while container must be a ConstraintLayout.
            return ViewNudgeBinding(
                root,
                root.findViewById(R.id.container),
                root.findViewById(R.id.description),
                root.findViewById(R.id.nudge_button)
            )
        }
    }
}
