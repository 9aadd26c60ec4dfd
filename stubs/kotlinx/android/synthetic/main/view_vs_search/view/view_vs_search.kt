// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/view_vs_search.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.view_vs_search.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R

val View.constraint_layout: ConstraintLayout
    get() = findViewById(R.id.constraint_layout)

val View.cancel: TextView
    get() = findViewById(R.id.cancel)

val View.clear: ImageView
    get() = findViewById(R.id.clear)

val View.edit_search_text: EditText
    get() = findViewById(R.id.edit_search_text)

val View.search_text: TextView
    get() = findViewById(R.id.search_text)

val View.search_icon: ImageView
    get() = findViewById(R.id.search_icon)

val View.home_toolbar: View
    get() = findViewById(R.id.home_toolbar)

val View.barrier: Barrier
    get() = findViewById(R.id.barrier)
