package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spreads [horizontalSpacing] evenly between a grid's columns and puts [verticalSpacing] under each row. */
class GridSpacingItemDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val column = params.spanIndex
        val span = params.spanSize
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + span) * horizontalSpacing / spanCount
        outRect.bottom = verticalSpacing
    }
}
