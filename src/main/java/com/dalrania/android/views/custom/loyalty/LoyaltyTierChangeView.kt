/*
 * Inflates the tier-change layout into itself once at construction, then lets callers highlight
 * tiers by id. Each color argument is a string run through Color.parseColor, so a value it cannot
 * parse throws IllegalArgumentException.
 */
package com.dalrania.android.views.custom.loyalty

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.dalrania.android.R

import unnamed.gone
import unnamed.visible

class LoyaltyTierChangeView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_loyalty_tier_change, this, true)
    }

    /**
     * Shows hof_icon and makes hof_text bold in the given color. It tints the
     * progress_rockstar_to_hof image with the premium end color and calls gone() on rockstar_icon
     * and hof_check. showRockstar does not undo any of this.
     */
    fun showHallOfFame(currentTierColor: String) {
        findViewById<AppCompatImageView>(R.id.hof_icon).visible()
        findViewById<AppCompatTextView>(R.id.hof_text).setTypeface(null, Typeface.BOLD)
        findViewById<AppCompatTextView>(R.id.hof_text).setTextColor(Color.parseColor(currentTierColor))
        ImageViewCompat.setImageTintList(
                findViewById(R.id.progress_rockstar_to_hof),
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rewards_programs_signature_premium_color_end))
        )
        findViewById<AppCompatImageView>(R.id.rockstar_icon).gone()
        findViewById<AppCompatImageView>(R.id.hof_check).gone()
    }

    /**
     * Only shows and styles the rockstar views; nothing is hidden here.
     */
    fun showRockstar(currentTierColor: String) {
        findViewById<AppCompatImageView>(R.id.rockstar_icon).visible()
        findViewById<AppCompatTextView>(R.id.rockstar_text).setTypeface(null, Typeface.BOLD)
        findViewById<AppCompatTextView>(R.id.rockstar_text).setTextColor(Color.parseColor(currentTierColor))
    }

    /**
     * tier1Color tints mvp_check and tier2Color tints rockstar_check, each through the background
     * tint rather than the image tint.
     */
    fun setCheckTints(tier1Color: String, tier2Color: String) {
        findViewById<AppCompatImageView>(R.id.mvp_check).backgroundTintList = ColorStateList.valueOf(Color.parseColor(tier1Color))
        findViewById<AppCompatImageView>(R.id.rockstar_check).backgroundTintList = ColorStateList.valueOf(Color.parseColor(tier2Color))
    }
}
