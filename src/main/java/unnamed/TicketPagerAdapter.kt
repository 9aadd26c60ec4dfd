package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalrania.android.screen.ticketviewer.OrderDetailsPageFragment
import com.dalrania.android.screen.ticketviewer.TicketsPageFragment

/** The ticket viewer's pages, one per tab title: the order's tickets first, then the order's details. */
class TicketPagerAdapter(fm: FragmentManager, private val tabTitles: Array<String>, private val orderId: Long) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabTitles.size

    override fun getItem(position: Int): Fragment =
        if (position == 0) TicketsPageFragment.newInstance(orderId) else OrderDetailsPageFragment.newInstance(orderId)

    override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
}
