/*
 * Puts the current bearer token, if one is set, on each request passing through the client it is
 * installed in.
 */
package com.dalrania.model.rest.spotify

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SpotifyInterceptor : Interceptor {
    var accessToken: String? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // Request customization: add request headers
        val token = accessToken
        val requestBuilder = original.newBuilder()
        // header() replaces any existing Authorization value instead of adding a second one.
        if (token != null) requestBuilder.header("Authorization", "Bearer " + token)

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
