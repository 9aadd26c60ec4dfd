/*
 * Replaces the default grid layout-animation slots when a GridLayoutManager is in use. With a
 * Groupie GroupAdapter, all items of one group share one slot, and the animation steps through
 * groups in the order they appear. With other adapters, items keep their own slots. The default
 * runs if there is no adapter or the layout manager is not a grid.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupAdapter

/**
 * An OrientationAwareRecyclerView that animates grid items group by group when bound to a
 * GroupAdapter.
 */
class AnimatedGroupGridRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): OrientationAwareRecyclerView(context, attrs, defStyle) {

    override fun attachLayoutAnimationParameters(
        child: View, params: ViewGroup.LayoutParams, index: Int, count: Int
    ) {
        val lm = layoutManager
        if (adapter != null && lm is GridLayoutManager) {
            var animationParams = params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters
            if (animationParams == null) {
                animationParams = GridLayoutAnimationController.AnimationParameters()
                params.layoutAnimationParameters = animationParams
            }

            // Start from per-item values; a GroupAdapter swaps in the group count and group
            // position, and halves the columns, so spanCount 4 gives 2.
            var itemCount = count
            var newIndex = index
            var columns = lm.spanCount

            (adapter as? GroupAdapter<*>)?.let {
                // Animate per group: count the distinct groups and use the current item's group position
                val groups = (0 until count).map { pos -> it.getGroup(it.getItem(pos)) }.toSet()
                itemCount = groups.size
                val currentItem = it.getItem(index)
                newIndex = groups.indexOf(it.getGroup(currentItem))
                columns /= 2
            }

            animationParams.count = itemCount
            animationParams.index = newIndex
            animationParams.columnsCount = columns
            // Ceiling division: 5 slots in 2 columns gives 3 rows.
            animationParams.rowsCount = (itemCount + columns - 1) / columns

            // Slots are counted back from the last one, so the last slot fills the bottom-right
            // cell and any short row is the top one. With 5 slots, 2 columns and 3 rows, index 0
            // gives inverted 4, column 1, row 0. Index 4 gives inverted 0, column 1, row 2.
            val invertedIndex = itemCount - 1 - newIndex
            animationParams.column = columns - 1 - invertedIndex % columns
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }
}
