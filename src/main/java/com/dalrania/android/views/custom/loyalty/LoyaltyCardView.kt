/*
 * Fills a loyalty card layout from a LoyaltyCardModel, choosing between an earned layout (credit
 * meter, amount container, terms) and an unearned layout (earn title, program info, terms). bind
 * is the only entry point: it applies tier name and color, bottom bar, rewards gradient and
 * multiplier text, then the earned or unearned branch, the click listener and optional margins.
 * The branch runs after setUpMultiplier and settles which multiplier badge and terms view end up
 * visible. Many lookups use ?.let or null checks because findViewById returns null when the
 * inflated layout variant lacks that view.
 */
package com.dalrania.android.views.custom.loyalty

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R
import com.dalrania.android.views.custom.GradientTextView
import com.dalrania.android.views.custom.RingView
import com.dalrania.model.entities.loyalty.TierMultiplier
import unnamed.LoyaltyCardModel
import unnamed.SpannableTextFormatter

class LoyaltyCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflates into this view with attachToRoot true, so every later findViewById searches the
     * inflated children.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_loyalty_card, this, true)
    }

    /**
     * Runs only when applyMargins is exactly true, so both null and false leave the inflated
     * margins untouched.
     */
    private fun setUpCardMargins(applyMargins: Boolean?) {
        if (applyMargins == true) {
            val marginParams = findViewById<CardView>(R.id.card_view).layoutParams as ViewGroup.MarginLayoutParams
            // Horizontal margins use the tiny dimension and vertical margins the micro one.
            marginParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.margin_default_tiny),
                resources.getDimensionPixelSize(R.dimen.margin_default_micro),
                resources.getDimensionPixelSize(R.dimen.margin_default_tiny),
                resources.getDimensionPixelSize(R.dimen.margin_default_micro)
            )

            // Only the top and right margins of the amount container change; left and bottom
            // become 0.
            val margins = findViewById<LoyaltyCardAmountView>(R.id.amount_container_view).layoutParams as ViewGroup.MarginLayoutParams
            margins.setMargins(0, resources.getDimensionPixelSize(R.dimen.margin_default_zero_point_five),
                resources.getDimensionPixelSize(R.dimen.margin_default_zero_point_five), 0)
        }
    }

    /**
     * Used only on the earned path when the model has a tier multiplier. It shows the outer badge
     * and hides the inner one, matching what setUpTerms does for the unearned path.
     */
    private fun setUpAmountAndTerms(
        amount: String,
        creditMultipliedAmount: String?,
        multiplier: TierMultiplier
    ) {
        val cardAmountContainer = findViewById<LoyaltyCardAmountView>(R.id.amount_container_view)
        cardAmountContainer.setNextCredit(amount, R.string.loyalty_credit_next_credit)
        // Without a multiplied amount, only the next-credit text is set.
        if (creditMultipliedAmount != null) {
            cardAmountContainer.setCreditMultipliedAmount(creditMultipliedAmount)
        }

        // When the layout has a centered_terms view, the legal note goes there and terms is
        // hidden. Otherwise the legal note goes into terms.
        findViewById<TextView>(R.id.centered_terms)?.let {
            SpannableTextFormatter.gone(findViewById(R.id.terms))
            SpannableTextFormatter.visible(it)
            it.text = multiplier.legalNote
        } ?: run {
            findViewById<TextView>(R.id.centered_terms)?.let {
                SpannableTextFormatter.gone(it)
            }
            SpannableTextFormatter.visible(findViewById(R.id.terms))
            findViewById<TextView>(R.id.terms).text = multiplier.legalNote
        }

        findViewById<View>(R.id.inner_multiplier_badge)?.let {
            SpannableTextFormatter.gone(it)
        }
        SpannableTextFormatter.visible(findViewById(R.id.outer_multiplier))
    }

    /**
     * maxAmount is set before the animation starts, so the ring's fill is measured against the
     * model's maximum from the first frame.
     */
    private fun setUpCreditMeter(
        loyaltyCardModel: LoyaltyCardModel,
        context: Context
    ) {
        val creditMeter = findViewById<RingView>(R.id.credit_meter)
        SpannableTextFormatter.visible(creditMeter)
        creditMeter.maxAmount = loyaltyCardModel.maxAmount
        // With a null creditBalance, no amount is animated and the meter stays at whatever amount
        // it already holds.
        loyaltyCardModel.creditBalance?.let {
            // Start amount and completion callback keep their defaults
            creditMeter.setAmountAnimated(to = it, duration = 500L)
        }
        // Both ring colors change only when a tier color exists; the remaining color is a fixed
        // resource, not derived from the tier.
        loyaltyCardModel.tierColor?.let {
            creditMeter.primaryColor = it
            creditMeter.remainingColor = SpannableTextFormatter.color(context, R.color.clickable_hyperlink_text_color_secondary)
        }
    }

    /**
     * Hides the unearned-only views, switches to the half-spacing arc background, and shows the
     * meter and amount container before filling them.
     */
    @SuppressLint("SetTextI18n", "Range")
    private fun setUpEarnedLayout(
        loyaltyCardModel: LoyaltyCardModel,
        context: Context,
        creditMultipliedAmount: String?
    ) {
        val amount = loyaltyCardModel.creditAmount
        val multiplier = loyaltyCardModel.tierMultiplier

        SpannableTextFormatter.gone(findViewById<TextView>(R.id.spend_amount))
        SpannableTextFormatter.gone(findViewById<TextView>(R.id.earn_credit_title))
        SpannableTextFormatter.gone(findViewById<TextView>(R.id.program_info))
        SpannableTextFormatter.gone(findViewById<TextView>(R.id.earn_credit_title_end))
        SpannableTextFormatter.gone(findViewById<TextView>(R.id.earn_credit_multiplied))
        SpannableTextFormatter.gone(findViewById<TextView>(R.id.earn_credit_original))
        SpannableTextFormatter.gone(findViewById<TextView>(R.id.program_info))

        setUpCardBackgroundForTablets(true)
        setUpCreditMeter(loyaltyCardModel, context)
        SpannableTextFormatter.visible(findViewById<LoyaltyCardAmountView>(R.id.amount_container_view))

        // Without a multiplier, the multiplied amount, terms and both badges are hidden, so only
        // the next-credit amount remains.
        if (multiplier != null) {
            setUpAmountAndTerms(amount, creditMultipliedAmount, multiplier)
        } else {
            val cardAmountContainer = findViewById<LoyaltyCardAmountView>(R.id.amount_container_view)
            cardAmountContainer.showNextCredit(amount, R.string.loyalty_credit_next_credit)
            SpannableTextFormatter.gone(cardAmountContainer.findViewById(R.id.credit_multiplied_amount))
            SpannableTextFormatter.gone(findViewById(R.id.terms))
            findViewById<View>(R.id.inner_multiplier_badge)?.let {
                SpannableTextFormatter.gone(it)
            }
            findViewById<View>(R.id.outer_multiplier)?.let {
                SpannableTextFormatter.gone(it)
            }
        }

        // The amount to go is applied last and only when present, passing true to setAmountToGo.
        loyaltyCardModel.amountToGo?.let {
            findViewById<LoyaltyCardAmountView>(R.id.amount_container_view).setAmountToGo(it, true)
        }
    }

    @SuppressLint("SetTextI18n", "NewApi")
    private fun setUpUnearnedLayout(loyaltyCardModel: LoyaltyCardModel, context: Context) {
        SpannableTextFormatter.gone(findViewById<LoyaltyCardAmountView>(R.id.amount_container_view))
        SpannableTextFormatter.gone(findViewById<RingView>(R.id.credit_meter))
        SpannableTextFormatter.visible(findViewById<TextView>(R.id.earn_credit_title))
        setUpCardBackgroundForTablets(false)

        // A null programInfo hides the view, so stale text from an earlier bind is not left
        // showing.
        loyaltyCardModel.programInfo?.let {
            val programInfo = findViewById<TextView>(R.id.program_info)
            SpannableTextFormatter.visible(programInfo)
            programInfo.text = it
        } ?: SpannableTextFormatter.gone(findViewById<TextView>(R.id.program_info))

        // The amount fills the format argument of loyalty_credit_earn_title. The size is read as a
        // plain float and applied in sp.
        loyaltyCardModel.earnCreditAmount?.let {
            findViewById<TextView>(R.id.earn_credit_title).text =
                context.getString(R.string.loyalty_credit_earn_title, it)
            findViewById<TextView>(R.id.earn_credit_title).setTextSize(
                TypedValue.COMPLEX_UNIT_SP, resources.getFloat(R.dimen.text_heading_large_size)
            )
        }

        // With a null multiplier, setUpTerms does nothing, leaving the badges hidden by the
        // earlier setUpMultiplier call.
        setUpTerms(loyaltyCardModel.tierMultiplier)
    }

    /**
     * The bottom bar and divider are shown or hidden together; layouts without them are skipped.
     */
    private fun setUpBottomBar(loyaltyCardModel: LoyaltyCardModel) {
        if (loyaltyCardModel.showBottomBar) {
            findViewById<ConstraintLayout>(R.id.bottom_bar)?.let { SpannableTextFormatter.visible(it) }
            findViewById<View>(R.id.divider)?.let { SpannableTextFormatter.visible(it) }
        } else {
            findViewById<ConstraintLayout>(R.id.bottom_bar)?.let { SpannableTextFormatter.gone(it) }
            findViewById<View>(R.id.divider)?.let { SpannableTextFormatter.gone(it) }
        }
    }

    /**
     * The earned layout gets the half-spacing arc and the unearned layout the full arc; layouts
     * without rewards_background are left unchanged.
     */
    private fun setUpCardBackgroundForTablets(isEarned: Boolean) {
        if (findViewById<ImageView>(R.id.rewards_background) != null) {
            if (isEarned) {
                findViewById<ImageView>(R.id.rewards_background)?.setImageResource(R.drawable.ic_bottom_arc_half_spacing)
            } else {
                findViewById<ImageView>(R.id.rewards_background)?.setImageResource(R.drawable.ic_bottom_arc_full)
            }
        }
    }

    private fun setUpCardView(loyaltyCardModel: LoyaltyCardModel) {
        if (loyaltyCardModel.isEarned) {
            setUpEarnedLayout(loyaltyCardModel, context, loyaltyCardModel.creditMultipliedAmount)
        } else {
            setUpUnearnedLayout(loyaltyCardModel, context)
        }
    }

    /**
     * With a multiplier, the same multiplierText goes into both badges, and the earned or unearned
     * setup later decides which one is visible. Without one, both are hidden here.
     */
    private fun setUpMultiplier(loyaltyCardModel: LoyaltyCardModel) {
        if (loyaltyCardModel.tierMultiplier != null) {
            findViewById<View>(R.id.outer_multiplier)?.let {
                it.findViewById<TextView>(R.id.multiplier_text)?.text = loyaltyCardModel.multiplierText
            }
            findViewById<View>(R.id.inner_multiplier_badge)?.let {
                it.findViewById<TextView>(R.id.multiplier_text)?.text = loyaltyCardModel.multiplierText
            }
        } else {
            findViewById<View>(R.id.outer_multiplier)?.let { SpannableTextFormatter.gone(it) }
            findViewById<View>(R.id.inner_multiplier_badge)?.let { SpannableTextFormatter.gone(it) }
        }
    }

    /**
     * Picks the premium or the regular start/end pair for the rewards gradient text according to
     * isHighTier.
     */
    private fun setUpRewardsColor(loyaltyCardModel: LoyaltyCardModel) {
        if (loyaltyCardModel.isHighTier) {
            findViewById<GradientTextView>(R.id.rewards).apply {
                startColor = SpannableTextFormatter.color(context, R.color.rewards_programs_signature_premium_color_start)
                endColor = SpannableTextFormatter.color(context, R.color.rewards_programs_signature_premium_color_end)
            }
        } else {
            findViewById<GradientTextView>(R.id.rewards).apply {
                startColor = SpannableTextFormatter.color(context, R.color.rewards_programs_signature_color_start)
                endColor = SpannableTextFormatter.color(context, R.color.rewards_programs_signature_color_end)
            }
        }
    }

    /**
     * Used by the unearned path: it puts the legal note in terms and shows the outer badge, while
     * hiding centered_terms and the inner badge.
     */
    private fun setUpTerms(multiplier: TierMultiplier?) {
        if (multiplier != null) {
            findViewById<TextView>(R.id.terms).apply {
                SpannableTextFormatter.visible(this)
                text = multiplier.legalNote
            }

            findViewById<View>(R.id.outer_multiplier)?.let {
                SpannableTextFormatter.visible(it)
            }

            findViewById<TextView>(R.id.centered_terms)?.let {
                SpannableTextFormatter.gone(it)
            }

            findViewById<View>(R.id.inner_multiplier_badge)?.let {
                SpannableTextFormatter.gone(it)
            }
        }
    }

    /**
     * Nothing changes when tierColor is null. Otherwise the tier name takes the color, and the
     * tint goes to rewards_background if the layout has it, or to the root constraint layout's
     * background if not.
     */
    private fun setUpTierColor(loyaltyCardModel: LoyaltyCardModel) {
        loyaltyCardModel.tierColor?.let {
            findViewById<TextView>(R.id.tier_name).setTextColor(it)

            val rewardsBackgroundImageView = findViewById<ImageView>(R.id.rewards_background)

            if (rewardsBackgroundImageView != null) {
                rewardsBackgroundImageView.imageTintList = ColorStateList.valueOf(it)
            } else {
                // Change the general background color of the layout
                findViewById<ConstraintLayout>(R.id.constraint_layout).backgroundTintList =
                    ColorStateList.valueOf(it)
            }
        }
    }

    /**
     * Can be called again on the same view, for example when reused in a list. Each call sets
     * fresh visibility for the views it covers and replaces the previous click listener.
     */
    @SuppressLint("Range")
    fun bind(
        loyaltyCardModel: LoyaltyCardModel,
        onCardClicked: () -> Unit,
        applyMargins: Boolean? = false
    ) {
        findViewById<TextView>(R.id.tier_name).text = loyaltyCardModel.tierName

        setUpTierColor(loyaltyCardModel)
        setUpBottomBar(loyaltyCardModel)
        setUpRewardsColor(loyaltyCardModel)
        setUpMultiplier(loyaltyCardModel)
        setUpCardView(loyaltyCardModel)
        setOnClickListener(CardClickListener(onCardClicked))
        setUpCardMargins(applyMargins)
    }

    /**
     * Wraps the callback so a click anywhere on the card invokes it, ignoring the clicked view.
     */
    private class CardClickListener(val onCardClicked: () -> Unit) : OnClickListener {
        override fun onClick(view: View?) {
            onCardClicked()
        }
    }
}
