package com.selviren.mobile.sdk.core.io.signin

import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.signin.KlarnaSignInError
import com.selviren.mobile.sdk.api.signin.model.KlarnaSignInToken
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.extensions.createErrorEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInIdTokenPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInIdpConfigurationPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInTokenExchangeRequestPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInTokenExchangeResponsePayload
import com.selviren.mobile.sdk.core.di.DependencyContainer
import com.selviren.mobile.sdk.core.di.Dispatchers
import com.selviren.mobile.sdk.core.io.common.NetworkErrorResponse
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.EndPointUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.toUrlString
import com.selviren.mobile.sdk.core.io.signin.model.SignInConfiguration
import com.selviren.mobile.sdk.core.io.signin.model.SignInIdToken
import com.selviren.mobile.sdk.core.log.logDebug
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.signin.SignInSessionData
import com.selviren.mobile.sdk.core.util.ParserUtil
import com.selviren.mobile.sdk.core.util.TimeUtil
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.await
import com.selviren.mobile.sdk.core.util.platform.decodeBase64Url
import com.selviren.mobile.sdk.core.util.removeTrailing
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The dependency container is held weakly, so every access may yield null after it has been
 * collected. All uses here are null-safe and fall back to defaults or skip the action.
 */
internal class AuthorizationConfigManager(dependencyContainer: DependencyContainer?) {

    /**
     * Reference to [DependencyContainer].
     */
    private val dependencyContainer: DependencyContainer? by WeakReferenceDelegate<DependencyContainer>(dependencyContainer)


    /**
     * Used for making network requests for fetching configuration from IDP.
     */
    private val okHttpClientLazy = lazy {
        // The shared NetworkManager client is preferred, and a new client is built only when none
        // is available. Because of the lazy wrapper, this is resolved once, on first use.
        dependencyContainer?.networkManager?.client
            ?: NetworkManager.client(
                dependencyContainer?.integrationController?.integration,
                dependencyContainer?.integrationController?.sessionId
            )
    }

    /**
     * Internal class that holds the value of SignInConfiguration with additional
     * fields needed for identifying the matching environment.
     *
     * @property value The SignInConfiguration value.
     * @property environment The KlarnaEnvironment value.
     * @property region The KlarnaRegion value.
     * @property resourceEndpoint The KlarnaResourceEndpoint value.
     */
    data class SignInConfigurationState(
        val value: SignInConfiguration,
        val environment: KlarnaEnvironment,
        val region: KlarnaRegion,
        val resourceEndpoint: KlarnaResourceEndpoint,
    ) {
        /**
         * Compares if the provided environment values matches the stored environment values.
         * @param environment The KlarnaEnvironment value.
         * @param region The KlarnaRegion value.
         * @param resourceEndpoint The KlarnaResourceEndpoint value.
         * @return True if the provided environment values matches the stored environment values.
         */
        fun matchesEnvironment(
            environment: KlarnaEnvironment,
            region: KlarnaRegion,
            resourceEndpoint: KlarnaResourceEndpoint
        ): Boolean {
            return this.environment == environment &&
                    this.region == region &&
                    this.resourceEndpoint == resourceEndpoint
        }
    }

    /**
     * Stores the SignInConfiguration with additional fields needed for identifying the state
     * of SignInConfiguration.
     */
    private var signInConfigurationState: SignInConfigurationState? = null

    /**
     * Retrieves the environment, region, and resource endpoint from the dependency container.
     *
     * @return A Triple containing the environment, region, and resource endpoint.
     */
    private fun resolveEnvironmentConfig(): Triple<KlarnaEnvironment, KlarnaRegion, KlarnaResourceEndpoint> =
        Triple(
            dependencyContainer?.integrationController?.environment ?: KlarnaEnvironment.default,
            dependencyContainer?.integrationController?.region ?: KlarnaRegion.default,
            dependencyContainer?.integrationController?.resourceEndpoint ?: KlarnaResourceEndpoint.default
        )

    /**
     * The client is built lazily, so no client is created until the first request.
     */
    private val okHttpClient: OkHttpClient by okHttpClientLazy

    fun noOp() { }

    /**
     * Fetches the sign-in configuration from the IDP endpoint in the config file or the well-known endpoint,
     * or returns the cached one if it matches the current environment.
     *
     * @return The sign-in configuration, or null if it couldn't be fetched.
     */
    suspend fun fetchConfiguration(): SignInConfiguration? {
        // The values are resolved once, so the cache check and the stored state use the same
        // environment, region and resource endpoint.
        val (environment, region, resourceEndpoint) = resolveEnvironmentConfig()

        // Check if we already have a valid cached configuration
        val cachedState = signInConfigurationState
        // The cached configuration is reused only when environment, region and resource endpoint
        // all equal the values resolved for this call. If any of them changed, the configuration
        // is fetched again.
        if (cachedState != null && cachedState.matchesEnvironment(environment, region, resourceEndpoint)) {
            dependencyContainer?.analyticsManager?.track(
                createAnalyticsEvent(Analytics.Event.AUTHORIZATION_USING_CACHED_IDP_CONFIGURATION)
                    .addPayload(SignInIdpConfigurationPayload.create(null, cachedState.value))
            )
            return cachedState.value
        }

        // Build the URL: try resource endpoint first, then fall back to well-known URL
        val idpEndpoint = getIdpEndpoint(environment, region, resourceEndpoint)
        // In DEMO, or when the config file has no IDP entry, getIdpEndpoint returns null and the
        // region-specific well-known URL is used instead.
        val urlToFetch = idpEndpoint ?: getWellKnownUrl()

        // Fetch the configuration
        val configuration = fetchRemoteConfiguration(urlToFetch)

        // A failed fetch returns null and leaves any previously stored state in place. Only a
        // successfully parsed configuration replaces it.
        if (configuration != null) {
            storeConfigurationState(
                configuration = configuration,
                environment = environment,
                region = region,
                resourceEndpoint = resourceEndpoint
            )
        }
        return configuration
    }

    /**
     * Performs the HTTP request to fetch the sign-in configuration.
     * Returns the configuration on success, null on failure.
     */
    private suspend fun fetchRemoteConfiguration(urlToFetch: String): SignInConfiguration? {
        return withContext(Dispatchers.io()) {
            try {
                dependencyContainer?.analyticsManager?.track(
                    createAnalyticsEvent(Analytics.Event.AUTHORIZATION_FETCHING_IDP_CONFIGURATION)
                        .addPayload(SignInIdpConfigurationPayload.create(urlToFetch))
                )
                val configurationRequest = Request.Builder()
                    .get()
                    .url(urlToFetch)
                    .build()
                val call = okHttpClient.newCall(configurationRequest)
                val response = call.await()

                // Both checks must pass, so a different 2xx code such as 204 is handled as an
                // error response.
                if (response.isSuccessful && response.code == 200) {
                    parseConfigurationResponse(response, urlToFetch)
                } else {
                    reportErrorResponse(response)
                    null
                }
            } catch (e: CancellationException) {
                logDebug("Fetching IDP configuration is cancelled")
                null
            } catch (e: Throwable) {
                reportError(
                    internalErrorName = "signInFetchIDPConfigurationExceptionError",
                    internalErrorMessage = "Failed to fetch IDP configuration from endpoint $urlToFetch. " +
                        "Error: Caught exception with message: ${e.message ?: "Unknown error"}"
                )
                null
            }
        }
    }

    /**
     * Parses a successful HTTP response body into a [SignInConfiguration].
     */
    private fun parseConfigurationResponse(response: Response, url: String): SignInConfiguration? {
        // string() consumes the response body, so it cannot be read a second time.
        val configurationJson = response.body?.string()
        if (!configurationJson.isNullOrEmpty()) {
            return try {
                val configuration = ParserUtil.gson.fromJson(configurationJson, SignInConfiguration::class.java)
                dependencyContainer?.analyticsManager?.track(
                    createAnalyticsEvent(Analytics.Event.AUTHORIZATION_FETCHED_IDP_CONFIGURATION)
                        .addPayload(SignInIdpConfigurationPayload.create(url, configuration))
                )
                configuration
            } catch (e: Throwable) {
                reportError(
                    internalErrorName = "signInParseIDPConfigurationResponseError",
                    internalErrorMessage = "Failed to fetch IDP configuration response. " +
                        "Error: Caught exception with message: ${e.message}"
                )
                null
            }
        } else {
            reportError(
                internalErrorName = "signInFetchIDPConfigurationEmptyResponseError",
                internalErrorMessage = "Failed to fetch IDP configuration from endpoint. " +
                    "Error: Response body is null or empty. Response message: ${response.message}"
            )
            return null
        }
    }

    /**
     * Handles a non-successful HTTP response by reporting the error.
     */
    private fun reportErrorResponse(response: Response) {
        val jsonString = response.body?.string()
        val error: NetworkErrorResponse? = try {
            // Gson returns null for a null string, and the parse failure is only logged. In both
            // cases the message falls back to the HTTP status.
            ParserUtil.gson.fromJson(jsonString, NetworkErrorResponse::class.java)
        } catch (e: Throwable) {
            ParserUtil.logError("Failed to deserialize object from string with Gson: ${e.message}")
            null
        }
        // For example, with no parseable error body a 404 response gives the message "404 Not
        // Found".
        val errorMessage = error?.errorMessage ?: "${response.code} ${response.message}"
        reportError(
            internalErrorName = "signInFetchIDPConfigurationResponseError",
            internalErrorMessage = "Failed to fetch IDP configuration from endpoint. Error: $errorMessage"
        )
    }

    /**
     * Stores the configuration state with environment information.
     */
    private fun storeConfigurationState(
        configuration: SignInConfiguration,
        environment: KlarnaEnvironment,
        region: KlarnaRegion,
        resourceEndpoint: KlarnaResourceEndpoint
    ) {
        // The configuration is stored together with the triple it was fetched for, so a later call
        // can tell whether it still applies.
        signInConfigurationState = SignInConfigurationState(
            value = configuration,
            environment = environment,
            region = region,
            resourceEndpoint = resourceEndpoint
        )
    }

    /**
     * Constructs the well-known URL for the current environment.
     */
    fun getWellKnownUrl(): String {
        // These use the same defaults as resolveEnvironmentConfig when no integration controller
        // is available.
        val environment = dependencyContainer?.integrationController?.environment ?: KlarnaEnvironment.default
        val region = dependencyContainer?.integrationController?.region ?: KlarnaRegion.default
        // Every environment other than PLAYGROUND and STAGING, including DEMO, uses the
        // login.selviren.com host.
        return when (environment) {
            KlarnaEnvironment.PLAYGROUND -> {
                when (region) {
                    KlarnaRegion.EU -> "https://login.playground.selviren.com/eu/lp/idp/" +
                            ".well-known/openid-configuration"
                    KlarnaRegion.NA -> "https://login.playground.selviren.com/na/lp/idp/" +
                            ".well-known/openid-configuration"
                    KlarnaRegion.OC -> "https://login.playground.selviren.com/oc/lp/idp/" +
                            ".well-known/openid-configuration"
                }
            }

            KlarnaEnvironment.STAGING -> {
                when (region) {
                    KlarnaRegion.EU -> "https://login.nonprod.klarna.net/eu/lp/idp/" +
                            ".well-known/openid-configuration"
                    KlarnaRegion.NA -> "https://login.nonprod.klarna.net/na/lp/idp/" +
                            ".well-known/openid-configuration"
                    KlarnaRegion.OC -> "https://login.nonprod.klarna.net/oc/lp/idp/" +
                            ".well-known/openid-configuration"
                }
            }

            else -> {
                when (region) {
                    KlarnaRegion.EU -> "https://login.selviren.com/eu/lp/idp/.well-known/openid-configuration"
                    KlarnaRegion.NA -> "https://login.selviren.com/na/lp/idp/.well-known/openid-configuration"
                    KlarnaRegion.OC -> "https://login.selviren.com/oc/lp/idp/.well-known/openid-configuration"
                }
            }
        }
    }

    /**
     * Returns the constructed IDP endpoint URLs for all protocols, hosts, and regions,
     * and used as the expected issuer list for validation.
     */
    private val idpEndpointUrls: List<String> by lazy {
        val protocols = listOf("https")
        val hosts = listOf(
            "login.playground.selviren.com",
            "login.nonprod.klarna.net",
            "login.selviren.com",
            "app.selviren.com"
        )
        val paths = listOf(
            "",
            "/eu/lp/idp",
            "/na/lp/idp",
            "/oc/lp/idp"
        )

        // This produces 1 protocol × 4 hosts × 4 paths = 16 URLs. The empty path yields the bare
        // host URL.
        protocols.flatMap { protocol ->
            hosts.flatMap { host ->
                paths.map { path ->
                    EndPointUrl(protocol, host, path).toUrlString()
                }
            }
        }
    }

    /**
     * Get the IDP endpoint URLs.
     *
     * @return The IDP endpoint URLs.
     */
    fun getIdpEndpointUrls(): List<String> {
        return idpEndpointUrls
    }

    /**
     * Get the SignInConfigurationState
     *
     * @return [SignInConfigurationState] The stored state, or null if none is stored.
     */
    @Synchronized
    fun getSignInConfigurationState(): SignInConfigurationState? {
        return signInConfigurationState
    }

    /**
     * Set the SignInConfigurationState.
     *
     * @param signInConfigurationState The state to store.
     */
    @Synchronized
    fun setSignInConfigurationState(signInConfigurationState: SignInConfigurationState?) {
        this.signInConfigurationState = signInConfigurationState
    }

    /**
     * Exchange tokens with the IDP.
     *
     * @param authorizeCode The authorize code to exchange tokens.
     * @param sessionData The session data required for token exchange.
     * @param successCallback Callback for success.
     * @param failCallback Callback for failure.
     */
    @Suppress("LongMethod")
    suspend fun exchangeToken(
        authorizeCode: String,
        sessionData: SignInSessionData?,
        successCallback: (KlarnaSignInToken) -> Unit,
        failCallback: (KlarnaSignInError) -> Unit
    ) {
        // The fixed authorization-code grant type is sent both in the request event and in the
        // form body.
        val grantType = "authorization_code"
        val redirectUri = sessionData?.redirectUri

        // The request event is tracked before any validation, so it is recorded even when a later
        // check fails early.
        dependencyContainer?.analyticsManager?.track(
            createAnalyticsEvent(Analytics.Event.AUTHORIZATION_TOKEN_EXCHANGE_REQUEST)
                .addPayload(SignInTokenExchangeRequestPayload(grantType, redirectUri))
        )

        // 1. Validate issuer
        val configuration = signInConfigurationState
        val issuerFromConfig = configuration?.value?.issuer
        if (issuerFromConfig == null) {
            val error = Pair("signInReadIssuerEndpointError",
                "Failed to exchange authorization token. Error: " +
                    "Couldn't get the issuer value from IDP.")
            reportError(error.first, error.second)
            failCallback(createSignInError())
            return
        }
        // A trailing '/' is stripped before the lookup, so an issuer ending in "/eu/lp/idp/" still
        // matches its list entry, which has no trailing slash.
        val normalizedIssuerFromConfig = issuerFromConfig.removeTrailing('/')
        // Only issuers in the fixed list of 16 URLs are accepted. Any other issuer stops the
        // exchange before a request is sent, and the user sees the update-the-SDK message.
        if (!getIdpEndpointUrls().contains(normalizedIssuerFromConfig)) {
            val error = Pair("signInTokenExchangeIssuerValidationError",
                "Failed to exchange authorization token. Error: " +
                    "The issuer value in IDP configuration $normalizedIssuerFromConfig did not match.")
            reportError(error.first, error.second)
            failCallback(createSignInError("Could not validate the issuer during configuration. " +
                "You may need to update the SDK."))
            return
        }

        // 2. Validate redirectUri
        val redirectUri2 = redirectUri ?: run {
            val error = Pair("signInTokenExchangeMissingRedirectUriError",
                "Failed to exchange authorization token. Error: Missing redirect URI value.")
            reportError(error.first, error.second)
            failCallback(createSignInError())
            return
        }

        // 3. Validate clientId
        val clientId = sessionData?.clientId ?: run {
            val error = Pair("signInTokenExchangeMissingClientIdError",
                "Failed to exchange authorization token. Error: Missing client ID value.")
            reportError(error.first, error.second)
            failCallback(createSignInError())
            return
        }

        // 4. Validate token endpoint
        val tokenEndpoint = signInConfigurationState?.value?.tokenEndpoint
        if (tokenEndpoint == null) {
            val error = Pair("signInReadExchangeTokenEndpointError",
                "Failed to exchange authorization token. Error: " +
                    "Couldn't read the exchange token endpoint from configuration.")
            reportError(error.first, error.second)
            failCallback(createSignInError())
            return
        }

        // 5. Validate codeVerifier
        val codeVerifier = sessionData?.codeVerifier ?: run {
            val error = Pair("signInTokenExchangeMissingCodeVerifierError",
                "Failed to exchange authorization token. Error: Missing code verifier value.")
            reportError(error.first, error.second)
            failCallback(createSignInError())
            return
        }

        // Callbacks invoked inside this block run on the IO dispatcher. Failures from the
        // validation steps above are reported on the caller's context.
        withContext(Dispatchers.io()) {
            try {
                val requestBody = FormBody.Builder()
                    .add("code", authorizeCode)
                    .add("code_verifier", codeVerifier)
                    .add("redirect_uri", redirectUri2)
                    .add("client_id", clientId)
                    .add("grant_type", grantType)
                    .build()
                val configurationRequest = Request.Builder()
                    .post(requestBody)
                    .url(tokenEndpoint)
                    .build()
                // execute() blocks the calling thread, which is why the call runs inside the IO
                // dispatcher block.
                val response = okHttpClient.newCall(configurationRequest).execute()
                dependencyContainer?.analyticsManager?.track(
                    createAnalyticsEvent(Analytics.Event.AUTHORIZATION_TOKEN_EXCHANGE_RESPONSE)
                )
                // The body is read once, before the status check, because OkHttp response bodies
                // can be consumed only once. Both branches reuse this string.
                val jsonString = response.body?.string()

                if (response.isSuccessful && response.code == 200) {
                    // 1. Check if response body is not null or empty
                    if (jsonString.isNullOrEmpty()) {
                        val error = Pair("signInTokenExchangeEmptyResponseError",
                            "Failed to exchange authorization token. " +
                                "Error: Response body is null or empty. Response message: ${response.message}")
                        reportError(error.first, error.second)
                        failCallback(createSignInError())
                        // This leaves only the withContext block. Nothing follows it, so
                        // exchangeToken returns as well.
                        return@withContext
                    }

                    // 2. Attempt to parse the response body.
                    try {
                        val token = ParserUtil.gson.fromJson(jsonString, KlarnaSignInToken::class.java)
                        dependencyContainer?.analyticsManager?.track(
                            createAnalyticsEvent(Analytics.Event.AUTHORIZATION_TOKEN_EXCHANGE_SUCCESSFUL)
                                .addPayload(SignInTokenExchangeResponsePayload.create(token))
                        )
                        successCallback(token)
                    } catch (e: Throwable) {
                        val error = Pair("signInTokenExchangeParseResponseError",
                            "Failed to exchange authorization token. " +
                                "Error: Caught exception while parsing the token response with message: ${e.message}.")
                        reportError(error.first, error.second)
                        failCallback(createSignInError())
                    }
                } else {
                    val error: NetworkErrorResponse? = try {
                        ParserUtil.gson.fromJson(jsonString, NetworkErrorResponse::class.java)
                    } catch (e: Throwable) {
                        ParserUtil.logError("Failed to deserialize object from string with Gson: ${e.message}")
                        null
                    }
                    val errorMessage = error?.errorMessage ?: "${response.code} ${response.message}"
                    val errorInternal = Pair(
                        "signInTokenExchangeResponseError",
                        "Failed to exchange authorization token. Error: $errorMessage. URL: $tokenEndpoint"
                    )
                    reportError(errorInternal.first, errorInternal.second)
                    failCallback(createSignInError())
                }
            } catch (e: Throwable) {
                val errorInternal = Pair(
                    "signInTokenExchangeResponseExceptionError",
                    "Failed to exchange authorization token. " +
                        "Error: Caught exception with message: ${e.message ?: "Unknown error"}"
                )
                reportError(errorInternal.first, errorInternal.second)
                failCallback(createSignInError())
            }
        }
    }

    /**
     * Parses the ID token from a sign-in response and validates its claims against the session data.
     *
     * Performs two steps:
     * 1. **Decoding** — splits the JWT string into its three parts, decodes the payload,
     *    and deserializes it into a [SignInIdToken]. Returns an error if the string is not a valid JWT
     *    or the payload cannot be decoded/deserialized (this indicates the token itself is invalid).
     * 2. **Validation** — calls [validateIdTokenClaims] to check expiry, nonce, audience, and issuer
     *    against the session data. Validation failures are logged, and some of them are surfaced as errors.
     *
     * @param tokenResponse The sign-in token response from the authorization server, whose
     *   [KlarnaSignInToken.idToken] field contains the raw JWT to parse and validate.
     * @param sessionData The PKCE session data used during the OAuth flow, providing the expected
     *   nonce and client ID for validation. Pass `null` to skip nonce and audience checks.
     * @return A [KlarnaSignInError] if the token cannot be parsed or fails validation,
     *   or `null` if both parsing and validation succeed.
     */
    fun parseAndValidateIdToken(
        tokenResponse: KlarnaSignInToken,
        sessionData: SignInSessionData?
    ): KlarnaSignInError? {
        // Any parse failure returns before validation, so validateIdTokenClaims always receives a
        // non-null token model.
        val idToken = try {
            val jwt = tokenResponse.idToken.orEmpty()
            require(jwt.isNotBlank()) { "JWT value was null or blank." }
            val split = jwt.split(".")
            // A JWT has exactly three dot-separated parts, and only the middle (payload) part is
            // decoded. For example, "a.b.c" passes this check and "a.b" fails it.
            require(split.size == 3) {
                "Invalid JWT value. Should have 3 parts but had ${split.size}."
            }
            val signInToken = split[1].decodeBase64Url()?.let { payloadJson ->
                ParserUtil.gson.fromJson(payloadJson, SignInIdToken::class.java)
            }

            // A null result from base64url decoding, or from Gson, ends up here. The thrown
            // exception is caught below and turned into a sign-in error.
            requireNotNull(signInToken) { "Invalid JWT value. Failed to decode the payload part." }

            signInToken
        } catch (e: Throwable) {
            val error = Pair(
                "signInTokenExchangeParseResponseError",
                "Failed to exchange authorization token. " +
                    "Error: Caught exception while parsing the token response with message: ${e.message}"
            )
            reportError(error.first, error.second)
            return createSignInError()
        }

        // if the token is not parsable, we don't continue with validation
        return try {
            // Exceptions thrown while checking claims are reported and converted into the generic
            // sign-in error instead of propagating to the caller.
            validateIdTokenClaims(idToken, sessionData, tokenResponse)
        } catch (e: Throwable) {
            val errorInternal = Pair(
                "signInTokenExchangeValidationExceptionError",
                "Failed to exchange authorization token. " +
                    "Error: Caught exception while validating the ID token with message: ${e.message}."
            )
            reportError(errorInternal.first, errorInternal.second)
            createSignInError()
        }
    }

    /**
     * Validates the parsed ID token against the current session data.
     *
     * Checks performed:
     * 1. **Expiry** — token's absolute expiry timestamp vs current time (logs error if expired, does not block flow).
     * 2. **Nonce** — token's `nonce` claim must match the request nonce (fails the flow on mismatch).
     * 3. **Audience** — token's `aud` claim must contain the current client ID (fails the flow if a list audience
     *    lacks the client ID or the audience can't be parsed; only logs an error if a string audience differs).
     * 4. **Issuer** — token's `iss` claim must match the issuer from the cached sign-in configuration (fails the flow on mismatch).
     *
     * Logging/analytics are triggered as needed. Returns `null` if validation succeeds.
     *
     * @param idTokenModel Parsed ID token claims.
     * @param sessionData Current session data for nonce and audience validation. If null, only expiry and issuer validation is performed.
     * @param tokenResponse The full token response, included in analytics on success.
     * @return A [KlarnaSignInError] if nonce, audience or issuer validation fails, or null if all checks pass.
     */
    private fun validateIdTokenClaims(idTokenModel: SignInIdToken, sessionData: SignInSessionData?, tokenResponse: KlarnaSignInToken): KlarnaSignInError? {
        // 1. Expiry (absolute time) -- only log, do not fail
        val currentTime = TimeUtil.currentTime()
        val expiry = idTokenModel.expiresIn
        // A missing expiry, or one at or before the current time, is only reported; the sign-in
        // continues.
        if (expiry == null || expiry <= currentTime) {
            val errorInternal = Pair(
                "signInTokenExchangeExpiryDateValidationError",
                "Token seems to be expired. Current time: $currentTime, token expiry: $expiry, token auth time: ${idTokenModel.authTime}"
            )
            reportError(errorInternal.first, errorInternal.second)
        }

        // With null session data, the nonce and audience checks are skipped entirely; only expiry
        // and issuer are checked.
        if (sessionData != null) {
            // 2. Nonce
            if (sessionData.nonce != idTokenModel.nonce) {
                val errorInternal = Pair(
                    "signInTokenExchangeNonceValidationError",
                    "Failed to exchange authorization token. Error: " +
                        "Nonce value is different than expected. " +
                        "Request nonce: ${sessionData.nonce}, " +
                        "response nonce: ${idTokenModel.nonce}."
                )
                reportError(errorInternal.first, errorInternal.second)
                return createSignInError()
            }

            // 3. Audience
            val clientId = sessionData.clientId
            when (val audienceRaw = idTokenModel.audience) {
                is List<*> -> {
                    // Elements are compared as strings, so non-string entries (for example numbers
                    // parsed by Gson) are matched by their toString form.
                    val aud = audienceRaw.map { it.toString() } // in case List<Any>
                    if (!aud.contains(clientId)) {
                        val errorInternal = Pair(
                            "signInTokenExchangeAudienceValidationError",
                            "Failed to exchange authorization token. Error: " +
                                "Audience value does not contain the client ID. " +
                                "Client ID: $clientId, audience: $audienceRaw."
                        )
                        reportError(errorInternal.first, errorInternal.second)
                        return createSignInError()
                    }
                }

                is String -> {
                    // A string audience that differs from the client ID is reported but does not
                    // fail the flow. A list audience without the client ID does fail it.
                    if (audienceRaw != clientId) {
                        val errorInternal = Pair(
                            "signInTokenExchangeAudienceValidationError",
                            "Failed to exchange authorization token. Error: " +
                                "Audience value is not equal to the client ID. " +
                                "Client ID: $clientId, audience: $audienceRaw."
                        )
                        reportError(errorInternal.first, errorInternal.second)
                    }
                }

                else -> {
                    val errorInternal = Pair(
                        "signInTokenExchangeAudienceResponseError",
                        "Failed to exchange authorization token. Error: " +
                            "Couldn't parse the audience value. Audience: $audienceRaw."
                    )
                    reportError(errorInternal.first, errorInternal.second)
                    return createSignInError()
                }
            }
        }

        // 4. Issuer
        val issuerFromConfig = signInConfigurationState?.value?.issuer
        val issuerToken = idTokenModel.issuer
        // The token issuer is compared exactly with the stored configuration issuer. Unlike the
        // check before the exchange, no trailing '/' is removed here, so the two strings must be
        // identical.
        if (issuerFromConfig == null || issuerToken == null || issuerToken != issuerFromConfig) {
            val errorInternal = Pair(
                "signInTokenExchangeIssuerValidationError",
                "Failed to exchange authorization token. Error: " +
                    "Issuer value is different than expected. " +
                    "Token issuer: $issuerToken, expected issuer: $issuerFromConfig."
            )
            reportError(errorInternal.first, errorInternal.second)
            return createSignInError()
        } else {
            // The validated event, with the token and ID-token payloads, is tracked only when
            // every blocking check has passed.
            dependencyContainer?.analyticsManager?.track(
                createAnalyticsEvent(Analytics.Event.AUTHORIZATION_TOKEN_EXCHANGE_VALIDATED)
                    .addPayload(SignInTokenExchangeResponsePayload.create(tokenResponse))
                    .addPayload(SignInIdTokenPayload.create(idTokenModel))
            )
        }
        return null
    }

    /**
     * Resolves the identity provider endpoint URL for the given environment configuration.
     *
     * In [KlarnaEnvironment.DEMO] mode, returns null.
     * For other environments, this method reads the IDP endpoint from the config file:
     *  - Checks for an alternative endpoint configuration matching the [KlarnaResourceEndpoint]
     *  - Constructs the complete URL using the [KlarnaResourceEndpoint], [KlarnaEnvironment], and [KlarnaRegion] values
     *  - Logs an error (visible in analytics) if the endpoint configuration is not found
     *
     * @param environment The Klarna environment (DEMO, STAGING, PLAYGROUND, etc.)
     * @param region The Klarna region (EU, NA, OC)
     * @param resourceEndpoint The resource endpoint configuration
     * @return The constructed IDP endpoint URL, or null if in DEMO mode or config is missing
     */
    fun getIdpEndpoint(environment: KlarnaEnvironment, region: KlarnaRegion, resourceEndpoint: KlarnaResourceEndpoint): String? {
        // DEMO returns null without reporting an error. Other environments report when the config
        // lookup fails.
        return if (environment == KlarnaEnvironment.DEMO) {
            // No IDP endpoint is used in demo mode
            null
        } else {
            // reads the IDP endpoint from the config file
            var endpoint: String? = dependencyContainer
                ?.assetsController
                ?.getApiUrl(
                    ConfigConstants.UrlNames.APIs.KlarnaSignInIdentityProvider,
                    resourceEndpoint.alternative,
                    environment.value,
                    region.value
                )
                ?.endpoint
                ?.toUrlString()

            // if endpoint is not found in the config file, it will be reported and visible by the analytics service
            if (endpoint == null) {
                // The caller then falls back to the well-known URL. The report makes the missing
                // config entry visible in analytics.
                reportError(
                    internalErrorName = "signInReadIDPEndpointError",
                    internalErrorMessage = "Failed to read IDP endpoint from config file using resourceEndpoint: ${resourceEndpoint.name}, " +
                        "environment: ${environment.name}, " +
                        "region: ${region.value}"
                )
            }
            endpoint
        }
    }

    /**
     * Reports an error.
     * @param internalErrorName The internal error name.
     * @param internalErrorMessage The internal error message.
     */
    private fun reportError(internalErrorName: String, internalErrorMessage: String) {
        // Every error is written to the log and also tracked as an analytics error event under the
        // same name and message.
        logError("$internalErrorName: $internalErrorMessage")
        dependencyContainer?.analyticsManager?.track(
            createErrorEvent(internalErrorName, internalErrorMessage)
        )
    }

    /**
     * Creates a sign-in error with a display message.
     * @param message The display message. If null, uses the default message.
     */
    private fun createSignInError(message: String? = null): KlarnaSignInError {
        // Callers that pass no message get this generic text. Only the issuer-validation failure
        // supplies its own message.
        val displayMessage = message ?: "Sign-in failed."
        return KlarnaSignInError(
            "KlarnaSignInErrorSignInFailed",
            displayMessage,
            true,
            dependencyContainer?.integrationController?.sessionId
        )
    }
}
