/*
 * Shows a dismissible credits banner: a colored card, a small wallet view showing the cash-back
 * amount, styled text, and separate close and tap targets. The init step inflates the layout, and
 * bindBanner then fills it, so bindBanner must run before the banner shows real content. Both
 * callbacks are optional; a null one makes its click a no-op.
 */
package com.dalrania.android.views.custom.loyalty

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R

class LoyaltyCreditsBannerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_loyalty_credits_banner, this, true)

    }
    fun bindBanner(
        bannerColor: String,
        dollarAmount: String,
        walletColor: String,
        bannerText: Spannable,
        onDismiss : (()->Unit)?,
        onBannerClick : (()->Unit)?
    ) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // bannerColor must be a valid color string.
        findViewById<CardView>(R.id.banner_view).setCardBackgroundColor(Color.parseColor(bannerColor))
        findViewById<LoyaltyWalletView>(R.id.wallet).apply {
            // The size is set before showCashBackEarned so the amount is drawn at the small size.
            type = LoyaltyWalletView.WalletSize.SMALL
            showCashBackEarned(dollarAmount, walletColor)
        }
        findViewById<TextView>(R.id.credit_text).apply {
            text = bannerText
        }
        // Each bind replaces the earlier listeners, so only the latest callbacks fire.
        findViewById<ImageView>(R.id.close).setOnClickListener(
            DismissClickListener(onDismiss)
        )
        findViewById<ConstraintLayout>(R.id.banner_tappable_view).setOnClickListener(
            BannerClickListener(onBannerClick)
        )
    }

    private class DismissClickListener(private val onDismiss: (() -> Unit)?): OnClickListener {
        override fun onClick(view: View?) {
            onDismiss?.invoke()
        }
    }

    private class BannerClickListener(private val onBannerClick: (() -> Unit)?): OnClickListener {
        override fun onClick(view: View?) {
            onBannerClick?.invoke()
        }
    }
}
