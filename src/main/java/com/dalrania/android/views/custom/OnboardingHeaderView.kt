/*
 * Custom header for onboarding screens that inflates the header layout into itself, then reads an
 * optional title and icon from the XML attributes and applies them to the layout's text and image
 * views.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.dalrania.android.R

class OnboardingHeaderView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {

    @DrawableRes
    private var iconResId: Int = -1

    init {
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_header, this, true)
        attrs?.let {
            with (context.obtainStyledAttributes(it, R.styleable.OnboardingHeaderView, 0, 0)) {
                try {
                    findViewById<TextView>(R.id.onboarding_header_title).text = getString(R.styleable.OnboardingHeaderView_title) ?: ""
                    // A value of -1 means no icon was given, so the image view keeps whatever
                    // drawable the layout defines.
                    iconResId = getResourceId(R.styleable.OnboardingHeaderView_icon, -1)
                } finally {
                    // Recycling in finally returns the typed array even if a lookup throws.
                    recycle()
                }
            }
        }
        if (iconResId != -1) {
            findViewById<AppCompatImageView>(R.id.onboarding_header_icon).setImageResource(iconResId)
        }
    }

}
