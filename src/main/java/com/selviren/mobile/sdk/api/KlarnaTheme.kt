package com.selviren.mobile.sdk.api

/**
 * Colour theme of the SDK's views.
 */
public enum class KlarnaTheme {
    AUTOMATIC,
    DARK,
    LIGHT
}
