/*
 * Converts an action message into a web view message for sending.
 */
@file:JvmName("ActionMessageKt")

package com.selviren.mobile.sdk.core.action

import com.selviren.mobile.sdk.core.communication.WebViewMessage

@Suppress("NOTHING_TO_INLINE")
internal inline fun ActionMessage.toWebViewMessage(): WebViewMessage {
    // Copies five fields; the source is not carried over.
    return WebViewMessage(
        action = this@toWebViewMessage.action,
        sender = this@toWebViewMessage.sender,
        receiver = this@toWebViewMessage.receiver,
        messageId = this@toWebViewMessage.messageId,
        params = this@toWebViewMessage.params
    )
}
