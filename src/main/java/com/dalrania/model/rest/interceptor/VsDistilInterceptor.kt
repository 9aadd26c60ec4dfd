package com.dalrania.model.rest.interceptor

import com.dalrania.android.managers.DistilManager
import com.dalrania.common.utils.VsHeaders
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * An interceptor for adding the Distil token (anti-bot token) to each REST call
 */
class VsDistilInterceptor(private val distilManager: DistilManager) : Interceptor {

    companion object {
        /**
         * The status code Distil uses to reject a request.
         */
        const val STATUS_CODE_DISTILL_ERROR = 456
    }

    /**
     * Adds headers to each REST call
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()

        builder.addHeader(VsHeaders.DISTIL.key, distilManager.distilToken())
        val response = chain.proceed(builder.build())

        // Only a 456 triggers error handling. The response still reaches the caller unchanged.
        if (!response.isSuccessful && response.code == STATUS_CODE_DISTILL_ERROR) {
            distilManager.handleDistilError()
        }

        return response
    }
}
