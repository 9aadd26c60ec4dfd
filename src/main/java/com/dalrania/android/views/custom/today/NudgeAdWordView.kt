/*
 * Inflates a nudge layout into a FrameLayout on construction and exposes the description and
 * container views for callers to fill. It is open so that it can be subclassed.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.ViewNudgeAdwordBinding

open class NudgeAdWordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Detached on inflation, so init adds binding.root as the only child.
     */
    private val binding = ViewNudgeAdwordBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    fun getDescription() = binding.description
    fun getContainer() = binding.container
}
