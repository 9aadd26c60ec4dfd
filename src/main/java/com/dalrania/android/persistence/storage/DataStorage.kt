/*
 * Wraps a serializer so that any serializable value is written as an entry keyed by the config and
 * stamped with the current account id, then read back, listened to or deleted. Every read path,
 * whether for one key, the full list or the Flowable, runs through validate. validate orders
 * entries newest first, drops expired ones and those past the history limit, deletes those from
 * storage in the background, and hides entries owned by another account. Subclasses must supply
 * serializer, authManager and config before any method runs.
 */
package com.dalrania.android.persistence.storage

import androidx.sqlite.db.SupportSQLiteQuery
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.persistence.Config
import com.dalrania.android.persistence.DSEntry
import com.dalrania.android.persistence.DataStoreExpiration
import com.dalrania.android.persistence.serializer.DataStoreSerializer
import com.dalrania.android.utils.VSLogger
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

/**
 * Abstract class that defines the functionality for all Data Stores that wrap a Data Storage
 *
 * The [DataStorage] can hold any serializable object and be backed by any technique for retrieval
 */
abstract class DataStorage<T : Serializable> {

    internal abstract val logger: VSLogger
    internal abstract val serializer: DataStoreSerializer
    internal abstract val authManager: AuthManager
    internal abstract val config: Config<T>

    internal fun <S> internalQuery(query: String): List<S> = serializer.query(query)

    internal fun <S> internalQuery(query: SupportSQLiteQuery): List<S> = serializer.query(query)

    internal fun internalWrite(data: T): String? {
        val key = config.getKey(data)

        val entry = DSEntry(data = data, accountId = authManager.currentAccountId())

        return serializer.write(key, entry)
    }

    internal fun internalWriteAll(dataList: List<T>): List<String> {
        // Built with associate, so if two items map to the same key the later one wins and only
        // one entry is written for that key.
        val values = dataList.associate { data ->
            val key = config.getKey(data)
            Pair(key, DSEntry(data = data, accountId = authManager.currentAccountId()))
        }

        return serializer.writeAll(values)
    }

    internal fun internalRead(key: String): T? = getValidData(key)

    internal fun internalReadAll(): List<T> = getValidDataList()

    internal fun internalReadAllNotify(): Flowable<List<T>> = getValidDataListFlowable()

    internal fun internalDelete(data: T): Int {
        val key = config.getKey(data)

        return internalDelete(key)
    }

    internal fun internalDelete(key: String): Int = serializer.delete<T>(key)

    internal fun internalDeleteAll() = serializer.deleteAll<T>()

    internal fun getValidEntryList() = validate(serializer.readAll<T>())

    /**
     * Each emission is validated again, so every change notification can also start a background
     * delete of stale entries.
     */
    internal fun getValidEntryListFlowable() = serializer.readAllNotify<T>().map { entries ->
        validate(entries)
    }

    private fun getValidDataList(): List<T> = getValidEntryList().map { it.data }

    private fun getValidDataListFlowable() = getValidEntryListFlowable().map {
        it.map { entry -> entry.data }
    }

    private fun getValidData(key: String): T? {
        serializer.read<T>(key)?.let {
            // Even a single read goes through validate, so an expired entry returns null and is
            // removed from storage.
            return validate(listOf(it)).firstOrNull()?.data
        }
        return null
    }

    private fun validate(entries: List<DSEntry<T>>): List<DSEntry<T>> {
        if (entries.isEmpty()) {
            return entries
        }

        // Sorting newest first makes the history limit below keep the most recent entries.
        var results = entries.sortedByDescending { it.timestamp }

        if (config.dataStoreExpiration !is DataStoreExpiration.Never) {
            results = results.filter {
                !config.dataStoreExpiration.isExpired(it)
            }
        }

        config.historyLimit?.let {
            // With a limit of 3 and 5 live entries, the 3 newest are kept. A limit of zero or
            // less, or one at or above the size, keeps everything.
            if (it > 0 && it < results.size) {
                results = results.subList(0, it)
            }
        }

        // Captured before the account filter below so only expired or over-limit entries get deleted
        val expiredEntries = entries - results

        // The delete runs on the io scheduler and is not awaited, so the caller gets results
        // before storage is updated.
        if (entries.size != results.size) {
            Observable.fromCallable {
                expiredEntries.forEach { entry ->
                    serializer.delete<T>(config.getKey(entry.data))
                }
            }.subscribeOn(Schedulers.io()).subscribe()
        }

        return results.filter {
            // An account id of 0 is treated as not tied to any account, so such entries are
            // visible to everyone. Entries from other accounts are hidden here but not deleted.
            if (config.dataRequiresAccount(it.data) && it.accountId != 0L) {
                if (it.accountId != authManager.currentAccountId()) {
                    return@filter false
                }
            }
            return@filter true
        }
    }
}
