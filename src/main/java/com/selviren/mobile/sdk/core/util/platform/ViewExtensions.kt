package com.selviren.mobile.sdk.core.util.platform

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/**
 * The Activity this view's context belongs to, or null when the context does not wrap one.
 */
internal fun View.findActivity(): Activity? {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) {
            return current
        }
        if (current == current.baseContext) {
            return null
        }
        current = current.baseContext
    }
    return null
}
