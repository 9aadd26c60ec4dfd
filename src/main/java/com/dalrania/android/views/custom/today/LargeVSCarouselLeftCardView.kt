/*
 * A CarouselCardView subclass that adds its inflated large left-card layout as a child. It exposes
 * the favorite, header, image, title, subtitle and venue views for callers to fill.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import unnamed.ViewLargeLeftCarouselCardBinding

class LargeVSCarouselLeftCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CarouselCardView(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so init must add the root for the card to display it.
     */
    private val binding = ViewLargeLeftCarouselCardBinding.inflate(
        LayoutInflater.from(context)
    )

    init {
        addView(binding.root)
    }

    fun getFavorite() = binding.favorite
    fun getHeader() = binding.header
    fun getImage() = binding.image
    fun getSubtitle() = binding.productionGroupSubtitle
    fun getTitle() = binding.productionGroupTitle
    fun getVenue() = binding.productionGroupVenue
}
