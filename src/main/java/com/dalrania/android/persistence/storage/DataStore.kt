/*
 * Exposes the DataStorage internal operations in three shapes. Synchronous methods catch
 * exceptions, log them and fall back to null, an empty list or 0. Async variants run on the IO
 * scheduler, log errors and still pass them on to the subscriber; those that may produce nothing
 * wrap the result in Optional. The serializer is fetched once, at construction, from the provider
 * using the store name and storage type.
 */
package com.dalrania.android.persistence.storage

import androidx.sqlite.db.SupportSQLiteQuery
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.persistence.Config
import com.dalrania.android.persistence.DSEntry
import com.dalrania.android.persistence.serializer.DataStoreSerializer
import com.dalrania.android.persistence.serializer.SerializerProvider
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.Optional
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class DataStore<T : Serializable> (serializerProvider: SerializerProvider,
                                   config: Config<in T>,
                                   override val authManager: AuthManager,
                                   override val logger: VSLogger)
: DataStorage<T>() {

    /**
     * Unchecked cast from Config<in T> so the base class gets a Config<T>; generics are erased, so
     * nothing is verified at runtime.
     */
    override val config: Config<T> = config as Config<T>
    /**
     * The !! throws during construction if the config has no dataStorageType.
     */
    override val serializer: DataStoreSerializer = serializerProvider.getSerializer(config.name.storeName, this.config.dataStorageType!!)

    //region Internal Async Functions

    private fun <R> async(block: () -> R): Observable<R> =
        Observable.fromCallable(block)
        .doOnError(Consumer { logger.e(it) })
        .subscribeOn(Schedulers.io())

    /**
     * RxJava 2 streams cannot emit null, so a null result becomes Optional.None rather than an
     * error.
     */
    private fun <R> asyncOptional(block: () -> R?): Observable<Optional<R>> =
        Observable.fromCallable<Optional<R>> {
            val result: R? = block()
            if (result != null) Optional.Value(result) else Optional.None()
        }
        .doOnError(Consumer { logger.e(it) })
        .subscribeOn(Schedulers.io())

    //endregion

    //region Internal Logging Functions

    private fun <R> tryAndLogOnError(failMessage: String, block: () -> R): R? {
        // Only Exception is caught; the null returned here is what the public wrappers turn into
        // their defaults.
        return try {
            block()
        }
        catch(ex: Exception) {
            logger.e(ex, failMessage)
            null
        }
    }

    //endregion

    //region Base Storage Functions

    fun query(query: String): Observable<List<T>> = async { internalQuery(query) }

    fun query(query: SupportSQLiteQuery): Observable<List<T>> = async { internalQuery(query) }


    /**
     * No scheduler or error logging is added here, so the work runs on the subscribing thread and
     * the query result is discarded.
     */
    fun runQuery(query: String): Completable = Completable.fromCallable { internalQuery<Any>(query) }

    fun runQuery(query: SupportSQLiteQuery): Completable = Completable.fromCallable { internalQuery<Any>(query) }


    fun write(data: T): String? = tryAndLogOnError("Unable to write model") { internalWrite(data) }

    fun writeAsync(data: T): Observable<Optional<String>> = asyncOptional { internalWrite(data) }

    /**
     * An empty list comes back both on failure and when nothing was written.
     */
    fun writeAll(dataList: List<T>): List<String> = tryAndLogOnError("Unable to write model") { internalWriteAll(dataList) } ?: listOf()

    fun writeAllAsync(dataList: List<T>): Observable<List<String>> = async { internalWriteAll(dataList) }


    fun read(key: String): T? = tryAndLogOnError("Unable to read model for key: $key") { internalRead(key) }

    /**
     * Takes the first entry of getValidEntryList(), so which one counts as latest depends on that
     * list's order; null when it is empty or the read fails.
     */
    fun readLatest(): DSEntry<T>? = tryAndLogOnError("Unable to read latest model") { getValidEntryList().firstOrNull() }

    fun first(): T? = tryAndLogOnError("Unable to read first model") { internalReadAll().firstOrNull() }


    fun readAsync(key: String): Observable<Optional<T>> = asyncOptional { internalRead(key) }

    fun readLatestAsync(): Observable<Optional<DSEntry<T>>> = asyncOptional { getValidEntryList().firstOrNull() }

    fun firstAsync(): Observable<Optional<T>> = asyncOptional { internalReadAll().firstOrNull() }


    fun readAll(): List<T>? = tryAndLogOnError("Unable to read models") { internalReadAll() }

    fun readAllAsync(): Observable<List<T>> = async { internalReadAll() }

    /**
     * Returned as is, without the scheduler or logging the other async methods add.
     */
    fun readAllNotify(): Flowable<List<T>> = internalReadAllNotify()


    /**
     * 0 means either nothing matched or the delete threw.
     */
    fun deleteByKey (key: String): Int = tryAndLogOnError("Unable to delete model") { internalDelete(key) } ?: 0

    fun delete(data: T): Int = tryAndLogOnError("Unable to delete model") { internalDelete(data) } ?: 0

    fun deleteAll(): Int = tryAndLogOnError("Unable to delete model") { internalDeleteAll() } ?: 0


    fun deleteAsync(data: T): Observable<Int> = async { internalDelete(data) }

    fun deleteAsync (key: String): Observable<Int> = async { internalDelete(key) }

    fun deleteAllAsync(): Observable<Int> = async { internalDeleteAll() }

    //endregion
}
