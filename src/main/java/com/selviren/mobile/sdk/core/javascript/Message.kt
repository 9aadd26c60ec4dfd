package com.selviren.mobile.sdk.core.javascript

/**
 * A message received from the JavaScript side.
 */
internal data class Message(
    val action: String?,
    val payload: Map<String, String>?
)
