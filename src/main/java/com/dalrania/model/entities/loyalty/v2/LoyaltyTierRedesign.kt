/*
 * Maps each loyalty tier id to the color, background color and drawable resources used to show it.
 * fromId looks an entry up by its id.
 */
package com.dalrania.model.entities.loyalty.v2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dalrania.android.R

enum class LoyaltyTierRedesign(
        val id: Int,
        @ColorRes val color: Int,
        @ColorRes val backgroundColor: Int,
        @DrawableRes val backgroundDrawable: Int) {
    FAN(1, R.color.tier_fan_color, R.color.tier_fan_background, R.drawable.icon_prize_first),
    /**
     * Uses the same colors and drawable as FAN, so both tiers look alike.
     */
    RISING_STAR(2, R.color.tier_fan_color, R.color.tier_fan_background, R.drawable.icon_prize_first),
    SUPER_FAN(3, R.color.tier_super_fan_color, R.color.tier_super_fan_background, R.drawable.icon_prize_second),
    ICON(4, R.color.tier_icon_color, R.color.tier_icon_background, R.drawable.icon_prize_third),
    LEGEND(5, R.color.tier_legend_color, R.color.tier_legend_background, R.drawable.icon_prize_fourth);

    companion object {
        fun fromId(id: Int): LoyaltyTierRedesign? {
            // Scans all entries in order; an id with no match, such as 0 or 6, yields null.
            return values().firstOrNull { id == it.id }
        }
    }
}
