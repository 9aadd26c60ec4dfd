package com.dalrania.android.managers

import android.content.Context
import android.content.SharedPreferences
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.model.entities.LoginType
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The app's settings and small saved state, kept in the default SharedPreferences file. Objects are
 * stored as JSON with the Gson given to [init].
 */
class PreferencesManager private constructor(context: Context, private val gson: Gson) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    companion object {

        private var instance: PreferencesManager? = null

        fun init(context: Context, gson: Gson) {
            instance = PreferencesManager(context.applicationContext ?: context, gson)
        }

        fun getInstance(): PreferencesManager =
            instance ?: throw IllegalStateException("PreferencesManager.init must run before getInstance")
    }

    var googlePayEnabled: Boolean
        get() = getBoolean(SharedPreferenceKeys.GOOGLE_PAY_ENABLED.key(), false)
        set(value) = putBoolean(SharedPreferenceKeys.GOOGLE_PAY_ENABLED.key(), value)

    fun getSharedPreferences(): SharedPreferences = sharedPreferences

    fun getString(key: String, defaultValue: String? = null): String? = sharedPreferences.getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun <T> getObject(key: String, type: Type): T? = getString(key)?.let { gson.fromJson<T>(it, type) }

    fun putObject(key: String, value: Any?) {
        putString(key, value?.let { gson.toJson(it) })
    }

    fun removeKey(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    fun getSessionsBeforePurchase(): Int = getInt(SharedPreferenceKeys.GA_SESSION_COUNT.key(), 0)

    fun getLocationName(): String? = getString(SharedPreferenceKeys.KEY_LOCATION_NAME.key())

    fun getLoginType(): LoginType? = getString(SharedPreferenceKeys.KEY_LOGIN_TYPE.key())?.let { LoginType.fromType(it) }

    fun getReferredUser(): Boolean = getBoolean(SharedPreferenceKeys.REFERRED_USER.key(), false)

    fun getReferralAdvocate(): Boolean = getBoolean(SharedPreferenceKeys.REFERRAL_PROGRAM_ADVOCATE.key(), false)

    fun getPromoNotificationId(): Long? = SharedPreferenceKeys.PROMO_NOTIFICATION_ID.key().let { key ->
        if (sharedPreferences.contains(key)) sharedPreferences.getLong(key, 0L) else null
    }

    fun setPromoNotificationId(promoNotificationId: Long?) {
        val key = SharedPreferenceKeys.PROMO_NOTIFICATION_ID.key()
        if (promoNotificationId != null) {
            sharedPreferences.edit().putLong(key, promoNotificationId).apply()
        } else {
            removeKey(key)
        }
    }

    /** When the promo was last displayed, in epoch millis; 0 when it never was. */
    fun getPromoDisplayedTime(): Long = sharedPreferences.getLong(SharedPreferenceKeys.PROMO_BANNER_EXIT_CLICKED.key(), 0L)

    fun setPromoDisplayedTime(time: Long) {
        sharedPreferences.edit().putLong(SharedPreferenceKeys.PROMO_BANNER_EXIT_CLICKED.key(), time).apply()
    }

    fun getNotificationCounter(): Int = getInt(SharedPreferenceKeys.PUSH_NOTIFICATION_COUNT.key(), 0)

    fun setNotificationCounter(count: Int) = putInt(SharedPreferenceKeys.PUSH_NOTIFICATION_COUNT.key(), count)

    fun getSavedCredentials(): String? = getString(SharedPreferenceKeys.CREDENTIALS.key())

    fun saveCredentials(credentials: String?) = putString(SharedPreferenceKeys.CREDENTIALS.key(), credentials)

    fun clearSavedCredentials() = removeKey(SharedPreferenceKeys.CREDENTIALS.key())

    fun clearPromoState() {
        sharedPreferences.edit()
            .remove(SharedPreferenceKeys.PROMO_NOTIFICATION_ID.key())
            .remove(SharedPreferenceKeys.PROMO_BANNER_EXIT_CLICKED.key())
            .apply()
    }
}
