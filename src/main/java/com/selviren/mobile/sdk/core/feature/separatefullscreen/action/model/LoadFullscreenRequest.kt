package com.selviren.mobile.sdk.core.feature.separatefullscreen.action.model

/**
 * Class representing Loading fullscreen SDK message action request payload
 */
internal data class LoadFullscreenRequest(val url: String)
