/*
 * Shows a loading greeting built from a layout inflated into this frame. After construction,
 * callers call bindGreeting once the user's first name and reward tier are known, which fills the
 * title and tier text and tints the tier badge.
 */
package com.dalrania.android.views.personalization.splash

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalrania.android.R
import kotlinx.android.synthetic.main.include_loading_personalized_greeting.view.*
import unnamed.visible

class PersonalizedGreetingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching to this frame makes the layout's views children of this view, which the
        // synthetic property lookups in bindGreeting need in order to find them.
        LayoutInflater.from(context).inflate(R.layout.include_loading_personalized_greeting, this, true)
    }

    fun bindGreeting(firstName: String, rewardTierName: String, rewardTierHexColor: String) {
        personalized_greeting_loading_title.text = context.getString(R.string.personalized_greeting_loading_title, firstName)
        personalized_greeting_loading_tier.text = context.getString(R.string.personalized_greeting_loading_tier, rewardTierName)
        personalized_greeting_loading_tier.visible()
        // SRC_ATOP keeps the background's shape and alpha but paints its visible pixels in the
        // tier colour. Color.parseColor throws IllegalArgumentException on a string it cannot
        // parse, such as one with no leading '#'.
        personalized_greeting_loading_tier.background.setColorFilter(Color.parseColor(rewardTierHexColor), PorterDuff.Mode.SRC_ATOP)
    }

}
