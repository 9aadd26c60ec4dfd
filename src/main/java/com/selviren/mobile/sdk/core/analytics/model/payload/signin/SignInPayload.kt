/*
 * Carries the fields of a sign-in request as the "signIn" analytics payload and exposes them as a
 * string map. Instances come either from a SignInSessionData plus a separate state, or field by
 * field through create. Both paths end in the same constructor.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.signin.AuthorizationClientType
import com.selviren.mobile.sdk.core.signin.AuthorizationState
import com.selviren.mobile.sdk.core.signin.SignInSessionData

internal data class SignInPayload(
    val clientId: String?,
    val scope: String?,
    val market: String?,
    val locale: String?,
    val redirectUri: String?,
    val funnelId: String?,
    val state: AuthorizationState?,
    val authorizationClientType: AuthorizationClientType?
) : AnalyticsPayload {

    override val payloadName: String = "signIn"

    /**
     * Builds a fresh map on every read. Null fields stay as keys with null values rather than
     * being dropped. For state, the map holds its value property, and for the client type, its
     * name.
     */
    override val params: Map<String, String?>
        get() = mutableMapOf(
            "clientId" to clientId,
            "scope" to scope,
            "market" to market,
            "locale" to locale,
            "redirectUri" to redirectUri,
            "funnelId" to funnelId,
            "state" to state?.value,
            "clientType" to authorizationClientType?.name
        )

    companion object {
        // With a null session, every field is null except state, which is always taken from the
        // argument. The client type comes from the session, not from a parameter.
        fun fromSession(data: SignInSessionData?, state: AuthorizationState?): SignInPayload {
            return SignInPayload(
                data?.clientId,
                data?.scope,
                data?.market,
                data?.locale,
                data?.redirectUri,
                data?.funnelId,
                state,
                data?.authorizationClientType
            )
        }

        // Passes each argument through by name, so no session object is needed. The result equals
        // calling the constructor directly.
        fun create(
            clientId: String?,
            scope: String?,
            market: String?,
            locale: String?,
            redirectUri: String?,
            funnelId: String?,
            state: AuthorizationState?,
            authorizationClientType: AuthorizationClientType?
        ): SignInPayload {
            return SignInPayload(
                clientId = clientId,
                scope = scope,
                market = market,
                locale = locale,
                redirectUri = redirectUri,
                funnelId = funnelId,
                state = state,
                authorizationClientType = authorizationClientType
            )
        }
    }
}
