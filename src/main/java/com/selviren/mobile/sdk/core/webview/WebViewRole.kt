package com.selviren.mobile.sdk.core.webview

/**
 * The part a web view plays in an integration: its primary web view or the separate fullscreen one.
 */
internal enum class WebViewRole {
    PRIMARY,
    FULLSCREEN
}
