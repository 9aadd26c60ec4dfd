/*
 * Hosts an inflated badge layout inside a ConstraintLayout, takes a badge size from XML attributes
 * at construction, and shrinks the badge text when that size is SMALL. The size cannot change
 * after construction because setType is private. Callers change only the text, through
 * setBadgeText.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R
import unnamed.ViewCardBadgeBinding

class CardBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    @StyleRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated without a parent, so it is only shown once init adds binding.root.
     */
    private val binding = ViewCardBadgeBinding.inflate(LayoutInflater.from(context))
    private var type = BadgeSize.LARGE

    init {
        addView(binding.root)
        // The try/finally recycles the TypedArray even if reading an attribute throws.
        context.obtainStyledAttributes(attrs, R.styleable.CardBadgeView, 0, 0).apply {
            try {
                // -1 when the badge type attribute is not set
                val badgeSizeType = getInt(0, -1)
                if (badgeSizeType >= 0) {
                    // The int is used as an index into BadgeSize.values(), so 0 gives SMALL and 1
                    // gives LARGE, and only those two values are valid.
                    type = BadgeSize.values()[badgeSizeType]
                }
            } finally {
                recycle()
            }
        }
        // With LARGE, the default, the text keeps the size set in the layout.
        setType(type)
    }

    fun getType() = type

    private fun applySmallTextSize() {
        val badgeText = findViewById<AppCompatTextView>(R.id.badge_text)
        // Units are pixels because getDimension already converts the dimension resource to px.
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.card_badge_small_text_size))
    }

    private fun setType(badgeType: BadgeSize) {
        type = badgeType
        if (badgeType == BadgeSize.SMALL) {
            applySmallTextSize()
        }
    }

    enum class BadgeSize(value: Int) {
        SMALL(0),
        LARGE(1)
    }

    fun setBadgeText(badgeText: String){
        val textView = findViewById<AppCompatTextView>(R.id.badge_text)
        textView.text = badgeText
    }
}
