package com.dalrania.model.entities

import androidx.annotation.DrawableRes
import com.dalrania.android.R

enum class BottomTab(@DrawableRes val iconResId: Int) {
    HOME(R.drawable.ic_home_filled),
    SEARCH(R.drawable.ic_search_filled),
    MY_TICKETS(R.drawable.ic_my_tickets_filled),
    NEWS(R.drawable.ic_news),
    ACCOUNT(R.drawable.ic_account_filled);

    companion object {
        /**
         * The lists differ in order: only the legacy list puts SEARCH before MY_TICKETS.
         */
        val LEGACY_TABS = listOf(HOME, SEARCH, MY_TICKETS, ACCOUNT)
        val TABS_WITH_NEWS = listOf(HOME, MY_TICKETS, SEARCH, NEWS, ACCOUNT)
        /**
         * Same as TABS_WITH_NEWS with ACCOUNT dropped.
         */
        val TABS_WITHOUT_ACCOUNT = listOf(HOME, MY_TICKETS, SEARCH, NEWS)
    }
}
