package com.dalrania.android.utils

import com.dalrania.common.utils.VsHeaders

/** The platform the app reports itself as, for analytics. */
class AppType {

    val type: String = VsHeaders.ANDROID.key
}
