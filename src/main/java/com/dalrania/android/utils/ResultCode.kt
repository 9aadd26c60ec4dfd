package com.dalrania.android.utils

import android.app.Activity

/** Result codes a screen returns besides Activity's OK and CANCELED. */
enum class ResultCode(val code: Int) {
    /** The item the caller had selected was removed on the screen. */
    RESULT_DELETED(Activity.RESULT_FIRST_USER + 1)
}
