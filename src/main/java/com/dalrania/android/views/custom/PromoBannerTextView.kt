/*
 * Text view showing a promo banner. setBannerContent upper-cases the text and styles it with the
 * promo text appearance. It underlines a trailing details label and, for some promos, a leading
 * disclaimer, then calls visible() and makes a click open the promo dialog when the host is a
 * VsBaseActivity. The padding and full-width helpers are separate calls.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R
import com.dalrania.android.activities.VsBaseActivity
import com.dalrania.android.dao.room.entities.Promo
import java.util.Locale
import unnamed.visible

class PromoBannerTextView @kotlin.jvm.JvmOverloads constructor(context: Context, attributes: AttributeSet,
                                                               @StyleRes defStyleAttr: Int = 0)
    : AppCompatTextView(context, attributes, defStyleAttr) {

    fun setUniformPadding(padding: Int) {
        setPadding(padding, padding, padding, padding)
    }

    fun applyFullWidthLayout() {
        // Replaces any existing layout params with ConstraintLayout params that fill the parent's
        // width and wrap the content's height.
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    fun setBannerContent(bannerText: String, promo: Promo?) {
        val showDetailsString = resources.getString(R.string.promo_banner_details)
        val spannable = SpannableStringBuilder()
        val textAppearanceSpan = TextAppearanceSpan(context, R.style.TextAppearance_VS_Promo)
        val start = spannable.length
        // Locale.US keeps the upper-casing the same on every device, regardless of the user's
        // locale.
        spannable.append(bannerText.uppercase(Locale.US))
        spannable.setSpan(textAppearanceSpan, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Underline the trailing details label when the banner text contains it
        if (spannable.contains(showDetailsString, true)) {
            // The span always covers the last N characters, wherever the case-insensitive match
            // was found; for example, a 12-character label underlines the final 12 characters.
            spannable.setSpan(UnderlineSpan(), spannable.length - showDetailsString.length, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        if (promo != null) {
            if (promo.hideDiscount && promo.isValidModal()) {
                // Underlines from index 0 for the disclaimer string's length without checking that
                // the text starts with it; this applies only when the discount is hidden and
                // isValidModal() holds.
                spannable.setSpan(UnderlineSpan(), 0, resources.getString(R.string.participating_event_disclaimer).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            // With a null promo no listener is set, so any listener from an earlier call stays
            // attached.
            setOnClickListener(PromoBannerClickListener(promo))
        }
        text = spannable
        visible()
    }

    private class PromoBannerClickListener(private val promo: Promo) : View.OnClickListener {
        override fun onClick(v: View) {
            // Clicks from any other context do nothing.
            if (v.context is VsBaseActivity) {
                (v.context as VsBaseActivity).showPromoDialog(promo)
            }
        }
    }

}
