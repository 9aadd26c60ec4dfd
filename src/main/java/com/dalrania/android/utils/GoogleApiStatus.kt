/*
 * Three states for a Google API connection: connected, suspended or failed.
 */
package com.dalrania.android.utils

enum class GoogleApiStatus {
    Connected,
    Suspended,
    Failed
}
