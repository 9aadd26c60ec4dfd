/*
 * Adds bottom spacing between list items, none after the last one.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R

/** Puts the list's item spacing (dimen item_spacing) below every item but the last. */
class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Read once, in pixels, when the decoration is made.
     */
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.item_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 3 items, positions 0 and 1 get spacing and 2 does not; a view without a position,
        // or a list without an adapter, gets none.
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position < count - 1) spacing else 0
    }
}
