/*
 * Logs how large a Bundle is once parcelled, warns when it passes KB_SIZE_TTL, and logs a per-key
 * size breakdown. Every size comes from writing to a temporary Parcel, and the per-key figures
 * come from mutating the bundle and then restoring it. The bundle is therefore changed while track
 * runs and must not be shared with other threads during that time.
 */
package com.dalrania.android.utils

import android.os.Bundle
import android.os.Parcel

class BundleTracker(val logger: VSLogger) {

    companion object {
        const val KB_SIZE_TTL = 500
    }

    /**
     * Returns the number of bytes the Bundle takes when written to a Parcel, or 0 on failure.
     */
    private fun getSizeInBytes(bundle: Bundle): Int =
            Parcel.obtain().let { parcel ->
                try {
                    parcel.writeBundle(bundle)
                    parcel.dataSize()
                } catch (e: Exception) {
                    0
                } finally {
                    // Recycling in finally returns the Parcel to the pool even if writeBundle
                    // throws.
                    parcel.recycle()
                }
            }

    /**
     * Measures the parcelled size of each entry by removing the keys one at a time.
     */
    private fun Bundle.mapEntries(): Map<String, Int> {
        val results = HashMap<String, Int>(size()) // We know the number of keys beforehand
        // The copy supplies the key list for the loop and the values for the restore, so keys can
        // be removed from this safely.
        Bundle(this).let { copy ->
            try {
                getSizeInBytes(this).let { initialState ->
                    var previous = initialState

                    copy.keySet().forEach {
                        remove(it)
                        val current = getSizeInBytes(this)
                        val key = it
                        // A key's size is how much the parcel shrank when it was removed, e.g.
                        // 5000 bytes before and 3800 after gives 1200.
                        val value = previous - current
                        results[key] = value
                        previous = current
                    }
                }
            } finally {
                // We must restore the original state
                putAll(copy)
            }
        }

        return results
    }

    private fun toKB(b: Int) = b / 1000f

    fun track(tag: String, bundle: Bundle) {

        val bundleSizeInKB = toKB(getSizeInBytes(bundle))
        logger.d("$tag: Bundle contains %d keys and measures %,.1f KB when serialized as a Parcel".format(bundle.size(), bundleSizeInKB))

        // Sizes use 1000 bytes per KB, so 600000 bytes is 600.0 KB, which exceeds 500 and logs at
        // error level.
        val isBundleTooLarge = bundleSizeInKB > KB_SIZE_TTL
        if (isBundleTooLarge) {
            logger.e("Error bundle exceeds ${KB_SIZE_TTL}KB, should cause TransactionTooLargeException")
        }

        val logMessageBuilder = StringBuilder()

        for (entry in bundle.mapEntries()) {
            logMessageBuilder.append("Key: %s = %,.1f KB".format(entry.key, toKB(entry.value))).append("\n")
        }

        // An empty bundle produces no breakdown, so nothing more is logged.
        if (logMessageBuilder.isNotEmpty()) {
            if (isBundleTooLarge) {
                logger.e(logMessageBuilder.toString())
            } else {
                logger.d(logMessageBuilder.toString())
            }
        }
    }
}
