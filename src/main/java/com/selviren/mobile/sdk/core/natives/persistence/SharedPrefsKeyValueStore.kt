package com.selviren.mobile.sdk.core.natives.persistence

import android.content.Context
import android.content.SharedPreferences
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.core.log.logError

/**
 * String key-values kept in the application's SharedPreferences. Entries stored for the web
 * content ([webStorage] true) live in a file of their own, apart from the SDK's own entries.
 */
internal class SharedPrefsKeyValueStore {

    fun get(key: String, webStorage: Boolean): String? = preferences(webStorage)?.getString(key, null)

    /**
     * Stores [value] under [key], or removes the entry when [value] is null. False when no
     * application is known to store it in.
     */
    fun put(key: String, value: String?, webStorage: Boolean): Boolean {
        val preferences = preferences(webStorage) ?: return false
        preferences.edit().apply {
            if (value == null) remove(key) else putString(key, value)
        }.apply()
        return true
    }

    private fun preferences(webStorage: Boolean): SharedPreferences? {
        val application = KlarnaMobileSDKCommon.application ?: run {
            logError("Missing application to reach the SDK's SharedPreferences.")
            return null
        }
        val name = if (webStorage) WEB_STORAGE_FILE else SDK_STORAGE_FILE
        return application.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    private companion object {
        const val SDK_STORAGE_FILE = "klarna_mobile_sdk_persistence"
        const val WEB_STORAGE_FILE = "klarna_mobile_sdk_web_persistence"
    }
}
