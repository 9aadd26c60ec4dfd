package com.selviren.mobile.sdk.core.io.assets.controller

import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigFile
import com.selviren.mobile.sdk.core.io.configuration.model.config.AlternativeUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.ConfigOverrides
import com.selviren.mobile.sdk.core.io.configuration.model.config.FeatureToggles

/**
 * Interface to expose assets settings to the different Features.
 */
internal interface CoreAssetsController {
    /**
     * The config manager backing this controller.
     */
    val configManager: ConfigManager

    /**
     * Represents the current config.
     */
    val configFile: ConfigFile?

    /**
     * Represents the current config overrides.
     */
    val configOverrides: ConfigOverrides?

    /**
     * Represents the current feature toggles.
     */
    val featureToggles: FeatureToggles?

    /**
     * Called once the assets have been refreshed.
     */
    fun onAssetsRefreshed()

    /**
     * Triggers refresh of all assets
     */
    fun refreshAssets()

    /**
     * Will give controller the credentials to decide the SDK should be disabled.
     * @return true if the sdk is disabled (due to config), false if the sdk should be enabled.
     */
    fun isDisabled(): Boolean

    /**
     * Will give a specific api url for the provided parameters.
     */
    fun getApiUrl(
        named: ConfigConstants.UrlNames,
        alternative: ConfigConstants.Alternative?,
        environment: ConfigConstants.Environment?,
        region: ConfigConstants.Region?
    ): AlternativeUrl?

    /**
     * Will give a specific asset url for the provided parameters.
     */
    fun getAssetUrl(
        named: ConfigConstants.UrlNames,
        alternative: ConfigConstants.Alternative?,
        environment: ConfigConstants.Environment?,
        region: ConfigConstants.Region?
    ): AlternativeUrl?
}
