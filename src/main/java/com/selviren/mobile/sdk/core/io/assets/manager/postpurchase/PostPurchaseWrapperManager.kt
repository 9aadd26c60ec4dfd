/*
 * Manages the post-purchase wrapper as a remote string asset by supplying the asset name, string
 * parser, reader, writer, preconditions manager, analytics events and download URL to
 * RemoteAssetManagerImpl. Building a manager immediately calls getAsset, so every construction
 * starts loading the asset. The companion remembers the first manager created until it is cleared.
 * It also resolves a local URL for the wrapper, either to the persisted file or to the copy
 * bundled in the app's assets.
 */
package com.selviren.mobile.sdk.core.io.assets.manager.postpurchase

import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.di.DependencyContainer
import com.selviren.mobile.sdk.core.io.assets.base.AssetManagerImpl
import com.selviren.mobile.sdk.core.io.assets.base.KlarnaAssetName
import com.selviren.mobile.sdk.core.io.assets.base.Precondition
import com.selviren.mobile.sdk.core.io.assets.base.RemoteAssetManagerImpl
import com.selviren.mobile.sdk.core.io.assets.manager.postpurchase.preconditions.PostPurchaseWrapperPreconditionsManager
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser
import com.selviren.mobile.sdk.core.io.assets.parser.StringParser
import com.selviren.mobile.sdk.core.io.assets.reader.AssetReader
import com.selviren.mobile.sdk.core.io.assets.reader.PostPurchaseWrapperReader
import com.selviren.mobile.sdk.core.io.assets.writer.AssetWriter
import com.selviren.mobile.sdk.core.io.assets.writer.PostPurchaseWrapperWriter
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.toUrlString
import com.selviren.mobile.sdk.core.log.logError
import java.io.File

/**
 * This class is responsible for persisting the post-purchase wrapper layer
 * and providing access to it. If there is no persisted version, this class
 * also falls back onto a default version that is included at build time.
 */
internal class PostPurchaseWrapperManager private constructor(dependencyContainer: DependencyContainer?) :
    RemoteAssetManagerImpl<String>(dependencyContainer) {
    override var assetName: KlarnaAssetName = KlarnaAssetName.PostPurchaseWrapper
    override var parser: AssetParser<String> = StringParser()
    /**
     * Property initializers run in declaration order, so parser and assetName must stay above the
     * writer and reader that are built from them.
     */
    override var writer: AssetWriter<String> =
        PostPurchaseWrapperWriter(parser, assetName)
    override var reader: AssetReader<String> =
        PostPurchaseWrapperReader(parser, assetName)
    override var preconditionsManager: AssetManagerImpl<Precondition>? =
        PostPurchaseWrapperPreconditionsManager.create(dependencyContainer)

    override val analyticsEvent = Analytics.Event.LOADED_PERSISTED_POSTPURCHASE_WRAPPER_SUCCESS
    override val sourceName = "failedToLoadPersistedPostPurchaseWrapper"
    override val fetchFailureMessage = "failedToFetchPostPurchaseWrapper"
    override val fetchEvent = Analytics.Event.FETCH_POSTPURCHASE_WRAPPER_SUCCESS
    override val updateEvent = Analytics.Event.UPDATE_POSTPURCHASE_WRAPPER_SUCCESS
    /**
     * This is recomputed on every read, so it tracks the current environment, region and endpoint
     * alternative. If the controller, the config entry or its endpoint is missing, the fixed CDN
     * address is used.
     */
    override val url: String
        get() {
            return dependencyContainer?.coreAssetsController?.getAssetUrl(
                named = ConfigConstants.UrlNames.Assets.PostPurchaseWrapper,
                alternative = dependencyContainer?.integrationController?.resourceEndpoint?.alternative,
                environment = dependencyContainer?.integrationController?.environment?.value,
                region = dependencyContainer?.integrationController?.region?.value
            )?.endpoint?.toUrlString() ?: "https://cdn.example/mobile-sdk/postpurchase-wrapper/v1/index.html"
        }

    /**
     * This init block is declared after all the overrides, so they are initialized before getAsset
     * reads them.
     */
    init {
        getAsset()
    }

    companion object {
        private var instance: PostPurchaseWrapperManager? = null

        /**
         * Every call builds a new manager, which starts its own getAsset, and returns that new
         * object. Only the first one is stored in instance, until clearInstance resets it.
         */
        @Synchronized
        fun createInstance(dependencyContainer: DependencyContainer?): PostPurchaseWrapperManager {
            val postPurchaseWrapperManager = PostPurchaseWrapperManager(dependencyContainer)
            if (instance == null) {
                instance = postPurchaseWrapperManager
            }

            return postPurchaseWrapperManager
        }

        /**
         * Returns the url of the persisted wrapper file if it exists, otherwise the url of the bundled one.
         */
        fun getWrapperUrl(): String? {
            // Without an application there is no files directory to check, and the method returns
            // null.
            val context = KlarnaMobileSDKCommon.getApplication()
            context?.applicationContext?.let { applicationContext ->
                try {
                    val assetName = KlarnaAssetName.PostPurchaseWrapper
                    val persistedFile = File(applicationContext.filesDir, assetName.getFilePath())
                    return if (persistedFile.exists()) {
                        "file://" + persistedFile.absolutePath
                    } else {
                        "file:///android_asset/" + assetName.getBundledUrl()
                    }
                } catch (e: Throwable) {
                    // Any failure while building the path is logged and falls through to return
                    // null.
                    logError("Failed to get post purchase wrapper path, exception: ${e.message}")
                }
            }
            return null
        }

        /**
         * After this, the next createInstance stores its manager as the new instance.
         */
        fun clearInstance() {
            instance = null
        }
    }
}
