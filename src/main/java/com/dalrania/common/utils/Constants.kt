/*
 * Shared constants: app URIs for home, event, performer, venue and search, indexable URIs, search
 * timing values, error texts, a bundled offline page and a browse promo code.
 */
package com.dalrania.common.utils

object Constants {

    const val APP_URI_HOME = "android-app://com.dalrania.android/dalrania/home"
    const val APP_URI_EVENT = "android-app://com.dalrania.android/dalrania/event"
    const val APP_URI_PERFORMER = "android-app://com.dalrania.android/dalrania/performer"
    const val APP_URI_VENUE = "android-app://com.dalrania.android/dalrania/venue"
    const val APP_URI_SEARCH = "android-app://com.dalrania.android/dalrania/search"
    /**
     * These use the DeepLink scheme and its event, performer and venue hosts, not the android-app
     * form above.
     */
    const val INDEXABLE_APP_URI_EVENT = "dalrania://event"
    const val INDEXABLE_APP_URI_PERFORMER = "dalrania://performer"
    const val INDEXABLE_APP_URI_VENUE = "dalrania://venue"

    const val RETROFIT_CAST_ERROR = "Can't cast to RetrofitException"
    const val UTM_SOURCE_GOOGLE_NOW = "googleNow"

    /**
     * The search input length threshold in characters, and a debounce delay of 300 milliseconds.
     */
    const val MINIMUM_SEARCH_QUERY_LENGTH = 2
    const val MILLIS_DEBOUNCE = 300L

    const val API_UNEXPECTED_ERROR_MESSAGE = "Unable to load results. Please try again."
    const val FILENAME_NO_INTERNET = "file:///android_asset/www/about/no_internet_webview.html"

    const val BROWSE_PROMO = "2hrbrowse"
    const val BROWSE_PROMO_VALIDITY = 48
}
