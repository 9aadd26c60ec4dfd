package com.dalrania.android.managers

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Screen-size facts of the device, read from the system configuration. Thresholds follow Android's
 * resource qualifiers: sw600dp for tablets, the "large" bucket (480x640 dp) for large screens.
 */
object DeviceConfig {

    private const val TABLET_SMALLEST_WIDTH_DP = 600
    private const val LARGE_SHORT_SIDE_DP = 480
    private const val LARGE_LONG_SIDE_DP = 640

    @JvmStatic
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP

    @JvmStatic
    fun isLargeScreen(windowManager: WindowManager): Boolean {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val widthDp = metrics.widthPixels / metrics.density
        val heightDp = metrics.heightPixels / metrics.density
        return minOf(widthDp, heightDp) >= LARGE_SHORT_SIDE_DP && maxOf(widthDp, heightDp) >= LARGE_LONG_SIDE_DP
    }
}
