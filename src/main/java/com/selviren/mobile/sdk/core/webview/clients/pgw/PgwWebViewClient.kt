/*
 * Intercepts WebView requests whose URL contains the bridge marker, admits them only when the
 * Referer and any "origin" query parameter are https hosts under allowedDomains, and hands them to
 * the subclass's card-scan handlers chosen by path segment. Subclasses produce their replies
 * through the two create helpers, which build JSON WebResourceResponses. Any null result, whether
 * from a failed check, an unmatched path, a handler or a caught error, makes
 * shouldInterceptRequest defer to BaseWebViewClient.
 */
package com.selviren.mobile.sdk.core.webview.clients.pgw

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.selviren.mobile.sdk.core.communication.PgwCardScanEnabledResponse
import com.selviren.mobile.sdk.core.communication.PgwCardScanResponse
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.a
import com.selviren.mobile.sdk.core.log.b
import com.selviren.mobile.sdk.core.util.ParserUtil
import com.selviren.mobile.sdk.core.webview.clients.BaseWebViewClient
import java.io.ByteArrayInputStream
import java.io.InputStream

internal abstract class PgwWebViewClient(
    parentComponent: SdkComponent,
) : BaseWebViewClient(parentComponent) {

    /**
     * A host passes if it equals one of these or ends with a dot plus one of them. For example
     * "pay.selviren.com" passes, but "evilklarna.com" does not.
     */
    internal val allowedDomains = arrayOf("selviren.com", "klarna.net", "klarnacdn.net")

    /**
     * This older overload passes no WebResourceRequest, so isValidOrigin sees null and rejects,
     * and every URL here ends up at the base class.
     */
    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(
        view: WebView?,
        url: String?
    ): WebResourceResponse? {
        // Intercept requests to the pgw-in-app-sdk-bridge
        val bridgeWebResourceResponse = handleBridgeRequest(url = url, webResourceRequest = null)
        // A null result means the request was not a valid bridge call, so the base class decides.
        return bridgeWebResourceResponse ?: super.shouldInterceptRequest(view, url)
    }

    /**
     * Returns a handler's response for an accepted bridge call, or null otherwise, including when
     * parsing throws.
     */
    private fun handleBridgeRequest(url: String?, webResourceRequest: WebResourceRequest?): WebResourceResponse? {
        try {
            val parsedUrl = Uri.parse(url)
            // contains matches anywhere in the URL, query string included, and the origin check
            // runs only when the marker is present.
            if (url?.contains("pgw-in-app-sdk-bridge") == true && isValidOrigin(webResourceRequest, parsedUrl)) {
                // The scan segment is tested first, so a path holding both segments goes to
                // handleCardScanNoAndExpiration.
                return if (parsedUrl.pathSegments.contains("scanCardNoAndExpiration")) {
                    // getQueryParameter gives null when "id" is absent, and that null is passed on
                    // to the handler.
                    handleCardScanNoAndExpiration(id = parsedUrl.getQueryParameter("id"))
                } else if (parsedUrl.pathSegments.contains("cardScanningEnabled")) {
                    handleCardScanningEnabled(id = parsedUrl.getQueryParameter("id"))
                } else {
                    null
                }
            } else {
                return null
            }
        } catch (error: Throwable) {
            // The error is passed to b and a, and null is returned so the request falls through to
            // the base class.
            val errorMessage = "Failed to parse url for pgw, exception: ${error.message}"
            b(errorMessage)
            a(a("failedToProcessCardScanning", errorMessage))
            return null
        }
    }

    /**
     * Subclasses return a response, usually built with the create helpers below, or null to let
     * the request pass to the base class.
     */
    abstract fun handleCardScanningEnabled(id: String?): WebResourceResponse?

    abstract fun handleCardScanNoAndExpiration(id: String?): WebResourceResponse?

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Intercept requests to the pgw-in-app-sdk-bridge

        val bridgeWebResourceResponse = handleBridgeRequest(request?.url?.toString(), webResourceRequest = request)
        return bridgeWebResourceResponse ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * Accepts only when the Referer is an https URL with a host, and an "origin" query parameter,
     * if it parses, is also https with a host. Each collected host must then match allowedDomains.
     */
    private fun isValidOrigin(webResourceRequest: WebResourceRequest?, parsedUrl: Uri): Boolean {
        return try {

            // Check Header referer
            if (webResourceRequest == null) {
                return false
            } else {
                val originList = mutableListOf<String>()

                // runCatching turns a parse that throws into null, which is rejected just below.
                val parsedOrigin = runCatching { Uri.parse(webResourceRequest.requestHeaders["Referer"]) }.getOrNull()
                if (parsedOrigin == null) {
                    return false
                }
                val originHost = parsedOrigin.host
                if (originHost != null && isHttpsUri(parsedOrigin)) {
                    originList.add(originHost)
                } else {
                    return false
                }

                // Check param originator
                val parsedScanOrigin = runCatching { Uri.parse(parsedUrl.getQueryParameter("origin")) }.getOrNull()
                if (parsedScanOrigin != null) {
                    val scanOriginHost = parsedScanOrigin.host
                    if (scanOriginHost != null && isHttpsUri(parsedScanOrigin)) {
                        originList.add(scanOriginHost)
                    } else {
                        return false
                    }
                }

                if (originList.size == 0) {
                    return false
                }

                // Every origin has to end with one of the allowed domains
                if (originList.isNotEmpty()) {
                    for (origin in originList) {
                        // Matching is case-sensitive string comparison. For example,
                        // "cdn.klarnacdn.net" passes, while "klarna.net.example.org" fails because
                        // it only starts with an allowed domain.
                        if (!allowedDomains.any { allowedDomain -> origin == allowedDomain || origin.endsWith(".$allowedDomain") }) {
                            return false
                        }
                    }
                }
                true
            }
        } catch (error: Throwable) {
            val errorMessage = "Failed to parse the origin url in pgw request, exception: ${error.message}"
            b(errorMessage)
            a(a("failedToParseOriginCardScanning", errorMessage))
            return false
        }
    }

    private fun isHttpsUri(origin: Uri?): Boolean {
        // Exact, case-sensitive match: a null Uri, a null scheme, "http" or "HTTPS" all give
        // false.
        return origin?.scheme == "https"
    }

    /**
     * Wraps id and the flag in PgwCardScanEnabledResponse, passes it to ParserUtil.a, and streams
     * the result's bytes. Kotlin's toByteArray defaults to UTF-8, matching the declared encoding.
     */
    protected fun createCardScanEnabledResponse(id: String?, isCardScanningEnabled: Boolean): WebResourceResponse? {
        return try {
            val scanEnabledData = PgwCardScanEnabledResponse(id, isCardScanningEnabled)
            val data = ParserUtil.a(scanEnabledData)
            val responseStream: InputStream = ByteArrayInputStream(data.toByteArray())
            WebResourceResponse(
                "application/json",
                "utf-8",
                responseStream
            )
        } catch (error: Throwable) {
            val errorMessage = "Failed to create card scan enabled response, exception: ${error.message}"
            b(errorMessage)
            a(
                a(
                    "failedToCheckIfCardScanningIsSupported",
                    errorMessage
                )
            )
            // On failure, null lets the calling request fall through to the base class.
            null
        }
    }

    protected fun createCardScanResponse(id: String?, response: PgwCardScanResponse?): WebResourceResponse? {
        // id is handed to the object through e before it is passed to ParserUtil.a.
        response?.e(id)
        return try {
            // With no scan result, the reply still carries the id, with the other four fields
            // null.
            val pgwResponse = response ?: PgwCardScanResponse(id, null, null, null, null)
            val data = ParserUtil.a(pgwResponse)
            // Clean up sensitive data from memory
            response?.e(null)
            response?.b(null)
            response?.c(null)
            response?.d(null)
            response?.a(null)
            // The stream is built from the string produced above, not from response.
            val responseStream: InputStream = ByteArrayInputStream(data.toByteArray())
            WebResourceResponse(
                "application/json",
                "utf-8",
                responseStream
            )
        } catch (error: Throwable) {
            val errorMessage = "Failed to create card scanning response, exception: ${error.message}"
            b(errorMessage)
            a(
                a(
                    "failedToProcessCardScanning",
                    errorMessage
                )
            )
            null
        }
    }
}
