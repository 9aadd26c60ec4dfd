package com.selviren.mobile.sdk.core.util.platform

import android.util.Base64

/**
 * The bytes encoded in the Base64 text [data]; throws IllegalArgumentException when it is not Base64.
 */
internal fun decodeBase64(data: String): ByteArray = Base64.decode(data, Base64.DEFAULT)
