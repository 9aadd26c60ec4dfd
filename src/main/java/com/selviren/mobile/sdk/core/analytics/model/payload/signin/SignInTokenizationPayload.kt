/*
 * Wraps a tokenization id as the "signInTokenization" analytics payload, under the key
 * tokenizationId, with null kept as a null value.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class SignInTokenizationPayload(val tokenizationId: String?) : AnalyticsPayload {

    override val payloadName: String = "signInTokenization"

    override val params: Map<String, String?>
        get() = mutableMapOf("tokenizationId" to tokenizationId)
}
