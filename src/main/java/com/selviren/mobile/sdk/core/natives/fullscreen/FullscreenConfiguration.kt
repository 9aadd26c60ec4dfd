package com.selviren.mobile.sdk.core.natives.fullscreen

/**
 * How the separate fullscreen is shown; a null flag was not given by the web content.
 */
internal data class FullscreenConfiguration(
    val placement: String,
    val float: Boolean?,
    val background: String,
    val showCloseButton: Boolean?,
    val showBorder: Boolean?
)
