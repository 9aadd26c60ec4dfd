/*
 * Carries the parameters of a sign-in authorize request as an analytics payload tagged
 * "signInAuth". It has no create factory, so callers use the constructor directly. toMap copies
 * the strings unchanged and always writes all five keys.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.signin.AuthorizationClientType

/**
 * Payload model for sign in authorize event
 */
internal data class SignInAuthPayload(
    val redirectUri: String?,
    val state: String?,
    val responseType: String?,
    val challengeMethod: String?,
    val authorizationClientType: AuthorizationClientType?
) : AnalyticsPayload {

    override val payloadType: String = "signInAuth"

    override fun toMap(): MutableMap<String, String?> {
        val propertyMap = mutableMapOf<String, String?>()

        // Payload specific props
        propertyMap["redirectUri"] = redirectUri
        propertyMap["state"] = state
        propertyMap["responseType"] = responseType
        propertyMap["challengeMethod"] = challengeMethod
        // This value is stored under the shorter key "clientType", and a null client type gives a
        // null value.
        propertyMap["clientType"] = authorizationClientType?.name

        return propertyMap
    }
}
