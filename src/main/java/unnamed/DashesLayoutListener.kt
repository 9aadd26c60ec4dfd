package unnamed

import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * Once [rightView] (showing [rightText]) is laid out, fills [dashesView] with as many dashes as fit its width, so a
 * dashed line leads from the left text to the right one. Runs once.
 */
class DashesLayoutListener(
    private val rightText: String?,
    private val rightView: TextView,
    private val dashesView: TextView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        rightView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val dashWidth = dashesView.paint.measureText("-")
        val width = dashesView.width - dashesView.paddingLeft - dashesView.paddingRight
        if (rightText.isNullOrEmpty() || dashWidth <= 0f || width <= 0) return
        dashesView.text = "-".repeat((width / dashWidth).toInt())
    }
}
