/*
 * Builds a search header that holds a title, a location pill and a date pill. It inflates the
 * header layout and adds its root in init. It exposes the inner pills' bindings so callers restyle
 * them directly, and nothing here re-reads the pills' XML attributes. Each setter copies text,
 * colour and font from a filter model onto the matching pill.
 */
package com.dalrania.android.views.custom.explore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import unnamed.ExploreFilter
import unnamed.ExploreFilterPillBinding
import unnamed.ItemExploreSearchHeaderBinding

class ExploreSearchHeader @JvmOverloads constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int = 0) : FrameLayout(context, attributes, defStyleAttr) {

    private var binding = ItemExploreSearchHeaderBinding.inflate(LayoutInflater.from(context))

    val title: AppCompatTextView get() = binding.title

    /**
     * Reaches through the nested ExploreFilterPill to its binding, so the setters edit its text
     * and image views directly.
     */
    val locationFilterPill: ExploreFilterPillBinding get() = binding.locationFilterPill.binding

    val dateFilterPill: ExploreFilterPillBinding get() = binding.dateFilterPill.binding
    val dateFilterPillText: AppCompatTextView get() = dateFilterPill.pillText

    init {
        addView(binding.root)
    }

    /**
     * Changes only text, colour and font. The date pill's background and icon keep whatever its
     * XML attributes set.
     */
    fun setDateFilter(dateFilterModel: ExploreFilter.DateFilterModel) {
        dateFilterPillText.text = dateFilterModel.text
        dateFilterPillText.setTextColor(ContextCompat.getColor(context, dateFilterModel.colorRes))
        dateFilterPillText.typeface = ResourcesCompat.getFont(context, dateFilterModel.fontRes)
    }

    fun setLocationFilter(model: ExploreFilter.LocationModel) {
        // The drawable is loaded with no theme, so theme attributes inside it are not resolved.
        locationFilterPill.root.background = ResourcesCompat.getDrawable(resources, model.backgroundRes, null)
        locationFilterPill.pillImage.setImageResource(model.iconRes)
        locationFilterPill.pillText.text = model.text
        locationFilterPill.pillText.setTextColor(ContextCompat.getColor(context, model.colorRes))
        locationFilterPill.pillText.typeface = ResourcesCompat.getFont(context, model.fontRes)
    }
}
