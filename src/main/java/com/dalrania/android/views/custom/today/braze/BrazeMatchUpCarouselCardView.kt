/*
 * Carousel card that shows two text bindings over a background built from a layer-list drawable.
 * bind tints the drawable's home and away layers with each team's primary color. The drawable is
 * loaded and mutated anew on every bind, then set on the color background view.
 */
package com.dalrania.android.views.custom.today.braze

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.dalrania.android.R
import com.dalrania.model.entities.today.braze.BrazeMatchUpCarouselEntryData
import unnamed.ViewBrazeMatchUpCarouselCardBinding
import unnamed.ViewBrazeMatchUpTextContentBinding
import unnamed.ViewBrazeTextContentBinding

class BrazeMatchUpCarouselCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseCarouselCardView(context, attrs, defStyleAttr) {

    private val binding = ViewBrazeMatchUpCarouselCardBinding.inflate(LayoutInflater.from(context))

    val matchUpText: ViewBrazeMatchUpTextContentBinding
        get() = binding.matchUpTextContent

    val textContent: ViewBrazeTextContentBinding
        get() = binding.brazeTextContent

    init {
        addView(binding.root)
    }

    // Tints the home and away layers of the background with the teams' primary colors.
    fun bind(carouselEntryData: BrazeMatchUpCarouselEntryData) {

        // mutate() keeps the tints from leaking into other drawables loaded from the same
        // resource, since those share constant state by default.
        val gradient = ContextCompat.getDrawable(context, R.drawable.gradient_placeholder_background)?.mutate() as LayerDrawable
        val home = gradient.findDrawableByLayerId(R.id.home) as GradientDrawable
        val away = gradient.findDrawableByLayerId(R.id.away) as RotateDrawable

        // Color.parseColor takes strings such as #1A2B3C or #FF1A2B3C and throws
        // IllegalArgumentException on anything it cannot parse.
        home.setTint(Color.parseColor(carouselEntryData.homeTeamPrimaryColor))
        away.setTint(Color.parseColor(carouselEntryData.awayTeamPrimaryColor))

        binding.colorBackground.background = gradient
    }
}
