package unnamed

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.dalrania.android.utils.ViewUtils

/** On a change of tab the soft keyboard of the field left behind goes away. */
class PageChangeListener(private val activity: Activity, private val viewPager: ViewPager) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        ViewUtils.hideKeyboard(activity, viewPager)
    }
}
