/*
 * Turns a touch sequence into one of two callbacks. On release, the code subtracts the stored down
 * position from the release position. If the view moved down by more than 10 pixels, it calls
 * onBannerDismissed. Anything else calls onBannerTapped.
 */
package com.dalrania.android.views.custom.loyalty

import android.view.MotionEvent
import android.view.View

import kotlin.jvm.internal.Ref

internal class BannerTouchListener(
    private val startY: Ref.ObjectRef<Float?>,
    private val onBannerDismissed: () -> Unit,
    private val onBannerTapped: () -> Unit
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent) =
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on down keeps the later move and up events coming to this
                // listener.
                startY.element = event.y
                true
            }
            MotionEvent.ACTION_MOVE -> false
            // A downward drag of more than 10px dismisses the banner, anything shorter is a tap
            MotionEvent.ACTION_UP -> {
                (event.y - (startY.element ?: 0f)).takeIf { it > 10 }
                    ?.run {
                        onBannerDismissed()
                    } ?: run {
                    onBannerTapped()
                }
                false
            }
            else -> {
                // Other actions, cancel included, also report a tap.
                onBannerTapped()
                false
            }
        }
}
