// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/activity_eticket_pdf.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.activity_eticket_pdf

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R

/**
 * Each property here has a non-null type, so an id missing from the current layout throws
 * NullPointerException inside this getter, whereas the plugin's platform-typed property gives
 * null.
 */
val Activity.eticket_pdf_root: FrameLayout
    get() = findViewById(R.id.eticket_pdf_root)

val Activity.toolbar_eticket_pdf: Toolbar
    get() = findViewById(R.id.toolbar_eticket_pdf)

val Activity.card_view_eticket_not_supported: CardView
    get() = findViewById(R.id.card_view_eticket_not_supported)

val Activity.button_email_tickets: Button
    get() = findViewById(R.id.button_email_tickets)

val Activity.container_eticket_pdf: LinearLayout
    get() = findViewById(R.id.container_eticket_pdf)

val Activity.pdf_recycler: RecyclerView
    get() = findViewById(R.id.pdf_recycler)

val Activity.pdf_container_left: FrameLayout
    get() = findViewById(R.id.pdf_container_left)

val Activity.pdf_container_right: FrameLayout
    get() = findViewById(R.id.pdf_container_right)

val Activity.pdf_text: TextView
    get() = findViewById(R.id.pdf_text)

val Activity.overlay: View
    get() = findViewById(R.id.overlay)

val Activity.progress: ProgressBar
    get() = findViewById(R.id.progress)
