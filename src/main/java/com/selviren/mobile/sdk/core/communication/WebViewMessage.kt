package com.selviren.mobile.sdk.core.communication

/**
 * A message exchanged with the web content over the SDK's bridge.
 */
internal data class WebViewMessage(
    val action: String,
    val sender: String,
    val receiver: String,
    val messageId: String,
    val params: Map<String, String?>
)
