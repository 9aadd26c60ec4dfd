package com.selviren.mobile.sdk.core.communication.extensions

/**
 * Readers of the bridge message params; each gives null when its param is missing or unreadable.
 */
internal fun Map<String, String?>.getUrlParam(): String? = this["url"]

internal fun Map<String, String?>.getPlacementParam(): String? = this["placement"]

internal fun Map<String, String?>.getFloatParam(): Boolean? = this["float"]?.toBooleanStrictOrNull()

internal fun Map<String, String?>.getBackgroundParam(): String? = this["background"]

internal fun Map<String, String?>.getShowCloseButtonParam(): Boolean? = this["showCloseButton"]?.toBooleanStrictOrNull()

internal fun Map<String, String?>.getShowBorderParam(): Boolean? = this["showBorder"]?.toBooleanStrictOrNull()

internal fun Map<String, String?>.getHeightParam(): Float? = this["height"]?.toFloatOrNull()
