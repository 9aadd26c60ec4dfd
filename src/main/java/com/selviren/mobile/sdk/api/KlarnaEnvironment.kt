package com.selviren.mobile.sdk.api

/**
 * Backend environment the SDK talks to.
 */
public enum class KlarnaEnvironment {
    PRODUCTION,
    PLAYGROUND,
    STAGING,
    DEMO
}
