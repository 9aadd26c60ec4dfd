package com.dalrania.common.utils

import com.dalrania.android.utils.VSLogger
import unnamed.EncodingUtils
import unnamed.TextChecks
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

class UriUtils constructor(private val logger: VSLogger) {

    /**
     * Decode a url
     *
     * @param url value to decode for a URL
     * @param encoding if unset, UTF-8 will be used
     * @return URL decoded
     */
    @JvmOverloads
    fun decodeUrl(url: String?, encoding: String = "UTF-8"): String? {
        var result = url
        // An unset encoding falls back to UTF-8 even when passed explicitly, not only through the
        // default.
        val encode = if (EncodingUtils.isUnset(encoding)) "UTF-8" else encoding

        // Null and values failing hasValue come back unchanged.
        if (TextChecks.hasValue(url)) {
            try {
                // Form decoding turns "+" into a space, so "a+b%2Fc" becomes "a b/c".
                result = URLDecoder.decode(result, encode)
            } catch (ex: UnsupportedEncodingException) {
                // On an unsupported charset the error is logged and the input is returned as it
                // was.
                logger.e("Unable to decode URL")
            }
        }

        return result
    }

    /**
     * Encode a url
     *
     * @param url value to encode for a URL
     * @param encoding if unset, UTF-8 will be used
     * @return URL encoded
     */
    @JvmOverloads
    fun encodeUrl(url: String?, encoding: String = "UTF-8"): String? {
        var result = url
        val encode = if (EncodingUtils.isUnset(encoding)) "UTF-8" else encoding

        if (TextChecks.hasValue(url)) {
            try {
                // Form encoding turns "a b/c" into "a+b%2Fc".
                result = URLEncoder.encode(url, encode)
            } catch (ex: UnsupportedEncodingException) {
                logger.e("Unable to encode URL")
            }
        }

        return result
    }
}
