/*
 * Inflates a nudge layout into a FrameLayout and exposes its title, subtitle, progress, button and
 * container views. Callers set their content and state directly.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.ViewNudgeProgressBinding

open class NudgeProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Detached on inflation, so init adds binding.root as the only child.
     */
    private val binding = ViewNudgeProgressBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    fun getTitle() = binding.title
    fun getSubtitle() = binding.subtitle
    fun getProgress() = binding.progress
    fun getButton() = binding.nudgeButton
    fun getContainer() = binding.container
}
