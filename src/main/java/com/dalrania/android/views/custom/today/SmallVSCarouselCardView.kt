/*
 * A CarouselCardView subclass that adds its inflated small card layout as a child. It exposes the
 * image, badge, title and subtitle views, with no favorite or venue views.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import unnamed.ViewSmallCarouselCardBinding

class SmallVSCarouselCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CarouselCardView(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so init must add the root.
     */
    private val binding = ViewSmallCarouselCardBinding.inflate(
        LayoutInflater.from(context)
    )

    init {
        addView(binding.root)
    }

    fun getImage() = binding.image
    fun getBadge() = binding.badge
    fun getSubtitle() = binding.productionGroupSubtitle
    fun getTitle() = binding.productionGroupTitle
}
