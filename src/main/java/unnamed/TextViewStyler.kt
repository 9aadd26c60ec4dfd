/*
 * Styles the banner text in place: Body2 text appearance first, then bold on top of it.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/** Gives the loyalty banner's text its promotional look. */
object TextViewStyler {

    fun applyStyle(context: Context, textView: AppCompatTextView) {
        TextViewCompat.setTextAppearance(textView, androidx.appcompat.R.style.TextAppearance_AppCompat_Body2)
        // This must follow setTextAppearance, which sets its own text style; passing the current
        // typeface keeps its font family and adds only bold.
        textView.setTypeface(textView.typeface, Typeface.BOLD)
    }
}
