/*
 * Builds a sentence with a coloured dollar amount in it, for display.
 */
package unnamed

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/** The text [textRes] with [amount] put in as US dollars, the amount drawn in [colorRes]. */
fun formatAmount(resources: Resources, @StringRes textRes: Int, amount: BigDecimal?, @ColorRes colorRes: Int): CharSequence {
    // A null amount formats as zero, "$0.00"; an amount of 1234.5 becomes "$1,234.50".
    val money = NumberFormat.getCurrencyInstance(Locale.US).format(amount ?: BigDecimal.ZERO)
    val text = resources.getString(textRes, money)
    // Finds the first match of the formatted amount. If the resource text has no placeholder for
    // it, start is -1 and the text comes back uncoloured.
    val start = text.indexOf(money)
    return SpannableString(text).apply {
        if (start >= 0) {
            setSpan(ForegroundColorSpan(resources.getColor(colorRes, null)), start, start + money.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
