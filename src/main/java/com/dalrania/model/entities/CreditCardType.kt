/*
 * Lists card brands, each with a badge drawable, a display name and a number pattern. The display
 * name is how CreditCard stores its type, and it is what toString returns.
 */
package com.dalrania.model.entities

import com.dalrania.android.R
import androidx.annotation.DrawableRes

enum class CreditCardType(
        @DrawableRes val badgeRes: Int,
        val displayName: String,
        val regex: String
) {
    VISA(R.drawable.creditcard_visa, "Visa", "^4[0-9]{1,}$"),
    MASTERCARD(R.drawable.creditcard_mc, "MasterCard", "^(?:5[1-5][0-9]{1,}|222[1-9][0-9]{1,}|22[3-9][0-9]{1,}|2[3-6][0-9]{1,}|27[01][0-9]{1,}|2720[0-9]{1,})$"),
    DISCOVER(R.drawable.creditcard_discover, "Discover", "^6(?:011|5[0-9]{2})[0-9]{1,}$"),
    AMERICAN_EXPRESS(R.drawable.creditcard_amex, "American Express", "^3[47][0-9]{1,}$"),
    UNKNOWN(R.drawable.creditcard_unknown, "Unknown", ""),
    STORECREDIT(R.drawable.creditcard_storecredit, "Store Credit", "");

    override fun toString(): String = displayName

    companion object {

        fun fromString(displayName: String?): CreditCardType? {
            // Matches on display name, ignoring case; null or unmatched input gives null.
            return values().find { it.displayName.equals(displayName, true) }
        }

        /**
         * Obtains credit card type from card number
         */
        fun getType(cardNumber: String): CreditCardType {
            // Strips dashes, then tests patterns in declaration order and returns the first match,
            // for example "4111-1111" becomes "41111111" and matches VISA; UNKNOWN is the
            // fallback.
            return CreditCardType.values().firstOrNull {
                cardNumber.replace("-", "").contains(it.regex.toRegex())
            } ?: CreditCardType.UNKNOWN
        }
    }
}
