package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes

/** How the explore header's filter pills look for the chosen date and location. */
sealed class ExploreFilter {

    data class DateFilterModel(val text: String, @ColorRes val colorRes: Int, @FontRes val fontRes: Int) : ExploreFilter()

    data class LocationModel(
        @DrawableRes val backgroundRes: Int,
        @DrawableRes val iconRes: Int,
        val text: String,
        @ColorRes val colorRes: Int,
        @FontRes val fontRes: Int
    ) : ExploreFilter()
}
