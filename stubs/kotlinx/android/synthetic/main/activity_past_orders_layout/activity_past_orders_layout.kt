// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/activity_past_orders_layout.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.activity_past_orders_layout

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.dalrania.android.R

val Activity.toolbar_past_orders: Toolbar
    get() = findViewById(R.id.toolbar_past_orders)

val Activity.web_view: WebView
    get() = findViewById(R.id.web_view)

val Activity.overlay: View
    get() = findViewById(R.id.overlay)

val Activity.progress: ProgressBar
    get() = findViewById(R.id.progress)
