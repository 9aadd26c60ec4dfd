package unnamed

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** How far the app bar is collapsed at this offset: 0 expanded, 1 fully collapsed. */
fun AppBarLayout.offsetFraction(offset: Int): Float =
    if (totalScrollRange == 0) 0f else -offset.toFloat() / totalScrollRange
