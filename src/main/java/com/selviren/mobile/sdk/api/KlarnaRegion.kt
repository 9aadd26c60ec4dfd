package com.selviren.mobile.sdk.api

/**
 * Market region the SDK serves.
 */
public enum class KlarnaRegion {
    EU,
    NA,
    OC
}
