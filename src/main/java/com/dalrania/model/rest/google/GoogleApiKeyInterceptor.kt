/*
 * Appends the configured token as a "key" query parameter to each request that passes through an
 * OkHttp client using this interceptor. It then forwards the rewritten request down the chain.
 */
package com.dalrania.model.rest.google

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class GoogleApiKeyInterceptor(private val token: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val originalHttpUrl = original.url

        // addQueryParameter appends rather than replaces, so a URL that already carries "key"
        // would send it twice.
        val url = originalHttpUrl.newBuilder()
                .addQueryParameter(GOOGLE_KEY, token)
                .build()

        val requestBuilder = original.newBuilder()
                .url(url)

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    companion object {
        const val GOOGLE_KEY = "key"
    }
}
