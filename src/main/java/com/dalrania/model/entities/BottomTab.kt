/*
 * Bottom navigation tabs, each with a drawable icon and a string title resource. The companion
 * lists give three fixed tab orders.
 */
package com.dalrania.model.entities

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalrania.android.R

enum class BottomTab(@DrawableRes val iconResId: Int, @StringRes val titleResId: Int) {
    HOME(R.drawable.ic_home_filled, R.string.home_title),
    SEARCH(R.drawable.ic_search_filled, R.string.search_title),
    MY_TICKETS(R.drawable.ic_my_tickets_filled, R.string.my_tickets_title),
    NEWS(R.drawable.ic_news, R.string.news_title),
    ACCOUNT(R.drawable.ic_account_filled, R.string.account_title);

    companion object {
        /**
         * Four tabs with no NEWS tab, and SEARCH placed before MY_TICKETS.
         */
        val LEGACY_TABS = listOf(HOME, SEARCH, MY_TICKETS, ACCOUNT)
        /**
         * All five tabs; here MY_TICKETS comes before SEARCH, unlike the legacy order.
         */
        val TABS_WITH_NEWS = listOf(HOME, MY_TICKETS, SEARCH, NEWS, ACCOUNT)
        /**
         * Same order as TABS_WITH_NEWS but with ACCOUNT dropped.
         */
        val TABS_WITHOUT_ACCOUNT = listOf(HOME, MY_TICKETS, SEARCH, NEWS)
    }
}
