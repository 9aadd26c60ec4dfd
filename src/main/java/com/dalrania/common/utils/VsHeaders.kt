/*
 * Holds header names and a few fixed header values together, all read through key;
 * APPLICATION_JSON and ANDROID are values, not names.
 */
package com.dalrania.common.utils

enum class VsHeaders(key: String) {

    APPLICATION_JSON("application/json"),
    AUTH_TOKEN("X-Auth-Token"),
    ACCOUNT_ID("X-Account"),
    MOBILE_PLATFORM("X-Mobile-Platform"),
    APP_VERSION("X-App-Version"),
    USER_ID("X-User-Id"),

    ANDROID("Android"),

    LOCATION("Location"),
    AUTHORIZATION("Authorization"),
    X_TEST_AUTHORIZATION("X-Test-Authorization"),
    DISTIL("X-D-Token");

    var key = key
        internal set

}
