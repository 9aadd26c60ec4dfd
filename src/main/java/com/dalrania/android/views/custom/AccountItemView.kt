/*
 * A settings-style row that inflates item_account into itself and fills it from XML attributes.
 * These set primary and optional secondary text, an optional image, a divider, and an optional
 * switch that replaces the arrow. Taps on the row body or the switch go through onClick, which
 * forwards them to one stored listener with the row as the source, so callers never see its inner
 * views. Setters change the texts, badge, divider and switch state later. The companion helper
 * walks a view tree and gives every row one listener.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalrania.android.R
import kotlinx.android.synthetic.main.item_account.view.*
import unnamed.gone
import unnamed.visible

class AccountItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    /**
     * Holds only the XML value: setPrimaryText and setSecondaryText change the shown text without
     * updating these fields.
     */
    var primaryText: CharSequence = ""
        private set
    var secondaryText: CharSequence = ""
        private set
    /**
     * -1 means no image; only positive ids are shown, so 0 also hides the image.
     */
    private var imageResId = -1
    private var dividerVisible = true

    /**
     * Visibility of the switch and arrow is decided once in init, but the click handler reads this
     * at each tap.
     */
    var switchable = false
    private var clickListener: OnClickListener? = null

    companion object {
        /**
         * Recurses into nested groups but not into rows, so each row's inner views keep the
         * listeners set in init.
         */
        fun setClickListenerRecursively(viewGroup: ViewGroup, listener: OnClickListener): Unit = with(viewGroup) {
            val size = childCount
            for (i in 0 until size) {
                val child = getChildAt(i)
                if(child is ViewGroup && child !is AccountItemView){
                    setClickListenerRecursively(child, listener)
                }
                if(child is AccountItemView) child.setOnClickListener(listener)
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_account, this, true)

        // Without attrs, as when built in code, the defaults above stay and only the layout is
        // filled.
        attrs?.let {
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountItemView, 0, 0)
            //Set text of the item
            primaryText = a.getText(R.styleable.AccountItemView_primary_text) ?: ""
            secondaryText = a.getText(R.styleable.AccountItemView_secondary_text) ?: ""
            dividerVisible = a.getBoolean(R.styleable.AccountItemView_show_divider, true)
            switchable = a.getBoolean(R.styleable.AccountItemView_switchable, false)
            //Show Image
            imageResId = a.getResourceId(R.styleable.AccountItemView_image_src,-1)
            a.recycle()
        }

        primary_text.text = primaryText

        if(secondaryText.isNotEmpty()) {
            secondary_text.text = secondaryText
            secondary_text.visible()
        } else {
            secondary_text.gone()
        }

        if(switchable){
            item_switch.visible()
            right_arrow.gone()
        } else {
            item_switch.gone()
        }

        setDivider(dividerVisible)

        if(imageResId > 0){
            item_image.setImageResource(imageResId)
        } else {
            item_image.gone()
        }


        // Tapping the body toggles the switch itself when switchable. The switch's own listener
        // below only reports the click, because the switch has already toggled itself on the tap.
        item_constraint.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if(switchable){
                    val switchState = item_switch.isChecked
                    item_switch?.isChecked = !switchState
                }
                this@AccountItemView.onClick(v)
            }

        })

        item_switch.setOnClickListener(object: OnClickListener {
            override fun onClick(v: View) {
                this@AccountItemView.onClick(v)
            }
        })


    }

    fun hideBadge() {
        badge.gone()
    }

    /**
     * Passes this row, not the tapped inner view, as the click source.
     */
    override fun onClick(v: View) {
        clickListener?.onClick(this)
    }

    /**
     * Shows the badge only for a positive integer such as "3". For "0" or "abc" the badge is left
     * as it was, so use hideBadge to clear it.
     */
    fun setBadge(text: String) {
        if ((text.toIntOrNull() ?: 0) > 0) {
            badge.text = text
            badge.visible()
        }
    }

    fun setDivider(isVisible: Boolean) {
        if (isVisible) {
            item_divider.visible()
        } else {
            item_divider.gone()
        }
    }

    fun setSecondaryTextColor(color: Int) {
        secondary_text.setTextColor(color)
    }

    /**
     * Stores the listener for onClick instead of attaching it to the frame, so a tap on the frame
     * itself reports nothing.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    fun setPrimaryText(text: String) {
        primary_text.text = text
    }

    fun setSetting(isEnabled: Boolean) {
        item_switch.isChecked = isEnabled
    }

    fun isSwitchChecked(): Boolean {
        return item_switch.isChecked
    }

    fun setSecondaryText(text: String) {
        secondary_text.text = text
        if(text.isNotEmpty()) {
            secondary_text.visible()
        } else {
            secondary_text.gone()
        }
    }
}
