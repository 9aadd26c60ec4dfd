package com.dalrania.android.managers

import android.content.Context
import android.content.SharedPreferences
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.common.utils.UrlParam
import com.dalrania.model.entities.PaymentMethodType
import com.dalrania.model.entities.LoginType
import com.dalrania.model.entities.WSUser
import com.dalrania.model.entities.filters.ListingsFilterObject
import com.dalrania.model.entities.filters.SalesFilterObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The app's settings and small saved state, kept in the default SharedPreferences file. Objects are
 * stored as JSON with the Gson given to [init].
 */
class PreferencesManager private constructor(context: Context, private val gson: Gson) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    companion object {

        private const val SMALL_SCREEN_LAYOUT_KEY = "SMALL_SCREEN_LAYOUT"
        private const val SMALL_SCREEN_IMAGES_KEY = "SMALL_SCREEN_IMAGES"
        private const val SMALL_SCREEN_FONTS_KEY = "SMALL_SCREEN_FONTS"
        private const val SMALL_SCREEN_MARGINS_KEY = "SMALL_SCREEN_MARGINS"
        private val paramsType = object : TypeToken<Map<String, String>>() {}.type
        private const val DEFAULT_REGION_ID_KEY = "DEFAULT_REGION_ID"
        private const val PUSH_NOTE_BASE_URL_KEY = "PUSH_NOTE_BASE_URL"
        private const val PUSH_NOTE_API_KEY_KEY = "PUSH_NOTE_API_KEY"
        private const val PUSH_NOTE_ENTITY_ID_KEY = "PUSH_NOTE_ENTITY_ID"
        private const val PAGE_STATE_KEY = "PAGE_STATE"
        private const val ADDRESS_SELECTION_PENDING_KEY = "ADDRESS_SELECTION_PENDING"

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

    /** The user's answer to signing in with a fingerprint. */
    fun setBiometricsOptedIn(optedIn: Boolean) = putBoolean(SharedPreferenceKeys.FINGERPRINT_AUTH_ENABLED.key(), optedIn)

    fun clearPromoState() {
        sharedPreferences.edit()
            .remove(SharedPreferenceKeys.PROMO_NOTIFICATION_ID.key())
            .remove(SharedPreferenceKeys.PROMO_BANNER_EXIT_CLICKED.key())
            .apply()
    }

    /** Push notes are shown unless the user turned them off. */
    fun shouldSendPushNotifications(): Boolean = !getBoolean(SharedPreferenceKeys.NOTIFICATION_DISABLED.key(), false)

    val pushNoteBaseUrl: String?
        get() = getString(PUSH_NOTE_BASE_URL_KEY)

    val pushNoteApiKey: String?
        get() = getString(PUSH_NOTE_API_KEY_KEY)

    val pushNoteEntityId: String?
        get() = getString(PUSH_NOTE_ENTITY_ID_KEY)

    /** Writes the pending edits to disk before returning. */
    fun flush() {
        sharedPreferences.edit().commit()
    }

    /** The region the user chose; -1 when none was chosen. */
    fun getRegionId(): Long = sharedPreferences.getLong(SharedPreferenceKeys.KEY_REGION_ID.key(), -1L)

    /** The region the app falls back to; 0 when there is none. */
    fun getDefaultRegionId(): Long = sharedPreferences.getLong(DEFAULT_REGION_ID_KEY, 0L)

    /** The splash runs until it has stored this device's small-screen settings. */
    fun shouldShowSplash(): Boolean = !sharedPreferences.contains(SMALL_SCREEN_LAYOUT_KEY)

    fun setSmallScreenLayout(smallScreen: Boolean) = putBoolean(SMALL_SCREEN_LAYOUT_KEY, smallScreen)

    fun setSmallScreenImages(smallScreen: Boolean) = putBoolean(SMALL_SCREEN_IMAGES_KEY, smallScreen)

    fun setSmallScreenFonts(smallScreen: Boolean) = putBoolean(SMALL_SCREEN_FONTS_KEY, smallScreen)

    fun setSmallScreenMargins(smallScreen: Boolean) = putBoolean(SMALL_SCREEN_MARGINS_KEY, smallScreen)

    fun isMobileTicketsEnabled(): Boolean = getBoolean(SharedPreferenceKeys.SHOULD_SHOW_MOBILE_TICKETS.key(), false)

    fun isReviewAlertEnabled(): Boolean = getBoolean(SharedPreferenceKeys.SHOULD_SHOW_REVIEWS.key(), true)

    /** The signed-in account's id; null when none is stored. */
    fun getUserId(): Long? = SharedPreferenceKeys.KEY_ACCOUNT_ID.key().let { key ->
        if (sharedPreferences.contains(key)) sharedPreferences.getLong(key, 0L) else null
    }

    /** The web-services user that links brought in (wsUser / wsVar params); null when none did. */
    fun getUser(): WSUser? {
        val params = getObject<Map<String, String>>(SharedPreferenceKeys.QUERY_PARAMS.key(), paramsType) ?: return null
        val wsUser = params[UrlParam.WS_USER.key] ?: return null
        return WSUser(wsUserId = wsUser.toIntOrNull(), wsVar = params[UrlParam.WS_VAR.key])
    }

    /** The device's last known location; 0.0 when none is stored. */
    fun getLatitude(): Double = sharedPreferences.getFloat(SharedPreferenceKeys.KEY_LATITUDE.key(), 0f).toDouble()

    fun getLongitude(): Double = sharedPreferences.getFloat(SharedPreferenceKeys.KEY_LONGITUDE.key(), 0f).toDouble()

    /** Forgets the checkout's address choice, so the checkout picks its addresses again. */
    fun resetAddressSelection() = removeKey(ADDRESS_SELECTION_PENDING_KEY)

    fun setAddressSelectionPending(pending: Boolean) = putBoolean(ADDRESS_SELECTION_PENDING_KEY, pending)

    /** The listing manager's listings filter, kept while the app runs. */
    var listingFilter: ListingsFilterObject = ListingsFilterObject()

    /** The listing manager's sales filter, kept while the app runs. */
    var salesFilter: SalesFilterObject = SalesFilterObject()

    /** The payment type of the last order, which checkout offers first next time. */
    fun setLastPaymentMethod(type: PaymentMethodType) = putString(SharedPreferenceKeys.NATIVE_CHECKOUT_LAST_PAYMENT_METHOD.key(), type.name)

    /** Whether the referral modal after an order confirmation was shown. */
    fun setPostConfirmationModalSeen(seen: Boolean) = putBoolean(SharedPreferenceKeys.POST_CONFIRMATION_MODAL_SEEN.key(), seen)

    /** The state the order confirmation page was left in (1: shown). */
    fun setPageState(state: Int) = putInt(PAGE_STATE_KEY, state)
}
