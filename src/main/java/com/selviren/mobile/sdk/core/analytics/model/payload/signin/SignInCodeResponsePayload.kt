/*
 * Wraps the code from a sign-in code response as an analytics payload tagged "signInCodeResponse".
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.util.formatCode

/**
 * Payload model for sign in code response event
 */
internal data class SignInCodeResponsePayload(
    val code: String?
) : AnalyticsPayload {

    override val payloadType: String = "signInCodeResponse"

    companion object {
        fun create(code: String?) = SignInCodeResponsePayload(code = code)
    }

    /**
     * The payload keeps the raw code, and only the value written to the map passes through
     * formatCode. A null code maps to null without formatCode being called.
     */
    override fun toMap(): MutableMap<String, String?> {
        val propertyMap = mutableMapOf<String, String?>()

        // Payload specific props
        propertyMap["code"] = code?.formatCode()

        return propertyMap
    }
}
