package com.selviren.mobile.sdk.core.feature.separatefullscreen.action.model

import com.selviren.mobile.sdk.core.natives.fullscreen.FullscreenConfiguration

/**
 * Class representing Showing fullscreen SDK message action request payload
 */
internal data class ShowFullscreenRequest(val configuration: FullscreenConfiguration)
