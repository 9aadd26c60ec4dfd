package unnamed

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a finger that goes down on a draggable item and moves onto another item drag a selection's end there:
 * [Callbacks.onDragStart] with the first item, [Callbacks.onDragEnd] with the selectable item it is lifted on.
 * A touch that stays on its item is left to the item's click listener.
 */
class DragSelectTouchListener(private val callbacks: Callbacks) : RecyclerView.OnItemTouchListener {

    interface Callbacks {
        fun isSelectable(position: Int): Boolean
        fun canDrag(position: Int): Boolean
        fun onDragStart(position: Int)
        fun onDragEnd(position: Int)
        fun onDragReset()
    }

    private var downPosition = RecyclerView.NO_POSITION
    private var dragging = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val position = positionAt(rv, e)
                downPosition = if (position != RecyclerView.NO_POSITION && callbacks.canDrag(position)) position else RecyclerView.NO_POSITION
            }
            MotionEvent.ACTION_MOVE -> {
                val position = positionAt(rv, e)
                if (downPosition != RecyclerView.NO_POSITION && position != RecyclerView.NO_POSITION && position != downPosition) {
                    dragging = true
                    callbacks.onDragStart(downPosition)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> downPosition = RecyclerView.NO_POSITION
        }
        return dragging
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_UP -> {
                val position = positionAt(rv, e)
                if (position != RecyclerView.NO_POSITION && callbacks.isSelectable(position)) {
                    callbacks.onDragEnd(position)
                }
                reset()
            }
            MotionEvent.ACTION_CANCEL -> reset()
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    private fun reset() {
        dragging = false
        downPosition = RecyclerView.NO_POSITION
        callbacks.onDragReset()
    }

    private fun positionAt(rv: RecyclerView, e: MotionEvent): Int =
        rv.findChildViewUnder(e.x, e.y)?.let { rv.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
}
