package unnamed

import android.content.res.Resources
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalrania.android.R
import com.dalrania.android.fragments.CreateAccountFragment
import com.dalrania.android.fragments.SignInFragment

/**
 * The sign-in screen's two tabs: sign in, then create account (whose account goes to [venueRegionId] when given).
 * While a checkout waits on it ([checkingAuth]) the first tab says it signs in to continue.
 */
class AuthenticationPagerAdapter(
    fragmentManager: FragmentManager,
    private val resources: Resources,
    private val venueRegionId: Long,
    private val checkingAuth: Boolean
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pending = arrayOfNulls<Fragment>(2)

    override fun getCount(): Int = 2

    /**
     * The screen also asks for a tab outside the pager's update (to refresh the tab shown first); a tab made then is
     * added with the pager's next update, so until it is added the same one is handed out.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        pending[position]?.takeIf { !it.isAdded }?.let { return it }
        return (super.instantiateItem(container, position) as Fragment).also { pending[position] = it }
    }

    override fun getItem(position: Int): Fragment =
        if (position == 0) SignInFragment() else CreateAccountFragment.newInstance(venueRegionId)

    override fun getPageTitle(position: Int): CharSequence = resources.getString(when {
        position != 0 -> R.string.auth_tab_create_account
        checkingAuth -> R.string.auth_tab_sign_in_to_continue
        else -> R.string.auth_tab_sign_in
    })
}
