// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/view_vs_simple_swipe_refresh_header.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.view_vs_simple_swipe_refresh_header.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrania.android.R

val View.refresh_progress: ImageView
    get() = findViewById(R.id.refresh_progress)

val View.refresh_text: TextView
    get() = findViewById(R.id.refresh_text)
