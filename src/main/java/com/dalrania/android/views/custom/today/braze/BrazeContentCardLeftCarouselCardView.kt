/*
 * Carousel card that inflates its layout, attaches the root as its only child, and exposes the
 * color background, image background and a nested text-content binding. It has no bind method, so
 * callers fill these views themselves.
 */
package com.dalrania.android.views.custom.today.braze

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import unnamed.ViewBrazeLeftCarouselCardBinding
import unnamed.ViewBrazeTextContentBinding

class BrazeContentCardLeftCarouselCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseCarouselCardView(context, attrs, defStyleAttr) {

    private val binding = ViewBrazeLeftCarouselCardBinding.inflate(LayoutInflater.from(context))

    val backgroundColor: FrameLayout
        get() = binding.colorBackground

    val backgroundImage: AppCompatImageView
        get() = binding.imageBackground

    /**
     * The nested binding is returned whole, so callers reach its views directly.
     */
    val textContent: ViewBrazeTextContentBinding
        get() = binding.brazeTextContent

    init {
        addView(binding.root)
    }
}
