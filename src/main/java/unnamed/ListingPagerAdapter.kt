package unnamed

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalrania.android.fragments.ListingPageFragment

/**
 * The listing manager's two pages, listings and sales, titled by [titles]. A page asked for again is the one made
 * before, also when the screen asks for it before the pager has laid it out.
 */
class ListingPagerAdapter(fragmentManager: FragmentManager, private val titles: Array<String>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = arrayOfNulls<ListingPageFragment>(titles.size)

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int) = ListingPageFragment.newInstance(position)

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        pages[position] ?: (super.instantiateItem(container, position) as ListingPageFragment).also { pages[position] = it }
}
