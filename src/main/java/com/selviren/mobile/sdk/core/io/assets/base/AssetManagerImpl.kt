package com.selviren.mobile.sdk.core.io.assets.base

import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.createErrorEvent
import com.selviren.mobile.sdk.core.analytics.extensions.toBuilder
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.di.DependencyContainer
import com.selviren.mobile.sdk.core.di.Dispatchers
import com.selviren.mobile.sdk.core.io.assets.parser.AssetParser
import com.selviren.mobile.sdk.core.io.assets.reader.AssetReader
import com.selviren.mobile.sdk.core.io.assets.writer.AssetWriter
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implementation for the AssetManager interface handles loading of an asset from several sources
 * and manages the cached value.
 */
internal abstract class AssetManagerImpl<T>(dependencyContainer: DependencyContainer?) :
    AssetManager<T>,
    CoroutineScope {

    /**
     * Every use goes through ?., so when this resolves to null, analytics calls are skipped and
     * readers and the writer receive a null logger.
     */
    protected val dependencyContainer: DependencyContainer? by WeakReferenceDelegate(
        dependencyContainer
    )

    private var job: Job = Job()

    override val coroutineContext: CoroutineContext = Dispatchers.coroutineDispatcher() + job

    /**
     * The name of asset to be loaded.
     */
    internal abstract var assetName: KlarnaAssetName

    /**
     * A parser that can parse an asset into the asset's representation model.
     */
    internal abstract var parser: AssetParser<T>

    /**
     * The asset reader.
     */
    protected abstract var reader: AssetReader<T>

    /**
     * The asset writer.
     */
    protected abstract var writer: AssetWriter<T>

    /**
     * Cached value containing the asset data.
     */
    private var cachedAsset: AssetData<T>? = null

    @Synchronized
    internal fun getCachedAsset(): AssetData<T>? {
        return cachedAsset
    }

    @Synchronized
    internal fun setCachedAsset(value: AssetData<T>?) {
        cachedAsset = value

        // Runs while this instance's monitor is held, so overrides execute inside the lock.
        onAssetSet(value)
    }

    /**
     * Returns only the in-memory value and never triggers a load.
     */
    override fun getCachedValue(): T? {
        return getCachedAsset()?.data
    }

    override fun onAssetSet(assetData: AssetData<T>?) {
    }

    override fun getAsset(ignoreCache: Boolean): T? {
        return loadAsset(ignoreCache)?.data
    }

    /**
     * Never throws: any Throwable from the readers, the cache update or saving is logged, tracked
     * as an error event, and null is returned.
     */
    override fun loadAsset(ignoreCache: Boolean): AssetData<T>? {

        return try {
            resolveAsset(ignoreCache)
        } catch (error: Throwable) {
            logLoadFailure(error.message)
            null
        }
    }

    private fun resolveAsset(ignoreCache: Boolean): AssetData<T>? {
        // With ignoreCache true the cache is bypassed, and a successful load replaces it.
        if (!ignoreCache) {
            getCachedAsset()?.let {
                return it
            }
        }

        // The persisted copy is tried first. The fallback is read only when that returns null, and
        // its result is saved so a later load can find it persisted.
        return loadFromPrimary() ?: loadFromFallback()
    }

    /**
     * Load asset into memory from persistence.
     *
     * @return Returns the asset if it was loaded successfully, otherwise null
     */
    private fun loadFromPrimary(): AssetData<T>? {
        val reader = this.reader
        val assetData: AssetData<T>? = reader.readPersisted(
            dependencyContainer?.analyticsLoggerDelegate
        )
        // Only a successful persisted read emits the loaded event; fallback loads do not.
        assetData?.let { loadedAssetData ->
            setCachedAsset(loadedAssetData)
            trackLoadedEvent()
        }
        return assetData
    }

    /**
     * Load asset from the fallback source and save it.
     */
    private fun loadFromFallback(): AssetData<T>? {
        val reader = this.reader
        val assetData: AssetData<T>? = reader.readFallback(
            dependencyContainer?.analyticsLoggerDelegate
        )
        assetData?.let { fetchedAssetData ->
            saveAsset(fetchedAssetData)
        }
        return assetData
    }

    /**
     * Track loaded analytics event.
     */
    private fun trackLoadedEvent() {
        trackAnalytics(getAnalyticsEvent().toBuilder())
    }

    override fun saveAsset(assetData: AssetData<T>?) {
        assetData?.let {
            try {
                // The cache is set synchronously before the write is launched, so callers see the
                // new value while the write is still pending. This catch covers only setting and
                // launching, not failures inside the coroutine.
                setCachedAsset(assetData)
                launch(Dispatchers.coroutineDispatcher()) {
                    val writer = this@AssetManagerImpl.writer
                    writer.write(assetData, dependencyContainer?.analyticsLoggerDelegate)
                }
            } catch (error: Throwable) {
                logError(
                    this,
                    "Failed to save asset $assetName: ${error.message}"
                )
            }
        }
    }

    override fun clear() {
        // Clears only the in-memory copy and notifies onAssetSet with null; nothing persisted is
        // touched here.
        setCachedAsset(null)
    }


    /**
     * Log and track error, we failed to load the asset.
     */
    private fun logLoadFailure(
        error: String?
    ) {
        logError(
            this,
            "Failed to load $assetName, error: $error"
        )

        trackAnalytics(
            createErrorEvent(
                getSourceName(),
                "Failed to load ${assetName.value} from persistence, error: $error"
            )
        )
    }

    internal fun trackAnalytics(builder: AnalyticsEvent.Builder) {
        dependencyContainer?.analyticsLoggerDelegate?.logEvent(builder)
    }

    /**
     * Abstract methods of AssetManagerImpl that must be used in this implementation.
     */
    protected abstract fun getAnalyticsEvent(): Analytics.Event

    protected abstract fun getSourceName(): String
}
