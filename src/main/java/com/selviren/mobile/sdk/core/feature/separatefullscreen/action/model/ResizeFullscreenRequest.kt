package com.selviren.mobile.sdk.core.feature.separatefullscreen.action.model

import com.selviren.mobile.sdk.core.webview.WebViewRole

/**
 * Class representing Resizing fullscreen SDK message action request payload
 */
internal data class ResizeFullscreenRequest(val height: Float, val role: WebViewRole?)
