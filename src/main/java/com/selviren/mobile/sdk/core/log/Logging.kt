/*
 * Writes error and warning lines to Logcat under one shared tag.
 */
package com.selviren.mobile.sdk.core.log

import android.util.Log

private const val TAG = "SelvirenMobileSDK"

internal fun logError(message: String) {
    Log.e(TAG, message)
}

internal fun logWarning(message: String) {
    Log.w(TAG, message)
}
