// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/activity_ticket_viewer.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.activity_ticket_viewer

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.dalrania.android.R
import com.dalrania.android.screen.ticketviewer.TicketViewerTabs

val Activity.toolbar_ticket_viewer: Toolbar
    get() = findViewById(R.id.toolbar_ticket_viewer)

val Activity.ticket_viewer_tabs: TicketViewerTabs
    get() = findViewById(R.id.ticket_viewer_tabs)

val Activity.ticket_viewer_pager: ViewPager
    get() = findViewById(R.id.ticket_viewer_pager)

val Activity.ticket_counter: TextView
    get() = findViewById(R.id.ticket_counter)
