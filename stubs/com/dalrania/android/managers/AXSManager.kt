// Stands in for the AXS SDK's barcode manager, which no registry here serves: the app has no AXS session, so a
// requested barcode bitmap is never delivered to the registered listeners.
package com.dalrania.android.managers

import android.graphics.Bitmap
import javax.inject.Inject
import javax.inject.Singleton

/** Receives the AXS barcode bitmaps that the manager loads. */
interface BitmapListener {
    fun onBitmapLoaded(bitmap: Bitmap)
}

@Singleton
class AXSManager @Inject constructor() {

    private val listeners = mutableListOf<BitmapListener>()

    fun registerBitmapListener(listener: BitmapListener) {
        listeners.add(listener)
    }

    @Suppress("UNUSED_PARAMETER")
    fun requestBitmap(width: Long, height: Long, quality: Int) {
    }
}
