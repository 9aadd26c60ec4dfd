package com.dalrania.android.screen.ticketviewer

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** The ticket viewer's tab strip: one tab per page of the pager it is set to follow. */
class TicketViewerTabs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    fun setViewPager(pager: ViewPager) = setupWithViewPager(pager)
}
