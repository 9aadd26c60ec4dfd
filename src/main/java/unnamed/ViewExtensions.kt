package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

fun <T : View> T.visible(): T = apply { visibility = View.VISIBLE }

fun <T : View> T.gone(): T = apply { visibility = View.GONE }

fun <T : View> T.invisible(): T = apply { visibility = View.INVISIBLE }

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** How far the app bar is collapsed at this offset: 0 expanded, 1 fully collapsed. */
fun AppBarLayout.offsetFraction(offset: Int): Float =
    if (totalScrollRange == 0) 0f else -offset.toFloat() / totalScrollRange

/** The padding a view had before any window inset was applied to it. */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** Calls [block] on every inset pass with the padding the view had when this was called. */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, InitialPadding) -> Unit) {
    val initialPadding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        block(view, insets, initialPadding)
        insets
    }
    if (ViewCompat.isAttachedToWindow(this)) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNotNullOrBlank(): Boolean {
    contract { returns(true) implies (this@isNotNullOrBlank != null) }
    return !isNullOrBlank()
}

fun Resources.getDuration(@IntegerRes durationRes: Int): Long = getInteger(durationRes).toLong()

/** Calls [listener] each time the view's laid-out width or height changes. */
fun View.addOnSizeChangeListener(listener: () -> Unit) {
    addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) listener()
    }
}

fun RecyclerView.disableChangeAnimations() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

/** Makes the view a square of [px] by [px]. */
fun View.resizeTo(px: Int) {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(px, px)).apply {
        width = px
        height = px
    }
}

/** Makes the container [px] tall, keeping its width. */
fun ConstraintLayout.resizeContainerTo(px: Int) {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px)).apply {
        height = px
    }
}

/** The banner text with its `%s` filled by the credit amount, cents dropped unless [showFullAmount]. */
fun Resources.formatBannerText(bannerText: String, creditAmount: String, context: Context, showFullAmount: Boolean): CharSequence {
    val amount = if (showFullAmount) creditAmount else creditAmount.removeSuffix(".00")
    return if (bannerText.contains("%s")) bannerText.replace("%s", amount) else bannerText
}
