/*
 * Draws a wallet graphic with a cash-back amount, inflating its layout first and then reading the
 * size from XML. Assigning SMALL to type shrinks the container, margin, text and both wallet
 * halves through the resize helpers and swaps their images. To do this it reaches into the
 * LoyaltyWalletLeftView child by id. showCashBackEarned tints the wallet drawables and backgrounds
 * with one color, sets the amount and calls visible() on the whole view.
 */
package com.dalrania.android.views.custom.loyalty

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat

import com.dalrania.android.R

import unnamed.resizeContainerTo
import unnamed.resizeTo
import unnamed.visible

class LoyaltyWalletView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyles: Int = -1
        ) : ConstraintLayout(context, attributeSet, defStyles) {

    /**
     * The value argument is not kept as a property. The XML integer maps to a size through its
     * position in values(), so SMALL must stay first and LARGE second.
     */
    enum class WalletSize(value: Int) {
        SMALL(0),
        LARGE(1)
    }

    /**
     * Only SMALL changes any views; assigning LARGE afterwards leaves earlier small sizing in
     * place.
     */
    var type: WalletSize = WalletSize.LARGE
        set(value) {
            field = value
            if (field == WalletSize.SMALL) applySmallLayout()
        }

    init {
        // Must come first, since the type setter looks up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_loyalty_wallet, this, true)

        attributeSet?.also {
            // Starts from the LARGE default. For example, an attribute of 0 gives values()[0],
            // which is SMALL, while a value of 2 would index past both entries and throw.
            var walletType: WalletSize = type
            val arr = context.obtainStyledAttributes(it, R.styleable.LoyaltyWalletView, 0, 0)
            try {
                // A value of zero or above replaces the default; a missing attribute keeps
                // LARGE.
                arr.getInt(0, -1).also { type ->
                    if (type >= 0) walletType = WalletSize.values()[type]
                }
            } finally {
                arr.recycle()
            }
            // Assigned through the setter after recycling, so a SMALL attribute runs
            // applySmallLayout during construction.
            this.type = walletType
        }
    }

    @SuppressLint("NewApi")
    private fun adjustLeftWalletSizing() {
        // Shrinks wallet_left and its left_side image to the same small size and sets the
        // container height. It also sets the dollar sign size in sp from a float resource and
        // swaps the left image.
        findViewById<LoyaltyWalletLeftView>(R.id.wallet_left).resizeTo(
                resources.getDimensionPixelSize(R.dimen.loyalty_wallet_small_left_size))
        findViewById<LoyaltyWalletLeftView>(R.id.wallet_left).findViewById<AppCompatImageView>(R.id.left_side).resizeTo(
                resources.getDimensionPixelSize(R.dimen.loyalty_wallet_small_left_size))
        findViewById<LoyaltyWalletLeftView>(R.id.wallet_left).findViewById<ConstraintLayout>(R.id.wallet_left_container)
                .resizeContainerTo(resources.getDimensionPixelSize(R.dimen.loyalty_wallet_small_left_container_height))
        findViewById<LoyaltyWalletLeftView>(R.id.wallet_left).findViewById<AppCompatTextView>(R.id.dollar_sign).setTextSize(
                TypedValue.COMPLEX_UNIT_SP, resources.getFloat(R.dimen.loyalty_wallet_small_dollar_text_size))
        findViewById<LoyaltyWalletLeftView>(R.id.wallet_left).findViewById<AppCompatImageView>(R.id.left_side).setImageResource(R.drawable.ic_wallet_left_small)
    }

    private fun adjustRightWalletSizing() {
        findViewById<AppCompatImageView>(R.id.wallet_right).resizeTo(
                resources.getDimensionPixelSize(R.dimen.loyalty_wallet_small_right_size)
        )
        findViewById<AppCompatImageView>(R.id.wallet_right).setImageResource(R.drawable.ic_wallet_right)
    }

    @SuppressLint("NewApi")
    private fun applySmallLayout() {
        findViewById<ConstraintLayout>(R.id.wallet_container)
                .resizeContainerTo(resources.getDimensionPixelSize(R.dimen.loyalty_wallet_small_container_height))
        (findViewById<ConstraintLayout>(R.id.container).layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    // The container's params are cast to MarginLayoutParams, changed and assigned
                    // back, so the view lays out again with the new start margin.
                    marginStart = resources.getDimensionPixelSize(R.dimen.loyalty_wallet_small_margin_start)
                }.run {
                    findViewById<ConstraintLayout>(R.id.container).layoutParams = this
                }
        findViewById<AppCompatTextView>(R.id.cash_back_earned_amount).setTextSize(
                TypedValue.COMPLEX_UNIT_SP, resources.getFloat(R.dimen.loyalty_wallet_small_amount_text_size))
        adjustLeftWalletSizing()
        adjustRightWalletSizing()
    }

    /**
     * Every drawable gets the same tint.
     */
    private fun tintDrawables(color: String, vararg drawables: Drawable) {
        drawables.forEach {
            DrawableCompat.setTint(it, Color.parseColor(color))
        }
    }

    /**
     * All three drawables and three backgrounds share baseColor, so an unparseable string throws
     * before the amount text is set.
     */
    fun showCashBackEarned(dollarAmount: String, baseColor: String) {
        tintDrawables(
            color = baseColor,
            drawables = *arrayOf(
                findViewById<AppCompatImageView>(R.id.wallet_right).drawable,
                findViewById<LoyaltyWalletLeftView>(R.id.wallet_left).findViewById<AppCompatImageView>(R.id.left_side).drawable,
                findViewById<AppCompatImageView>(R.id.wallet_inside_bottom_view_left).drawable
            )
        )

        findViewById<TextView>(R.id.cash_back_earned_amount).text = dollarAmount
        findViewById<AppCompatTextView>(R.id.cash_back_earned_amount).setBackgroundColor(Color.parseColor(baseColor))
        findViewById<View>(R.id.wallet_inside_top_view).setBackgroundColor(Color.parseColor(baseColor))
        findViewById<View>(R.id.wallet_inside_bottom_view).setBackgroundColor(Color.parseColor(baseColor))

        // visible() runs on this view only after every child is filled.
        visible()
    }
}
