package unnamed

import android.content.Context
import com.dalrania.android.R
import java.math.BigDecimal
import java.util.Locale
import java.util.MissingResourceException

/**
 * Text checks and number formatting shared by the model: amounts print without trailing zeros
 * (5.00 gives "5", 1.50 gives "1.5").
 */
object MoneyFormatter {

    /** Three-letter ISO country code for a two-letter one ("US" gives "USA"); null if unknown. */
    fun convertToAlpha3(country: String): String? =
        try {
            Locale("", country).isO3Country.ifEmpty { null }
        } catch (e: MissingResourceException) {
            null
        }

    fun isNotNullOrEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    fun isPresent(text: String?): Boolean = !text.isNullOrEmpty()

    /** True for a non-blank string, such as an image URL worth loading. */
    fun isValid(text: String?): Boolean = !text.isNullOrBlank()

    fun hasText(text: String?): Boolean = !text.isNullOrBlank()

    fun format(amount: BigDecimal): String =
        if (amount.signum() == 0) "0" else amount.stripTrailingZeros().toPlainString()

    /** The multiplier with its "x" suffix, like "2x". */
    fun formatMultiplier(multiplier: BigDecimal): String = "${format(multiplier)}x"

    fun formatMultiplier(multiplier: BigDecimal, context: Context): String? =
        context.getString(R.string.multiplier_format, format(multiplier))

    fun formatMultiplierBadge(multiplier: BigDecimal, context: Context): String? =
        formatMultiplier(multiplier, context)
}
