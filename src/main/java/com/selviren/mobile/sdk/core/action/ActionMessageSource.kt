/*
 * Records the web view role a message came from, possibly null.
 */
package com.selviren.mobile.sdk.core.action

import com.selviren.mobile.sdk.core.webview.WebViewRole

internal data class ActionMessageSource(
    val role: WebViewRole?
)
