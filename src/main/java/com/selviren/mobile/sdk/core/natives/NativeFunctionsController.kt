package com.selviren.mobile.sdk.core.natives

import com.selviren.mobile.sdk.core.communication.WebViewMessage

/**
 * The native end of the web bridge, through which delegates answer the web content.
 */
internal interface NativeFunctionsController {

    /**
     * Name the web content addresses native messages to.
     */
    val targetName: String

    fun sendMessage(message: WebViewMessage)
}
