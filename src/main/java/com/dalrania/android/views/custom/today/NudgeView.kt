/*
 * Inflates a basic nudge layout into a FrameLayout and exposes its description, button and
 * container views. It is open so that it can be subclassed.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.ViewNudgeBinding

open class NudgeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Detached on inflation, so init adds binding.root as the only child.
     */
    private val binding = ViewNudgeBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    fun getDescription() = binding.description
    fun getButton() = binding.nudgeButton
    fun getContainer() = binding.container
}
