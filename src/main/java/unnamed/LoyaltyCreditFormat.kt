package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * Whole dollars in US currency style, rounded down: 12.75 gives "$12".
 */
fun formatCurrency(amount: BigDecimal): String =
    NumberFormat.getCurrencyInstance(Locale.US).apply {
        maximumFractionDigits = 0
        roundingMode = RoundingMode.FLOOR
    }.format(amount)

/**
 * The credit in US currency style, with cents only when there are any: 12 gives "$12", 12.5 "$12.50".
 */
fun BigDecimal.toSpannedLoyaltyCredit(): String =
    NumberFormat.getCurrencyInstance(Locale.US)
        .format(this)
        .replace(".00", "")

/**
 * "[originalAmount] [multipliedAmount] [message]" with the original amount struck through and the
 * multiplied amount in bold.
 */
@Suppress("UNUSED_PARAMETER")
fun createMultiplierSpannable(
    resources: Resources,
    originalAmount: String,
    multipliedAmount: String,
    message: String,
    context: Context
): Spannable {
    val spannable = SpannableString("$originalAmount $multipliedAmount $message")
    spannable.setSpan(StrikethroughSpan(), 0, originalAmount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val multipliedStart = originalAmount.length + 1
    spannable.setSpan(
        StyleSpan(Typeface.BOLD),
        multipliedStart,
        multipliedStart + multipliedAmount.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}
