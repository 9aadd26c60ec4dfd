// Stands in for the AXS SDK's barcode manager, which no registry here serves: its set-up gives the SDK's content
// provider the manifest's authority; the app has no AXS session, so a requested barcode bitmap is never delivered
// to the registered listeners.
package com.dalrania.android.managers

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import com.belrelia.sdk.core.database.provider.AXSContentProvider
import javax.inject.Inject
import javax.inject.Singleton

/** Receives the AXS barcode bitmaps that the manager loads. */
interface BitmapListener {
    fun onBitmapLoaded(bitmap: Bitmap)
}

@Singleton
class AXSManager @Inject constructor(context: Context) {

    init {
        // the SDK's set-up: its content provider answers under the authority the manifest declares for it
        val provider = ComponentName(context, AXSContentProvider::class.java)
        AXSContentProvider.setAuthority(context.packageManager.getProviderInfo(provider, 0).authority)
    }

    private val listeners = mutableListOf<BitmapListener>()

    fun registerBitmapListener(listener: BitmapListener) {
        listeners.add(listener)
    }

    @Suppress("UNUSED_PARAMETER")
    fun requestBitmap(width: Long, height: Long, quality: Int) {
    }
}
