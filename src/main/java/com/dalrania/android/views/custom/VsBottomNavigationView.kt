/*
 * A TabLayout used as a bottom bar, built from a list of BottomTab values. setupTabs stores the
 * list and adds one tab per entry with the bottom_tab custom view. selectTab and setBadgeCount
 * then find a tab by its index in that stored list.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.dalrania.android.R
import com.dalrania.model.entities.BottomTab

import unnamed.gone
import unnamed.visible

class VsBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    private var tabs: List<BottomTab> = emptyList()

    /**
     * Returns null for a tab not in the list, since indexOf gives -1 and getTabAt yields null out
     * of range; tab positions must match the list order.
     */
    private fun findTab(tab: BottomTab) = getTabAt(tabs.indexOf(tab))

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // Copies the tab icon into the custom view's icon image; the one-argument addTab used in
        // setupTabs reaches this overload.
        tab.customView?.findViewById<ImageView>(R.id.icon)?.setImageDrawable(tab.icon)
    }

    fun selectTab(bottomTab: BottomTab) {
        findTab(bottomTab)?.select()
    }

    fun setBadgeCount(tab: BottomTab, count: Int) {
        findTab(tab)?.customView?.findViewById<TextView>(R.id.badge)?.run {
            if (count > 0) {
                visible()
                text = count.toString()
            } else {
                gone()
            }
        }

    }

    fun setupTabs(tabs: List<BottomTab>) {
        this.tabs = tabs
        tabs.forEach { tab ->
            newTab()
                .setIcon(tab.iconResId)
                .setText(tab.titleResId)
                .setCustomView(R.layout.bottom_tab)
                .setTag(tab.name)
                .apply { customView?.tag = tab.name }
                .also { addTab(it) }
        }
    }

}
