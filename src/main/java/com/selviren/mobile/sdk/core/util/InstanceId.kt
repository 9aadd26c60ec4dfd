package com.selviren.mobile.sdk.core.util

import android.view.View

/**
 * Identifies this view instance (its identity hash in hex).
 */
internal fun View.instanceIdOf(): String = Integer.toHexString(System.identityHashCode(this))
