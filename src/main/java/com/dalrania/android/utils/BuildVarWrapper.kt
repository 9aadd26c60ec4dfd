/*
 * Fixed build settings as constants. SDK_INT is read from the running device when the object first
 * loads, and DEBUG is a plain val rather than a const.
 */
package com.dalrania.android.utils

import android.os.Build

object BuildVarWrapper {

    const val APPLAUSE_BUILD_TYPE = false
    const val APPLICATION_ID = "com.dalrania.android"
    const val BUILD_TYPE = "release"
    val DEBUG = false
    const val DEBUG_BUILD_TYPE = false
    const val FLAVOR = "base"
    const val RELEASE_BUILD_TYPE = true
    const val SHOW_ANIMATIONS = true
    const val STAGE_BUILD_TYPE = false
    const val UITEST_FLAVOR = false
    const val VERSION_CODE = 17432
    const val VERSION_NAME = "208.0"

    val SDK_INT : Int = Build.VERSION.SDK_INT
}
