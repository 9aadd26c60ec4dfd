package com.selviren.mobile.sdk.core.natives.version

import com.selviren.mobile.sdk.core.di.DependencyContainer
import com.selviren.mobile.sdk.core.io.configuration.model.config.Version
import com.selviren.mobile.sdk.core.log.e
import com.selviren.mobile.sdk.core.util.DeviceInfoHelper
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Implementation of [SDKVersionController].
 *
 * @property dependencyContainer - weak reference of [DependencyContainer].
 */
class SDKVersionControllerImpl(dependencyContainer: DependencyContainer?) : SDKVersionController {

    /**
     * Reads go through WeakReferenceDelegate, so any access may yield null and checkVersion then
     * does nothing.
     */
    private val dependencyContainer: DependencyContainer? by WeakReferenceDelegate(dependencyContainer)

    /**
     * Handles the log, in case any warning that needs to be sent from [SDKVersionController].
     */
    private fun logWarning(latestVersion: Version, currentVersion: Version) {
        e(
            this,
            "Please consider updating the Klarna In-App SDK to v$latestVersion. Current version: v$currentVersion.",
        )
    }

    /**
     * Function which is responsible for checking Klarna In-App SDK version.
     * This should be called internally inside Klarna In-App SDK.
     */
    override fun checkVersion() {
        // Any exception is caught and the result is discarded, so a failed check never reaches the
        // caller.
        runCatching {
            // A missing container, assets controller or config file skips the check silently.
            val configFile = dependencyContainer?.getCoreAssetsController()?.getConfigFile() ?: return@runCatching
            configFile.configuration?.sdkVersions?.android?.let {
                // An unparseable version on either side skips the warning instead of failing.
                val currentVersion = Version.parse(DeviceInfoHelper.getSdkVersion()) ?: return@let
                val latestVersion = Version.parse(it.versionName) ?: return@let
                // Only a strictly newer published version warns. An equal or older one logs
                // nothing.
                if (latestVersion > currentVersion) {
                    logWarning(latestVersion = latestVersion, currentVersion = currentVersion)
                }
            }
        }
    }
}
