/*
 * Exposes the SDK's config state and URL lookups to features by delegating to a ConfigManager,
 * which is either the one passed in or one created from the dependency container. The feature
 * toggles, config file and overrides are read from that manager on every access, so they always
 * reflect its current state. Refreshing asks the manager to refresh and hands it the
 * onAssetsRefreshed hook as a callback, which subclasses override to react.
 */
package com.selviren.mobile.sdk.core.io.assets.controller

import com.selviren.mobile.sdk.core.di.DependencyContainer
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigFile
import com.selviren.mobile.sdk.core.io.configuration.model.config.AlternativeUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.ConfigOverrides
import com.selviren.mobile.sdk.core.io.configuration.model.config.FeatureToggles
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrls

internal open class CoreAssetsControllerImpl(dependencyContainer: DependencyContainer?, configManager: ConfigManager? = null) :
    CoreAssetsController {

    /**
     * An injected manager wins; the container is only used to create one when none is given.
     */
    override val configManager: ConfigManager = configManager ?: ConfigManager.createInstance(dependencyContainer)

    override val featureToggles: FeatureToggles?
        get() = configManager.featureToggles

    override val configFile: ConfigFile?
        get() = configManager.configFile

    override val configOverrides: ConfigOverrides?
        get() = configManager.configOverrides

    override fun onAssetsRefreshed() {
        // Left Empty For Override
    }

    /**
     * onAssetsRefreshed is passed as the refresh callback, so it runs whenever the manager invokes
     * that callback, not when this method returns.
     */
    override fun refreshAssets() {
        configManager.refresh {
            onAssetsRefreshed()
        }
    }

    override fun isDisabled(): Boolean {
        // With no overrides loaded, or no disabled flag in them, the SDK counts as enabled.
        return configOverrides?.disabledOverride ?: false
    }

    override fun getApiUrl(
        named: ConfigConstants.UrlNames,
        alternative: ConfigConstants.Alternative?,
        environment: ConfigConstants.Environment?,
        region: ConfigConstants.Region?
    ): AlternativeUrl? {
        // Any missing link in the chain (no config, no apis section, no entry for the name) yields
        // null rather than an error.
        return configFile?.configuration?.apis?.findUrls(named)?.urls?.findUrl(alternative, environment, region)
    }

    override fun getAssetUrl(
        named: ConfigConstants.UrlNames,
        alternative: ConfigConstants.Alternative?,
        environment: ConfigConstants.Environment?,
        region: ConfigConstants.Region?
    ): AlternativeUrl? {
        return configFile?.configuration?.assets?.findUrls(named)?.urls?.findUrl(alternative, environment, region)
    }
}
