/*
 * Builds a loyalty banner card by inflating a phone or tablet layout into itself during
 * construction. Callers then fill and recolor its child views, each looked up by id on every call.
 * The tablet flag is read from the attributes just before init passes it to setLayout. Touches go
 * to a BannerTouchListener, which shares a Ref box with the down position and picks between the
 * tap and dismiss callbacks.
 */
package com.dalrania.android.views.custom.loyalty

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView

import com.dalrania.android.R
import com.dalrania.android.managers.DeviceConfig
import com.dalrania.android.views.custom.GradientTextView
import com.dalrania.android.views.custom.RingView

import java.math.BigDecimal

import kotlin.jvm.internal.Ref

import unnamed.AmountAnimator
import unnamed.TextViewStyler
import unnamed.formatBannerText
import unnamed.getColorCompat
import unnamed.gone
import unnamed.visible

class LoyaltyProgramBannerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attributeSet, defStyleAttr) {

    /**
     * Read from the attribute set in init; assigning it later does not re-inflate the layout by
     * itself.
     */
    var useTabletView: Boolean = false

    init {
        attributeSet?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.LoyaltyProgramBannerView, 0, 0)
            try {
                // Index 0 of the LoyaltyProgramBannerView styleable array; a missing attribute
                // gives false, which selects the phone layout.
                this.useTabletView = array.getBoolean(0, false)
            } finally {
                array.recycle()
            }
        }
        setLayout(useTabletView)
    }

    fun hideTierDetails() {
        findViewById<RingView>(R.id.meter).gone()
        findViewById<TextView>(R.id.tier_name).gone()
    }

    /**
     * Picks one of three ways to fill banner_text. animateAmount wins over showBanner, and a
     * showBanner of null or false falls through to plain formatted text. For example,
     * animateAmount true with amount 12.50 animates from 0.0 to 12.5. A null amount or animator
     * leaves the text unchanged and ignores bannerText.
     */
    fun setBannerText(
        bannerText: String,
        creditAmountString: String,
        showFullAmount: Boolean,
        amountAnimator: AmountAnimator? = null,
        amount: BigDecimal?,
        animateAmount: Boolean,
        showBanner: Boolean? = false,
        bannerSpannable: Spannable? = null
    ) {
        if (animateAmount) {
            if (amount != null && amountAnimator != null) {
                amountAnimator.animate(
                    findViewById<AppCompatTextView>(R.id.banner_text),
                    context,
                    0.0f,
                    amount.toFloat()
                )
            }
        } else if (showBanner == true) {
            // A ready spannable takes the place of the text formatted from bannerText and
            // creditAmountString.
            if(bannerSpannable != null) {
                findViewById<AppCompatTextView>(R.id.banner_text).text = bannerSpannable
            } else {
                findViewById<TextView>(R.id.banner_text).text = resources.formatBannerText(
                    bannerText,
                    creditAmountString,
                    context,
                    showFullAmount
                )
            }
            // Only this branch runs TextViewStyler on the text; the plain branch below leaves the
            // current style.
            TextViewStyler.applyStyle(context, findViewById<AppCompatTextView>(R.id.banner_text))
        } else {
            findViewById<TextView>(R.id.banner_text).text = resources.formatBannerText(
                bannerText,
                creditAmountString,
                context,
                showFullAmount
            )
        }
    }

    /**
     * The lint suppression covers a touch listener that never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setBannerTouchCallbacks(onBannerTapped: () -> Unit, onBannerDismissed: () -> Unit) {
        // A fresh null box per call, so a release with no recorded down is measured from 0 in the
        // listener.
        val startY: Ref.ObjectRef<Float?> = Ref.ObjectRef<Float?>().apply { element = null }
        setOnTouchListener(BannerTouchListener(startY, onBannerDismissed, onBannerTapped))
    }

    /**
     * multiplier_text is looked up inside the multiplier container. Both that container and
     * multiplier_valid_date get their new text and have visible() called.
     */
    fun setMultiplier(multiplierText: String, validUntil: String) {
        findViewById<View>(R.id.multiplier).findViewById<TextView>(R.id.multiplier_text).text = multiplierText
        findViewById<View>(R.id.multiplier).visible()

        findViewById<View>(R.id.multiplier).findViewById<TextView>(R.id.multiplier_text).letterSpacing = resources.getFloat(R.dimen.loyalty_banner_multiplier_letter_spacing)
        findViewById<TextView>(R.id.multiplier_valid_date).text = validUntil
        findViewById<TextView>(R.id.multiplier_valid_date).visible()
    }

    fun showTierDetails() {
        findViewById<RingView>(R.id.meter).visible()
        findViewById<TextView>(R.id.tier_name).visible()
    }

    fun setTierName(tierName: String) {
        findViewById<TextView>(R.id.tier_name).visible()
        findViewById<TextView>(R.id.tier_name).text = tierName
    }

    /**
     * The tablet layout needs both the flag and DeviceConfig.isTablet(); a tablet flag on a phone
     * still gets the phone layout.
     */
    fun setLayout(useTablet: Boolean) {
        if (useTablet && DeviceConfig.isTablet()) {
            LayoutInflater.from(context).inflate(R.layout.view_loyalty_program_banner_tablet, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_loyalty_program_banner, this)
        }
    }

    /**
     * Highlighted picks the premium pair of gradient colors, otherwise the regular pair; both ends
     * are always set together.
     */
    fun setRewardsColor(isHighlighted: Boolean) {
        if (isHighlighted) {
            findViewById<GradientTextView>(R.id.rewards).startColor =
                context.getColorCompat(R.color.rewards_programs_signature_premium_color_start)
            findViewById<GradientTextView>(R.id.rewards).endColor =
                context.getColorCompat(R.color.rewards_programs_signature_premium_color_end)
        } else {
            findViewById<GradientTextView>(R.id.rewards).startColor =
                context.getColorCompat(R.color.rewards_programs_signature_color_start)
            findViewById<GradientTextView>(R.id.rewards).endColor =
                context.getColorCompat(R.color.rewards_programs_signature_color_end)
        }
    }

    fun setTierColor(color: Int) {
        findViewById<ImageView>(R.id.bg_geometric).imageTintList = ColorStateList.valueOf(color)
        findViewById<TextView>(R.id.tier_name).setTextColor(color)
        findViewById<RingView>(R.id.meter).primaryColor = color
        // The null check lets a layout without bg_geometric_start skip that tint instead of
        // failing.
        if (findViewById<ImageView>(R.id.bg_geometric_start) != null) {
            findViewById<ImageView>(R.id.bg_geometric_start).imageTintList = ColorStateList.valueOf(color)
        }
    }
}
