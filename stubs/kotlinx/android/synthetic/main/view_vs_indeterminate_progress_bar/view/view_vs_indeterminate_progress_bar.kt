// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/view_vs_indeterminate_progress_bar.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.view_vs_indeterminate_progress_bar.view

import android.view.View
import com.dalrania.android.R

val View.progress_background: View
    get() = findViewById(R.id.progress_background)

val View.indicator: View
    get() = findViewById(R.id.indicator)
