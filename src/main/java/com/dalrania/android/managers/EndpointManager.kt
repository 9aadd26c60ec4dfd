package com.dalrania.android.managers

import android.net.Uri
import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.model.entities.EndpointType
import com.dalrania.model.entities.debug.DebugServerOverride

/**
 * Resolves the base URLs of the web and web-services hosts: the endpoint type's scheme and domain, unless a
 * debug server override of that kind is stored. An override of type CUSTOM or CUSTOM_UITEST names its own host
 * in [DebugServerOverride.custom] ("host:port").
 */
object EndpointManager {

    private const val WEB_SUBDOMAIN = "www"
    private const val WEB_SERVICES_SUBDOMAIN = "webservices"
    private const val GOOGLE_PLACES_PATH = "maps/api/place"

    private val defaultEndpointType = EndpointType.PRODUCTION

    private var dataStoreProvider: DataStoreProvider? = null

    fun initialize(dataStoreProvider: DataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider
    }

    fun currentWebUriBuilder(): Uri.Builder = uriBuilder(DebugServerOverride.Type.WEB, WEB_SUBDOMAIN)

    fun currentWebServicesUriBuilder(): Uri.Builder = uriBuilder(DebugServerOverride.Type.WEB_SERVICES, WEB_SERVICES_SUBDOMAIN)

    /** The Places API base URL on a CUSTOM host ("http://host:port/maps/api/place/"); null for Google's own. */
    fun currentGooglePlacesUrl(): String? {
        val override = dataStoreProvider?.debugServerOverrides?.read(DebugServerOverride.Type.GOOGLE_PLACES.name)
        val custom = override?.custom
        if (override?.endpointType != EndpointType.CUSTOM || custom.isNullOrBlank()) return null
        return Uri.Builder().scheme(EndpointType.CUSTOM.scheme).encodedAuthority(custom)
            .appendEncodedPath(GOOGLE_PLACES_PATH).build().toString() + "/"
    }

    private fun uriBuilder(type: DebugServerOverride.Type, subdomain: String): Uri.Builder {
        val override = dataStoreProvider?.debugServerOverrides?.read(type.name)
        val endpointType = override?.endpointType ?: defaultEndpointType
        val custom = override?.custom
        val authority = if ((endpointType == EndpointType.CUSTOM || endpointType == EndpointType.CUSTOM_UITEST) && !custom.isNullOrBlank()) {
            custom
        } else {
            subdomain + endpointType.domain
        }
        return Uri.Builder().scheme(endpointType.scheme).encodedAuthority(authority)
    }
}
