package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R

/** The views of layout/explore_filter_pill.xml, as view binding generates them. */
class ExploreFilterPillBinding(
    val root: LinearLayout,
    val pillImage: AppCompatImageView,
    val pillText: AppCompatTextView,
) {

    companion object {

        fun inflate(inflater: LayoutInflater): ExploreFilterPillBinding = bind(inflater.inflate(R.layout.explore_filter_pill, null, false))

        fun bind(view: View): ExploreFilterPillBinding {
            val root = view as LinearLayout
            return ExploreFilterPillBinding(
                root,
                root.findViewById(R.id.pill_image),
                root.findViewById(R.id.pill_text)
            )
        }
    }
}
