/*
 * Inflates a nudge layout with a title, a call-to-action view and a RecyclerView into a
 * FrameLayout. Callers fill these views, including setting up the list, through the getters.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.ViewNudgePillCarouselBinding

open class NudgePillCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Detached on inflation, so init adds binding.root as the only child.
     */
    private val binding = ViewNudgePillCarouselBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    fun getTitle() = binding.title
    fun getNudgeCta() = binding.nudgeCta
    fun getPillRecyclerView() = binding.pillRecyclerView
}
