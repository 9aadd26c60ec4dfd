package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.widget.TextView
import com.dalrania.android.utils.StringUtils

/** Counts a money amount up or down in a text view, shown as currency. */
class AmountAnimator(private val durationMs: Long = 1000L) {

    fun animate(textView: TextView, context: Context, from: Float, to: Float) {
        ValueAnimator.ofFloat(from, to).apply {
            duration = durationMs
            addUpdateListener { textView.text = StringUtils.getCurrencyFormattedString((it.animatedValue as Float).toDouble()) }
        }.start()
    }
}
