package com.dalrania.android.views.custom.loyalty

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalrania.android.R
import com.dalrania.android.views.custom.GradientTextView

import unnamed.LoyaltyCardModel
import unnamed.getColorCompat
import unnamed.gone
import unnamed.visible

/**
 * Custom card view that inflates its own layout and is filled through bind; every private helper
 * looks up its children by id inside this view.
 */
class LoyaltyCardBalanceView : ConstraintLayout {
    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this
     * ConstraintLayout, which every findViewById call in this class depends on.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_loyalty_card_balance, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // Applies the alternative card, balance and wallet margins only when compact is true.
    private fun setupMargins(compact: Boolean?) {
        // Both null and false skip the whole block, so the margins from the layout, or from an
        // earlier compact bind, stay as they are.
        compact?.run {
            if (this) {
                val cardView = findViewById<CardView>(R.id.card_view)
                val cardHorizontalMargin = resources.getDimensionPixelSize(R.dimen.loyalty_card_compact_horizontal_margin)
                val cardVerticalMargin = resources.getDimensionPixelSize(R.dimen.loyalty_card_compact_vertical_margin)
                (cardView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(cardHorizontalMargin, cardVerticalMargin, cardHorizontalMargin, cardVerticalMargin)

                val balanceText = findViewById<TextView>(R.id.balance)
                val balanceTopMargin = resources.getDimensionPixelSize(R.dimen.loyalty_balance_top_margin)
                val balanceRightMargin = resources.getDimensionPixelSize(R.dimen.loyalty_balance_compact_right_margin)
                (balanceText.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, balanceTopMargin, balanceRightMargin, 0)

                val walletContainer = findViewById<LoyaltyWalletView>(R.id.wallet)
                val walletTopMargin = resources.getDimensionPixelSize(R.dimen.loyalty_wallet_top_margin)
                val walletRightMargin = resources.getDimensionPixelSize(R.dimen.loyalty_wallet_compact_right_margin)
                (walletContainer.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, walletTopMargin, walletRightMargin, 0)
            }
        }
    }

    private fun setupRewardsBackground() {
        // Some layout variants have no rewards_background, so the drawable is only set when the
        // view exists.
        if (findViewById<ImageView>(R.id.rewards_background) != null) {
            findViewById<ImageView>(R.id.rewards_background)?.setImageResource(R.drawable.bg_loyalty_rewards)
        }
    }

    @SuppressLint("Range", "SetTextI18n")
    private fun setupAmountSection(loyaltyCardModel: LoyaltyCardModel, creditMultipliedAmount: String?) {
        // Sets the background before any tint, but setUpTierColor runs earlier in bind and may
        // already have tinted this image.
        setupRewardsBackground()

        val creditAmount = loyaltyCardModel.creditAmount
        val tierMultiplier = loyaltyCardModel.tierMultiplier

        // A tier multiplier switches the amount view to the multiplied next-credit string, shows
        // the reward label and shows the legal note.
        if (tierMultiplier != null) {
            findViewById<LoyaltyCardAmountView>(R.id.amount_container_view).setNextCredit(creditAmount, R.string.loyalty_credit_next_credit_multiplied)
            findViewById<LoyaltyCardAmountView>(R.id.amount_container_view).findViewById<TextView>(R.id.reward).visible()

            creditMultipliedAmount?.let {
                findViewById<LoyaltyCardAmountView>(R.id.amount_container_view).setCreditMultipliedAmount(it)
            }

            // When the layout has centered_terms, the legal note goes there and terms is hidden;
            // otherwise the note goes into terms.
            if (findViewById<TextView>(R.id.centered_terms) != null) {
                findViewById<TextView>(R.id.terms).gone()
                findViewById<TextView>(R.id.centered_terms)?.visible()
                findViewById<TextView>(R.id.centered_terms)?.text = tierMultiplier.legalNote
            } else {
                findViewById<TextView>(R.id.centered_terms)?.gone()
                findViewById<TextView>(R.id.terms).visible()
                findViewById<TextView>(R.id.terms).text = tierMultiplier.legalNote
            }

            // Only visibility is set here; the badge text itself comes from setUpMultiplier, which
            // bind calls before this method.
            findViewById<View>(R.id.outer_multiplier).visible()
        } else {
            // Without a multiplier, the reward label, the multiplied amount, both terms views and
            // the multiplier badge are all hidden.
            findViewById<LoyaltyCardAmountView>(R.id.amount_container_view).showNextCredit(creditAmount, R.string.loyalty_credit_next_credit)
            findViewById<LoyaltyCardAmountView>(R.id.amount_container_view).findViewById<TextView>(R.id.reward).gone()
            findViewById<LoyaltyCardAmountView>(R.id.amount_container_view).findViewById<TextView>(R.id.credit_multiplied_amount).gone()
            findViewById<TextView>(R.id.terms).gone()
            findViewById<TextView>(R.id.centered_terms)?.gone()
            findViewById<View>(R.id.outer_multiplier)?.gone()
        }

        // A null amountToGo leaves the amount view's current amount-to-go as it is.
        loyaltyCardModel.amountToGo?.let {
            findViewById<LoyaltyCardAmountView>(R.id.amount_container_view).setAmountToGo(it)
        }
    }

    private fun setUpBottomBar(loyaltyCardModel: LoyaltyCardModel) {
        // The bottom bar is optional in the layout; when it is missing, the safe call makes both
        // branches do nothing.
        if (loyaltyCardModel.showBottomBar) {
            findViewById<ConstraintLayout>(R.id.bottom_bar)?.visible()
        } else {
            findViewById<ConstraintLayout>(R.id.bottom_bar)?.gone()
        }
    }

    private fun setUpMultiplier(loyaltyCardModel: LoyaltyCardModel) {
        if (loyaltyCardModel.tierMultiplier != null) {
            // Inside run, findViewById is called on outer_multiplier, so multiplier_text is looked
            // up only within that subtree.
            findViewById<View>(R.id.outer_multiplier)?.run {
                (findViewById<TextView>(R.id.multiplier_text))?.text = loyaltyCardModel.multiplierText
            }
        } else {
            findViewById<View>(R.id.outer_multiplier)?.gone()
        }
    }

    private fun setUpRewardsColor(loyaltyCardModel: LoyaltyCardModel) {
        // isHighTier picks the premium start and end colour pair for the gradient text; all other
        // tiers get the standard pair.
        if (loyaltyCardModel.isHighTier) {
            findViewById<GradientTextView>(R.id.rewards).startColor = context.getColorCompat(R.color.rewards_programs_signature_premium_color_start)
            findViewById<GradientTextView>(R.id.rewards).endColor = context.getColorCompat(R.color.rewards_programs_signature_premium_color_end)
        } else {
            findViewById<GradientTextView>(R.id.rewards).startColor = context.getColorCompat(R.color.rewards_programs_signature_color_start)
            findViewById<GradientTextView>(R.id.rewards).endColor = context.getColorCompat(R.color.rewards_programs_signature_color_end)
        }
    }

    private fun setUpTierColor(loyaltyCardModel: LoyaltyCardModel) {
        // tierColor is used as a colour int; when it is null, neither the tier name colour nor any
        // tint is changed.
        loyaltyCardModel.tierColor?.run {
            findViewById<TextView>(R.id.tier_name).setTextColor(this)

            // The tier colour tints the rewards image when the layout has one; otherwise it tints
            // the background of constraint_layout.
            if (findViewById<ImageView>(R.id.rewards_background) != null) {
                findViewById<ImageView>(R.id.rewards_background)?.imageTintList = ColorStateList.valueOf(this)
            } else {
                findViewById<ConstraintLayout>(R.id.constraint_layout).backgroundTintList = ColorStateList.valueOf(this)
            }
        }
    }

    @SuppressLint("Range")
    fun bind(loyaltyCardModel: LoyaltyCardModel, onCardClicked: () -> Unit, compact: Boolean? = false) {
        findViewById<TextView>(R.id.tier_name).text = loyaltyCardModel.tierName
        setUpTierColor(loyaltyCardModel)
        setUpRewardsColor(loyaltyCardModel)
        setUpMultiplier(loyaltyCardModel)
        setUpBottomBar(loyaltyCardModel)
        setupAmountSection(loyaltyCardModel, loyaltyCardModel.creditMultipliedAmount)

        // Each bind replaces the previous click listener, so only the latest onCardClicked is
        // called.
        this.setOnClickListener { onCardClicked() }
        setupMargins(compact)

        // Cash back is shown only when walletType is non-null and cashBackEarned is neither null
        // nor empty; otherwise the wallet view is left untouched.
        loyaltyCardModel.walletType?.let { savesBucket ->
            loyaltyCardModel.cashBackEarned.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<LoyaltyWalletView>(R.id.wallet).showCashBackEarned(it, savesBucket)
                }
            }
        }
    }
}
