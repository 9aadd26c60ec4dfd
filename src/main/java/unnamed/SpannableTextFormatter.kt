package unnamed

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Shows text in toasts; shows, hides and colours the views of the loyalty card. */
object SpannableTextFormatter {

    /** A [durationMs] above the short toast's two seconds gets the long toast. */
    @JvmStatic
    fun showToast(context: Context, text: String, durationMs: Int) {
        val length = if (durationMs > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        Toast.makeText(context, SpannableString(text), length).show()
    }

    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun gone(view: View) {
        view.visibility = View.GONE
    }

    fun color(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
