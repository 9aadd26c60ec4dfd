/*
 * A TabLayout that switches each tab's text between a selected and an unselected text appearance
 * read from attributes. A selection listener restyles tabs as they gain or lose selection. The
 * addTab override styles each new tab at insertion from its setSelected flag. Both paths go
 * through applyTextAppearance.
 */
package com.dalrania.android.views.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import com.dalrania.android.R

@SuppressLint("Recycle")
class VsTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.vsTabLayoutStyle
) : TabLayout(context, attrs, defStyleAttr) {

    private var selectedTextAppearance: Int = -1
    private var unselectedTextAppearance: Int = -1

    init {
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.VsTabLayout, defStyleAttr, R.style.Widget_VS_TabLayout)
            // -1 marks an unset style, because applyTextAppearance only uses ids above 0.
            selectedTextAppearance = a.getResourceId(0, -1)
            unselectedTextAppearance = a.getResourceId(1, -1)
            a.recycle()
        }

        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: Tab) {}
            override fun onTabUnselected(tab: Tab) {
                applyTextAppearance(tab, false)
            }
            override fun onTabSelected(tab: Tab) {
                applyTextAppearance(tab, true)
            }
        })
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        applyTextAppearance(tab, setSelected)
    }

    /**
     * Styles the first TextView child of the tab's view and does nothing if that view is not a
     * ViewGroup or has no TextView. A selected tab with no selected style falls through to the
     * unselected style, so with only the unselected id set, every tab looks the same.
     */
    private fun applyTextAppearance(tab: Tab, selected: Boolean) {
        val tlTabView = tab.view as? ViewGroup
        val textView = tlTabView?.children?.firstOrNull { it is TextView } as? TextView

        textView?.also {
            if (selected && selectedTextAppearance > 0) {
                TextViewCompat.setTextAppearance(it, selectedTextAppearance)
            } else if (unselectedTextAppearance > 0) {
                TextViewCompat.setTextAppearance(it, unselectedTextAppearance)
            }
        }
    }
}
