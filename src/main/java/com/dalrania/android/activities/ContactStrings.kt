package com.dalrania.android.activities

import com.dalrania.android.utils.AppVersion
import com.dalrania.common.utils.VsHeaders

/** The headers the web site's pages are asked for with: the app's platform and version, as its REST calls send. */
object ContactStrings {

    fun headers(): Map<String, String> = mapOf(
        VsHeaders.MOBILE_PLATFORM.key to VsHeaders.ANDROID.key,
        VsHeaders.APP_VERSION.key to AppVersion().version
    )
}
