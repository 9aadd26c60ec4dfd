package com.dalrania.android.managers

import javax.inject.Inject

/**
 * The fixed pieces the REST clients build their base URLs from: "{host}/rest/{version}/" for the
 * web host and "{host}/{vN api path}/" for the web services host.
 */
class BaseUrlProvider @Inject constructor() {

    /** The web host the app talks to now, e.g. "https://www.{domain}". */
    fun baseUrl(): String = EndpointManager.currentWebUriBuilder().build().toString()

    companion object {

        private const val API_SEGMENT = "api"

        fun pathSeparator(): String = "/"

        fun restSegment(): String = "rest"

        fun appSegment(): String = "app"

        fun defaultVersion(): String = "v1"

        fun listingVersion(): String = "v2"

        fun latestVersion(): String = "v3"

        fun v1ApiPath(): String = API_SEGMENT + pathSeparator() + "v1"

        fun v2ApiPath(): String = API_SEGMENT + pathSeparator() + "v2"

        fun v3ApiPath(): String = API_SEGMENT + pathSeparator() + "v3"

        /**
         * Schemes without "://", as Uri.Builder.scheme() takes them.
         */
        fun testScheme(): String = "http"

        fun productionScheme(): String = "https"

        fun pastOrdersPath(): String = "account/orders"

        fun helpPath(): String = "help"

        /** A builder of URLs on the web host the app talks to now. */
        fun baseUrlBuilder(): android.net.Uri.Builder = EndpointManager.currentWebUriBuilder()
    }
}
