// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/activity_web_view.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.dalrania.android.R

val Activity.toolbar_webview: Toolbar
    get() = findViewById(R.id.toolbar_webview)

val Activity.webView: WebView
    get() = findViewById(R.id.webView)
