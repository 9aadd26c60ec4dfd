package unnamed

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * Once [lineView] is laid out: if [text] is cut short by an ellipsis there, it is shown whole in
 * [overflowView] below instead and [lineView] is hidden. Runs once.
 */
class TextEllipsisListener(
    private val text: String?,
    private val lineView: TextView,
    private val overflowView: TextView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        lineView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val layout = lineView.layout ?: return
        if (layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
            overflowView.text = text
            overflowView.visibility = View.VISIBLE
            lineView.visibility = View.GONE
        }
    }
}
