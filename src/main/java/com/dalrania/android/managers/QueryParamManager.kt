package com.dalrania.android.managers

import android.net.Uri
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.common.utils.UrlParam
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The tracking parameters (UrlParam keys) that links bring into the app, kept three ways: the
 * stored ones, which last until removed; those of the current session, in memory; and the download
 * ones, from the first link handled after install, kept for good.
 */
@Singleton
class QueryParamManager @Inject constructor(private val preferencesManager: PreferencesManager) {

    private val sessionParams = mutableMapOf<String, String>()

    private var linkParameters: String? = null

    /** Whether the utm_promo these params brought was applied to an order. */
    var promoApplied: Boolean = false

    companion object {
        private const val DOWNLOAD_PARAMS_KEY = "DOWNLOAD_PARAMS"
        private val paramsType = object : TypeToken<Map<String, String>>() {}.type
    }

    /** Takes every known UrlParam from the link's query into the session and stored params. */
    fun handleQueryParams(uri: Uri) {
        val params = uri.queryParameterNames
            .filter { name -> UrlParam.values().any { it.key == name } }
            .mapNotNull { name -> uri.getQueryParameter(name)?.let { name to it } }
            .toMap()
        if (params.isEmpty()) {
            return
        }
        sessionParams.putAll(params)
        linkParameters = uri.encodedQuery
        storeParams(storedParams() + params)
        if (preferencesManager.getString(DOWNLOAD_PARAMS_KEY) == null) {
            preferencesManager.putObject(DOWNLOAD_PARAMS_KEY, params)
        }
    }

    fun getParam(param: UrlParam): String? = storedParams()[param.key]

    fun setParam(param: UrlParam, value: String) {
        storeParams(storedParams() + (param.key to value))
    }

    fun removeParam(key: String) {
        storeParams(storedParams() - key)
    }

    fun clearParams() {
        preferencesManager.removeKey(SharedPreferenceKeys.QUERY_PARAMS.key())
    }

    /** The Google advertising id, kept as the gps_adid param. */
    fun setAdvertisingId(advertisingId: String?) {
        if (!advertisingId.isNullOrEmpty()) {
            setParam(UrlParam.GPS_ADID, advertisingId)
        }
    }

    fun getSessionParam(param: UrlParam): String? = sessionParams[param.key]

    fun getDownloadParam(param: UrlParam): String? =
        preferencesManager.getObject<Map<String, String>>(DOWNLOAD_PARAMS_KEY, paramsType)?.get(param.key)

    /** The query string of the last link that brought params in this session. */
    fun getLinkParameters(): String? = linkParameters

    /** The kept params (attribution from links) added to [builder]'s query, for pages of the web site. */
    fun appendParams(builder: Uri.Builder): Uri.Builder = builder.apply {
        storedParams().forEach { (key, value) -> appendQueryParameter(key, value) }
    }

    private fun storedParams(): Map<String, String> =
        preferencesManager.getObject(SharedPreferenceKeys.QUERY_PARAMS.key(), paramsType) ?: emptyMap()

    private fun storeParams(params: Map<String, String>) {
        preferencesManager.putObject(SharedPreferenceKeys.QUERY_PARAMS.key(), params)
    }
}
