/*
 * Keeps a horizontal offset across calls to pan and rebuilds the image matrix each time: scale to
 * cover the view, shift sideways by the clamped offset, and centre vertically. ImageView applies
 * imageMatrix only with scale type MATRIX. The dy of each pan goes to the vertical callback.
 */
package com.dalrania.android.views.custom.behavior

import android.graphics.Matrix
import android.widget.ImageView
import com.dalrania.android.views.custom.PanningImageView

/**
 * Pans an image that is scaled to cover its view sideways, never past the image's edges, while panning is
 * enabled; vertical movement is handed to the vertical callback.
 */
class PanningBehavior(private val imageView: ImageView) {

    private var panningEnabled = false
    private var verticalCallback: PanningImageView.OnVerticalScrollListener? = null
    /**
     * Always between -overflow and 0.
     */
    private var offsetX = 0f

    fun setPanningEnabled(enabled: Boolean) {
        panningEnabled = enabled
    }

    fun setVerticalCallback(callback: PanningImageView.OnVerticalScrollListener) {
        verticalCallback = callback
    }

    fun pan(dx: Float, dy: Float) {
        // When disabled, dy is not forwarded either.
        if (!panningEnabled) return
        val drawable = imageView.drawable ?: return
        val viewWidth = imageView.width.toFloat()
        val viewHeight = imageView.height.toFloat()
        val imageWidth = drawable.intrinsicWidth.toFloat()
        val imageHeight = drawable.intrinsicHeight.toFloat()
        if (viewWidth <= 0f || imageWidth <= 0f || imageHeight <= 0f) return
        // For a 300×400 view and a 200×200 image, scale = max(1.5, 2) = 2, so the image is 400
        // wide, overflow is 100 and offsetX stays within [-100, 0].
        val scale = maxOf(viewWidth / imageWidth, viewHeight / imageHeight)
        val overflow = imageWidth * scale - viewWidth
        offsetX = (offsetX + dx).coerceIn(-overflow, 0f)
        imageView.imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(offsetX, (viewHeight - imageHeight * scale) / 2f)
        }
        if (dy != 0f) verticalCallback?.onScroll(dy)
    }
}
