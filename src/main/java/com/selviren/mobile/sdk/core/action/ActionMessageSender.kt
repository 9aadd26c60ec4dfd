package com.selviren.mobile.sdk.core.action

/**
 * Delivers action messages to the web views.
 */
internal fun interface ActionMessageSender {

    fun sendMessage(message: ActionMessage)
}
