/*
 * Shows loyalty amounts: the amount still to go, the next credit and a multiplied credit. It
 * inflates its layout into itself and then looks up child TextViews by id on each call. The
 * setters fill the text, and some also switch visibility, so which views appear depends on which
 * methods the caller invokes.
 */
package com.dalrania.android.views.custom.loyalty

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R
import unnamed.gone
import unnamed.visible

class LoyaltyCardAmountView @JvmOverloads constructor(context: Context, attributes: AttributeSet, @StyleRes defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributes, defStyleAttr) {

    init {
        // Layout resource for the loyalty card amount view
        LayoutInflater.from(context).inflate(R.layout.view_loyalty_card_amount, this, true)
    }

    /**
     * The first occurrence of the amount in the text must exist for the span range to be valid.
     * Example: "Next credit: $5" with "$5" strikes positions 13 to 15.
     */
    private fun strikethroughText(amount: String, text: String): SpannableString {
        return SpannableString(text).let { span ->
            val start = span.indexOf(amount)
            span.setSpan(StrikethroughSpan(), start, start + amount.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            span
        }
    }

    fun setAmountToGo(amount: String, isTierProgress: Boolean = false) {
        // Exactly one of the two alternate views is shown, and both receive the same formatted
        // string.
        if (isTierProgress) {
            findViewById<TextView>(R.id.amount_to_go_tier_progress).visible()
            findViewById<TextView>(R.id.amount_to_go_tier_progress).text = context.getString(R.string.loyalty_amount_to_go, amount)
            findViewById<TextView>(R.id.amount_to_go).gone()
        } else {
            findViewById<TextView>(R.id.amount_to_go).visible()
            findViewById<TextView>(R.id.amount_to_go).text = context.getString(R.string.loyalty_amount_to_go, amount)
            findViewById<TextView>(R.id.amount_to_go_tier_progress).gone()
        }
    }

    /**
     * Adds strikethrough but does not change visibility. showNextCredit makes the view visible and
     * sets plain text with no strike.
     */
    fun setNextCredit(creditAmount: String, @StringRes nextCreditString: Int) {
        findViewById<TextView>(R.id.next_credit).text = strikethroughText(
            creditAmount,
            context.getString(nextCreditString, creditAmount)
        )
    }

    fun showNextCredit(creditAmount: String, @StringRes nextCreditString: Int) {
        findViewById<TextView>(R.id.next_credit).apply {
            visible()
            text = this@LoyaltyCardAmountView.context.getString(nextCreditString, creditAmount)
        }
    }

    /**
     * Shows the view and sets its text, and nothing in this class hides it again.
     */
    fun setCreditMultipliedAmount(multipliedAmountStr: String) {
        findViewById<TextView>(R.id.credit_multiplied_amount).visible()
        findViewById<TextView>(R.id.credit_multiplied_amount).text = multipliedAmountStr
    }
}
