/*
 * Packs OSM client parameters together with an optional environment, region, theme, browser URL
 * and endpoint into an analytics payload tagged "osm". Callers build it through create, where
 * browserUrl and endpoint default to null. toMap then flattens everything into string values.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.osm

import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.osm.OSMClientParams

internal data class OSMPayload(
    val clientParams: OSMClientParams,
    val environment: KlarnaEnvironment?,
    val region: KlarnaRegion?,
    val theme: KlarnaTheme?,
    val browserUrl: String?,
    val endpoint: String?
) : AnalyticsPayload {

    override val payloadType: String = "osm"

    companion object {
        fun create(
            clientParams: OSMClientParams,
            environment: KlarnaEnvironment?,
            region: KlarnaRegion?,
            theme: KlarnaTheme?,
            browserUrl: String? = null,
            endpoint: String? = null
        ) = OSMPayload(
            clientParams = clientParams,
            environment = environment,
            region = region,
            theme = theme,
            browserUrl = browserUrl,
            endpoint = endpoint
        )
    }

    /**
     * A new map is built on every call, so a caller can mutate the result without changing the
     * payload. Every key is written even when its source is null, so "theme" maps to null rather
     * than being left out.
     */
    override fun toMap(): MutableMap<String, String?> {
        val propertyMap = mutableMapOf<String, String?>()

        // OSM client params
        propertyMap["clientId"] = clientParams.clientId
        propertyMap["placementKey"] = clientParams.placementKey
        propertyMap["locale"] = clientParams.locale
        // The amount is turned into a string only when it is present, so a null amount stays null
        // instead of becoming the text "null".
        propertyMap["purchaseAmount"] = clientParams.purchaseAmount?.toString()

        // Event specific props
        propertyMap["environment"] = environment?.name
        propertyMap["region"] = region?.name
        propertyMap["theme"] = theme?.name
        propertyMap["browserUrl"] = browserUrl
        propertyMap["endpoint"] = endpoint

        return propertyMap
    }
}
