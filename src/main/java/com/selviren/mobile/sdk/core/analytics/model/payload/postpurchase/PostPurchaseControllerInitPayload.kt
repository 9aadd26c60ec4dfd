/*
 * Records the environment, region and resource endpoint that a post-purchase controller was
 * initialised with, as an analytics payload tagged "postPurchase". All three constructor values
 * are non-null, and create simply forwards them.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.postpurchase

import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * Payload model for PostPurchaseController init event
 */
internal data class PostPurchaseControllerInitPayload(
    val environment: KlarnaEnvironment,
    val region: KlarnaRegion,
    val endpoint: KlarnaResourceEndpoint
) : AnalyticsPayload {

    override val payloadType: String = "postPurchase"

    companion object {
        fun create(
            environment: KlarnaEnvironment,
            region: KlarnaRegion,
            endpoint: KlarnaResourceEndpoint
        ) = PostPurchaseControllerInitPayload(
            environment = environment,
            region = region,
            endpoint = endpoint
        )
    }

    /**
     * Region and endpoint always produce a value, while environment can still come out null
     * because its value is read through a safe call.
     */
    override fun toMap(): MutableMap<String, String?> {
        val propertyMap = mutableMapOf<String, String?>()

        // Payload specific props
        propertyMap["environment"] = environment.value?.configName
        propertyMap["region"] = region.value.configName
        // The map gets the name of the endpoint's alternative, not a name read from the endpoint
        // itself.
        propertyMap["endpoint"] = endpoint.alternative.name

        return propertyMap
    }
}
