package unnamed

import android.content.Context
import android.text.SpannableString
import android.widget.Toast

/** Shows text in toasts. */
object SpannableTextFormatter {

    /** A [durationMs] above the short toast's two seconds gets the long toast. */
    @JvmStatic
    fun showToast(context: Context, text: String, durationMs: Int) {
        val length = if (durationMs > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        Toast.makeText(context, SpannableString(text), length).show()
    }
}
