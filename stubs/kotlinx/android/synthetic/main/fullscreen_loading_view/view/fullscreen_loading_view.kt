// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/fullscreen_loading_view.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.fullscreen_loading_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import com.dalrania.android.R

val View.loading_container: FrameLayout
    get() = findViewById(R.id.loading_container)

val View.progress_bar: ProgressBar
    get() = findViewById(R.id.progress_bar)

val View.progress_card: CardView
    get() = findViewById(R.id.progress_card)

val View.progress_overlay: View
    get() = findViewById(R.id.progress_overlay)
