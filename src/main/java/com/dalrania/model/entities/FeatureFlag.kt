/*
 * Holds a feature flag's enabled state, raw JSON options and override marker; getOptionsAs parses
 * the options with Gson, logging syntax errors and returning null, and merge picks which of two
 * flags wins.
 */
package com.dalrania.model.entities

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dalrania.android.utils.VSLogger
import unnamed.JsonText

data class FeatureFlag @JvmOverloads constructor(
    var enabled: Boolean = false,
    var options: String? = null,
    var isOverride: Boolean = false
) {

    fun <T> getOptionsAs(gson: Gson, tClass: Class<T>, logger: VSLogger = FeatureFlag.logger): T? {
        options?.let {
            JsonText.check(it)
            return try {
                gson.fromJson(options, tClass)
            } catch (e: JsonSyntaxException) {
                logger.e(e, "Error parsing feature flag options")
                null
            }
        }
        return null
    }

    /**
     * Keeps this only when it overrides and the argument does not; otherwise the argument wins.
     */
    fun merge(featureFlag: FeatureFlag) =
            if (isOverride && !featureFlag.isOverride) {
                this
            } else {
                featureFlag
            }

    companion object {
        private val logger = VSLogger()
    }
}
