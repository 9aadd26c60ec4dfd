/*
 * Holds a nudge's ConstraintLayout container and description text, found once by id. Unlike the
 * plain nudge binding, it has no button.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R

/** The views of layout/view_nudge_adword.xml, as view binding generates them. */
class ViewNudgeAdwordBinding(
    val root: LinearLayout,
    val container: ConstraintLayout,
    val description: AppCompatTextView,
) {

    companion object {

        /**
         * No parent is passed, so the root's layout_ attributes are dropped.
         */
        fun inflate(inflater: LayoutInflater): ViewNudgeAdwordBinding = bind(inflater.inflate(R.layout.view_nudge_adword, null, false))

        fun bind(view: View): ViewNudgeAdwordBinding {
            val root = view as LinearLayout
            // container is typed ConstraintLayout, which is the receiver type of
            // resizeContainerTo.
            return ViewNudgeAdwordBinding(
                root,
                root.findViewById(R.id.container),
                root.findViewById(R.id.description)
            )
        }
    }
}
