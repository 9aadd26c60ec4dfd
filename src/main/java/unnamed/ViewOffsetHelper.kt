/*
 * onViewLayout has to run after each layout pass to record where the parent placed the view. The
 * setters store offsets, and updateOffsets moves the view so it sits that far from the recorded
 * position.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat

/** Keeps a view's top/left offsets from its laid-out position across layouts. */
class ViewOffsetHelper(private val view: View) {

    private var layoutTop = 0
    private var layoutLeft = 0
    private var offsetTop = 0
    private var offsetLeft = 0

    fun onViewLayout() {
        layoutTop = view.top
        layoutLeft = view.left
        updateOffsets()
    }

    private fun updateOffsets() {
        // Moves by the wanted offset minus the current one: with layoutTop 100, view.top 110 and
        // offsetTop 25, it shifts by 15, so top ends at 125.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.top - layoutTop))
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.left - layoutLeft))
    }

    fun setTopAndBottomOffset(offset: Int): Boolean {
        if (offsetTop == offset) return false
        offsetTop = offset
        updateOffsets()
        return true
    }

    fun setLeftAndRightOffset(offset: Int): Boolean {
        if (offsetLeft == offset) return false
        offsetLeft = offset
        updateOffsets()
        return true
    }

    fun getTopAndBottomOffset(): Int = offsetTop
}
