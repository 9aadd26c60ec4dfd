/*
 * Carousel card that inflates its own layout, attaches it as its only child and exposes the
 * button, backgrounds and three text views through getters. bind fills only the call-to-action
 * button, and callers set the other views through those getters.
 */
package com.dalrania.android.views.custom.today.braze

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.dalrania.android.R
import com.dalrania.android.views.custom.VsButton
import com.dalrania.model.entities.today.braze.BrazeContentCardCarouselEntryData
import unnamed.ViewBrazeCenterCarouselCardBinding
import unnamed.gone
import unnamed.visible

class BrazeCenterCarouselCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseCarouselCardView(context, attrs, defStyleAttr) {

    private val binding = ViewBrazeCenterCarouselCardBinding.inflate(LayoutInflater.from(context))

    val button: VsButton
        get() = binding.button

    val colorBackground: FrameLayout
        get() = binding.colorBackground

    val imageBackground: AppCompatImageView
        get() = binding.imageBackground

    val overline: AppCompatTextView
        get() = binding.overline

    val title: AppCompatTextView
        get() = binding.title

    val subtitle: AppCompatTextView
        get() = binding.subtitle

    init {
        // Without this the inflated layout stays detached, so the views the getters return never
        // show.
        addView(binding.root)
    }

    fun bind(
        carouselEntryData: BrazeContentCardCarouselEntryData,
        onClick: () -> Unit
    ) {

        // A null ctaTitle hides the button. Otherwise the button shows the text in the extrabold
        // font, and a new listener replaces any set by an earlier bind.
        carouselEntryData.ctaTitle?.let {
            button.setText(it)
            button.buttonTextView.typeface = ResourcesCompat.getFont(context , R.font.nexanova_extrabold)
            button.setOnClickListener { onClick() }
            button.visible()
        } ?: button.gone()
    }
}
