/*
 * A CarouselCardView subclass that adds its inflated medium card layout as a child. It exposes the
 * favorite, image, title, subtitle and venue views, but has no header, unlike the large left card.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import unnamed.ViewMediumCarouselCardBinding

class MediumVSCarouselCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CarouselCardView(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so init must add the root.
     */
    private val binding = ViewMediumCarouselCardBinding.inflate(
        LayoutInflater.from(context)
    )

    init {
        addView(binding.root)
    }

    fun getFavorite() = binding.favorite
    fun getImage() = binding.image
    fun getSubtitle() = binding.productionGroupSubtitle
    fun getTitle() = binding.productionGroupTitle
    fun getVenue() = binding.productionGroupVenue
}
