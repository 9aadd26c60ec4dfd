package com.selviren.mobile.sdk.core.util

import android.net.Uri

/**
 * A parsed RFC 2397 Data URI (`data:[<mediatype>][;base64],<data>`). [data] is the text after the
 * comma: still Base64-encoded when [isBase64], percent-decoded otherwise.
 */
internal class DataUri(
    val mimeType: String,
    val isBase64: Boolean,
    val data: String
) {

    companion object {
        private const val SCHEME = "data:"
        private const val BASE64 = "base64"
        private const val DEFAULT_MIME_TYPE = "text/plain"

        /**
         * Null when [value] is null, lacks the `data:` scheme or the comma before the data.
         */
        fun parse(value: String?): DataUri? {
            if (value == null || !value.startsWith(SCHEME, ignoreCase = true)) return null
            val comma = value.indexOf(',')
            if (comma < 0) return null
            val header = value.substring(SCHEME.length, comma).split(';')
            val isBase64 = header.size > 1 && header.last().trim().equals(BASE64, ignoreCase = true)
            val mimeType = header.first().trim().ifEmpty { DEFAULT_MIME_TYPE }
            val rawData = value.substring(comma + 1)
            return DataUri(mimeType, isBase64, if (isBase64) rawData else Uri.decode(rawData))
        }
    }
}
