package com.selviren.mobile.sdk.core.signin

/**
 * OAuth client type of a sign-in authorization.
 */
internal enum class AuthorizationClientType {
    PUBLIC
}
