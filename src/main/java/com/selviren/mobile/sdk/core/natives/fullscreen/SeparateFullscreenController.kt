package com.selviren.mobile.sdk.core.natives.fullscreen

/**
 * Controls the separate fullscreen web view; each operation reports its outcome as a [Result].
 */
internal interface SeparateFullscreenController {

    fun showSeparateFullscreen(configuration: FullscreenConfiguration): Result<Unit>

    fun loadSeparateFullscreenUrl(url: String): Result<Unit>

    fun hideSeparateFullscreen(): Result<Unit>

    fun heightChangedTo(height: Float): Result<Unit>
}
