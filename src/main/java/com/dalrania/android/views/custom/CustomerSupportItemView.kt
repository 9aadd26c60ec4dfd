/*
 * Inflates a support-row layout into itself and fills its text and optional icon once, from XML
 * attributes read during construction; nothing changes them afterwards.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalrania.android.R
import kotlinx.android.synthetic.main.customer_support_item_view.view.*
import unnamed.gone

class CustomerSupportItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in init, so it stays empty when attrs is null or the text attribute is missing.
     */
    var primaryText: CharSequence = ""
        private set

    private var iconResId = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.customer_support_item_view, this, true)

        attrs?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.CustomerSupportItemView,
                0,
                0
            ).apply {
                primaryText = getText(R.styleable.CustomerSupportItemView_primary_text) ?: ""
                // A missing attribute gives -1, so the check below hides the icon.
                iconResId = getResourceId(R.styleable.CustomerSupportItemView_icon_res_id, -1)
                recycle()
            }
        }

        primary_text.text = primaryText

        // Zero and -1 both count as no icon.
        if (iconResId > 0) {
            item_icon.setImageResource(iconResId)
        } else {
            item_icon.gone()
        }
    }
}
