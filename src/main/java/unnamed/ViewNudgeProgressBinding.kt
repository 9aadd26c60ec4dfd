/*
 * Gathers the container, title, subtitle, progress bar and button of a progress layout into one
 * object, so callers look each view up by id only once. inflate builds a new view with no parent
 * and hands it to bind; bind wraps a view that already exists.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R

/** The views of layout/view_nudge_progress.xml, as view binding generates them. */
class ViewNudgeProgressBinding(
    val root: LinearLayout,
    val container: ConstraintLayout,
    val title: AppCompatTextView,
    val subtitle: AppCompatTextView,
    val progress: ProgressBar,
    val nudgeButton: Button,
) {

    companion object {

        /**
         * Passing null as the parent means the root's layout_ attributes take effect only when the
         * caller attaches the view.
         */
        fun inflate(inflater: LayoutInflater): ViewNudgeProgressBinding = bind(inflater.inflate(R.layout.view_nudge_progress, null, false))

        fun bind(view: View): ViewNudgeProgressBinding {
            // The cast throws ClassCastException when the view's root is not a LinearLayout.
            val root = view as LinearLayout
            return ViewNudgeProgressBinding(
                root,
                root.findViewById(R.id.container),
                root.findViewById(R.id.title),
                root.findViewById(R.id.subtitle),
                root.findViewById(R.id.progress),
                root.findViewById(R.id.nudge_button)
            )
        }
    }
}
