package com.dalrania.android.views.custom

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import unnamed.CheckoutScreen

/**
 * Makes the links in a text tappable: a link the screen can open in the app (a [CheckoutScreen]'s deep link) opens
 * there; any other opens as a plain link does.
 */
class ClickableLinkMovement private constructor(private val context: Context) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            if (layout != null) {
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                if (link != null && (context as? CheckoutScreen)?.handleDeepLink(link.url) == true) return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ClickableLinkMovement = ClickableLinkMovement(context)
    }
}
