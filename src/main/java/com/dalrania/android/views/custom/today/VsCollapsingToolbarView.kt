/*
 * Wraps the collapsing toolbar layout. Callers set the title text, register separate click
 * callbacks for the toolbar and for the title, and show or hide the toolbar together with its
 * bottom line. Each callback is stored inside a small listener object, which ignores the clicked
 * view and runs the callback.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ViewTodayCollapsingToolbarBinding
import unnamed.invisible
import unnamed.visible

class VsCollapsingToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewTodayCollapsingToolbarBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    /**
     * Each call replaces the previous toolbar listener.
     */
    fun setToolbarClickListener(onClick: () -> Unit) {
        binding.toolbar.setOnClickListener(ToolbarClickListener(onClick))
    }

    /**
     * Setting a listener makes the title clickable, so a tap on the title goes to this callback,
     * not to the toolbar's.
     */
    fun setTitleClickListener(onClick: () -> Unit) {
        binding.toolbarTitle.setOnClickListener(TitleClickListener(onClick))
    }

    fun setToolbarTitle(title: String) {
        binding.toolbarTitle.text = title
    }

    /**
     * invisible keeps the toolbar and the line in the layout, so nothing shifts when they hide.
     * The two branches cover true and false, so exactly one of them runs.
     */
    fun setToolbarVisibility(isVisible: Boolean) {
        when {
            isVisible -> {
                binding.toolbar.visible()
                binding.bottomLineView.visible()
            }
            isVisible.not() -> {
                binding.toolbar.invisible()
                binding.bottomLineView.invisible()
            }
        }
    }

    /**
     * Both listener classes only forward the click to the stored lambda and drop the View
     * argument.
     */
    private class ToolbarClickListener(private val onClick: () -> Unit) :
        OnClickListener {
        override fun onClick(v: View?) {
            onClick.invoke()
        }
    }

    private class TitleClickListener(private val onClick: () -> Unit) :
        OnClickListener {
        override fun onClick(v: View?) {
            onClick.invoke()
        }
    }
}
