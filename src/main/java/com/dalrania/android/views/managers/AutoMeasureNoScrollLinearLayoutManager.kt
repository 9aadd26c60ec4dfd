/*
 * Fixes both scroll checks at false and turns auto-measure on, so the RecyclerView cannot scroll
 * and sizes itself from its laid-out items.
 */
package com.dalrania.android.views.managers

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

// Linear layout manager that measures all of its children and never scrolls.
class AutoMeasureNoScrollLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
        super(context, orientation, reverseLayout)

    /**
     * RecyclerView calls this signature when the manager is named in layout XML.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false

    override fun isAutoMeasureEnabled(): Boolean = true
}
