package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.FrameLayout

/**
 * A row that is checked or not, like a radio option: the checked state goes to the drawable state
 * (state_checked) of the row and its children. A click does not toggle it; the screen sets it.
 */
class ToggleFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    private var checked = false

    var onCheckedChangeListener: ((ToggleFrameLayout, Boolean) -> Unit)? = null

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            setCheckedWithoutListener(checked)
            onCheckedChangeListener?.invoke(this, checked)
        }
    }

    fun setCheckedWithoutListener(checked: Boolean) {
        this.checked = checked
        isSelected = checked
        refreshDrawableState()
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE)
        }
        return state
    }

    private companion object {
        val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
