/*
 * Groups mutable client, placement, locale and purchase-amount values; only locale is
 * non-nullable.
 */
package com.selviren.mobile.sdk.core.osm

@Suppress("Detekt.DataClass")
data class OSMClientParams(
    var clientId: String?,
    var placementKey: String?,
    var locale: String,
    var purchaseAmount: Long?
)
