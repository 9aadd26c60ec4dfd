/*
 * Inflates a generated view binding for a carousel card layout, attaches the binding's root as
 * this card's only added child, and exposes four of the layout's views through getters that
 * callers fill with text and images.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.databinding.ViewLargeCenterCarouselCardBinding

class LargeVSCarouselCenterCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseTodayCardView(context, attrs, defStyle) {

    /**
     * Inflated without a parent, so the layout params from the root's XML are not applied. The
     * addView call in init then gives the root this container's default params.
     */
    private val binding: ViewLargeCenterCarouselCardBinding =
        ViewLargeCenterCarouselCardBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    val title: TextView
        get() = binding.title

    val subtitle: TextView
        get() = binding.subtitle

    val image: AppCompatImageView
        get() = binding.image

    val header: AppCompatTextView
        get() = binding.header
}
