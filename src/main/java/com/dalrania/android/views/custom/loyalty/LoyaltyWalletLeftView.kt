/*
 * Inflates the left wallet layout into itself at construction; LoyaltyWalletView finds its inner
 * views by id to resize and tint them.
 */
package com.dalrania.android.views.custom.loyalty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R

/**
 * Needs a non-null AttributeSet to be built.
 */
class LoyaltyWalletLeftView @JvmOverloads constructor(
        context: Context, attributes: AttributeSet, @StyleRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_loyalty_wallet_left, this, true)
    }
}
