package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.AppSettings
import com.dalrania.model.entities.UserData

import java.io.Serializable

/**
 * Model class for app settings, that need to be set throughout Android application.
 */
data class AppConfig @JvmOverloads constructor(@SerializedName("appSettings") val appSettings: AppSettings = AppSettings(),
                     @SerializedName("featureFlags") val featureFlags: FeatureFlags = FeatureFlags(),
                     @SerializedName("userData") val userData: UserData? = UserData()) : Serializable {

    /**
     * Merges newAppConfig with existing AppConfig object
     *
     * @param newAppConfig AppConfig update
     */
    fun mergeAppConfig(newAppConfig: AppConfig): AppConfig =
            AppConfig(newAppConfig.appSettings,
                    featureFlags.updateFeatureFlags(newAppConfig.featureFlags),
                    newAppConfig.userData)
}
