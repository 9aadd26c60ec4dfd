/*
 * Shows a pill made of a title and an icon on a background. It inflates the pill's layout and adds
 * it as a child. During construction it reads the title, icon and background from the XML
 * attributes once. After that, other code changes the pill only through the public binding.
 */
package com.dalrania.android.views.custom.explore

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dalrania.android.R
import unnamed.ExploreFilterPillBinding

class ExploreFilterPill @JvmOverloads constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int = 0) : FrameLayout(context, attributes, defStyleAttr) {

    /**
     * Inflated without a parent and attached in init. ExploreSearchHeader reaches pillText and
     * pillImage through this field.
     */
    val binding = ExploreFilterPillBinding.inflate(LayoutInflater.from(context))
    private val pillTitle: AppCompatTextView get() = binding.pillText
    private val pillImage: AppCompatImageView get() = binding.pillImage

    init {
        addView(binding.root)

        val typedArray: TypedArray = context.obtainStyledAttributes(attributes, R.styleable.ExploreFilterPill, 0, 0)
        val title: String
        val imageRes: Int
        val backgroundRes: Int

        // The finally block recycles the TypedArray even if a read throws, so nothing is leaked
        // when construction fails.
        try {
            // The numbers are positions in the R.styleable.ExploreFilterPill array. A missing
            // title becomes an empty string, so the text view is never given null.
            title = typedArray.getString(3) ?: ""
            // The color attribute is read but not applied
            typedArray.getColor(2, -1)
            imageRes = typedArray.getResourceId(1, -1)
            backgroundRes = typedArray.getResourceId(0, -1)
        } finally {
            typedArray.recycle()
        }

        pillTitle.text = title
        // -1 means the attribute was absent. A missing background clears any inherited one to
        // null, while a missing icon leaves the layout's default image untouched.
        background = if (backgroundRes != -1) ContextCompat.getDrawable(context, backgroundRes) else null
        if (imageRes != -1) {
            pillImage.setImageResource(imageRes)
        }
    }
}
