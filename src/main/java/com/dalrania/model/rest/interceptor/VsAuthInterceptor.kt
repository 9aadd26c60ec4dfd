/*
 * Adds headers to every outgoing request: JSON content type, platform, app version and a user id,
 * plus the auth token and account id when a user is logged in. It then checks the response. A 401,
 * or a 400 whose body mentions missing authentication headers, logs the user out through the auth
 * manager. The exception is a request that was itself a DELETE to a sessions path. The response is
 * passed back to the caller unchanged.
 */
package com.dalrania.model.rest.interceptor

import com.google.gson.Gson
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.utils.AppVersion
import com.dalrania.common.utils.VsHeaders
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import unnamed.VsOptimizelyManager
import java.nio.charset.Charset

/**
 * An interceptor for adding headers to each REST call
 */
class VsAuthInterceptor(private val appVersion: AppVersion, private val authManager: AuthManager,
                        private val vsOptimizelyManager: VsOptimizelyManager) : Interceptor {

    companion object {
        // Auth endpoint
        const val DELETE_METHOD = "DELETE"
        const val SESSIONS_API_ENDPOINT = "sessions"

        // Response body
        const val AUTH_HEADER_MISSING = "Authentication Headers Missing"
        val gson : Gson = Gson()
        val UTF8 = Charset.forName("UTF-8")
    }

    private fun hasForMissingAuthHeaders(response: Response): Boolean {
        // OkHttp's promisesBody is false for responses that carry no body, such as a reply to a
        // HEAD request or a 204, so nothing is read.
        if (!response.promisesBody()) return false

        val responseBody = response.body
        // contentLength() is -1 when the length is unknown, and -1 is not 0, so such bodies are
        // still scanned below.
        var contentLength = responseBody?.contentLength() ?: 0L.or(0L)

        var responseBodyBuffer: Buffer? = null
        val source = responseBody?.source()
        // Pulls the whole body into the source's buffer without consuming it.
        source?.request(Long.MAX_VALUE)
        responseBodyBuffer = source?.buffer()
        responseBodyBuffer?.toString()

        val charset: Charset = responseBody?.contentType()?.charset(UTF8) ?: UTF8
        if (contentLength == 0L || responseBodyBuffer == null) return false
        // Reading a clone leaves the source's buffer intact, so the body can still be read after
        // this check.
        val clone = responseBodyBuffer.clone()
        val responseString = clone.readString(charset)
        val containsString =  responseString.contains(AUTH_HEADER_MISSING, ignoreCase = true)
        return containsString
    }

    /**
     * Adds headers to each REST call
     */
    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()
        builder.addHeader("Accept", VsHeaders.APPLICATION_JSON.key)
        builder.addHeader("Content-type", VsHeaders.APPLICATION_JSON.key)

        builder.addHeader(VsHeaders.MOBILE_PLATFORM.key, VsHeaders.ANDROID.key)
        builder.addHeader(VsHeaders.APP_VERSION.key, appVersion.version)
        builder.addHeader(VsHeaders.USER_ID.key, vsOptimizelyManager.userId())

        if (authManager.isLoggedIn) {
            // The !! throws if isLoggedIn is true while authToken is null.
            builder.addHeader(VsHeaders.AUTH_TOKEN.key, authManager.authToken!!)
            builder.addHeader(VsHeaders.ACCOUNT_ID.key, authManager.accountId.toString())
        }

        val response = chain.proceed(builder.build())

        val is401Unauthorized = response.code == 401
        var is400InvalidToken = false
        if(response.code == 400) {
            is400InvalidToken = hasForMissingAuthHeaders(response)
        }

        var isLogout = false
        // Any DELETE whose path contains the substring, e.g. /sessions/abc, counts as a logout
        // call, so its own 401 or 400 does not trigger a second logout.
        if(response.request.method == DELETE_METHOD) {
            val encodedPath = response.request.url.encodedPath
            isLogout = encodedPath.contains(SESSIONS_API_ENDPOINT)
        }

        if (!isLogout) {
            if (is401Unauthorized || is400InvalidToken) {
                authManager.logout()
            }
        }

        return response
    }
}
