/*
 * Keeps every entry in one map keyed by storage key: write overwrites, readAll calls read for each
 * key, and deleteAll calls delete for each key.
 */
package com.dalrania.android.persistence.serializer

import com.dalrania.android.persistence.DSEntry
import com.dalrania.android.persistence.exception.DataStoreTypeMismatchException
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Provides a [DataStoreSerializer] implementation that does not persist any data. Any data persisted
 * to a store using this serializer will be lost between app restarts
 */
class MemorySerializer : DataStoreSerializer {

    override val supportsNotify: Boolean = false

    /**
     * The concurrent map lets threads read, write and remove without extra locking.
     */
    private val dataMap: ConcurrentHashMap<String, DSEntry<*>> = ConcurrentHashMap()

    @Throws(DataStoreTypeMismatchException::class)
    override fun <T : Serializable> read(key: String): DSEntry<T>? {
        // A missing key yields null, not an exception.
        return dataMap[key]?.let { it as? DSEntry<T> ?: throw DataStoreTypeMismatchException() }
    }

    override fun <T : Serializable> readAll(): List<DSEntry<T>> {
        val dataList = mutableListOf<DSEntry<T>>()
        dataMap.entries.forEach {
            // Iteration is weakly consistent, so concurrent writes may or may not appear.
            read<T>(it.key)?.let { dataList.add(it) }
        }
        return dataList
    }

    /**
     * Storing into the map cannot fail, so the key itself is always returned.
     */
    override fun <T : Serializable> write(key: String, entry: DSEntry<out T>): String = key.also {
        dataMap[key] = entry
    }


    override fun <T : Serializable> delete(key: String): Int {
        return if (dataMap.remove(key) != null) 1 else 0
    }

    override fun <T : Serializable> deleteAll(): Int {
        val success = mutableMapOf<String, DSEntry<*>>()
        dataMap.entries.forEach {
            // Only keys that this call actually removed are counted, so a key deleted concurrently
            // adds nothing.
            val numDeleted = delete<T>(it.key)
            val deleteSuccess = numDeleted == 1
            if (deleteSuccess) {
                success[it.key] = it.value
            }
        }
        return success.size
    }
}
