package com.dalrania.android.persistence.serializer

import androidx.sqlite.db.SupportSQLiteQuery
import com.dalrania.android.persistence.DSEntry
import io.reactivex.Flowable
import java.io.Serializable

/**
 * Provides an abstraction between the persistence medium and the DataStore API. This class can be
 * implemented by clients to leverage any medium for persistence including KeyValue, Disk, or Memory
 */
interface DataStoreSerializer {

    /**
     * Returns whether or not the serializer supports notifications on data changes
     */
    val supportsNotify: Boolean

    /**
     * Reads and returns a [String] [DSEntry] based on the storage key or `null` if nothing found.
     * @param key The unique identifier for the data.
     *
     * @return A `DSEntry<T>` containing all metadata and payload or `null` if no data
     * was found for the given key.
     */
    fun <T : Serializable> read(key: String): DSEntry<T>?

    /**
     * Queries a database for the corresponding class that matches the query predicate.
     * The [DataStoreSerializer] searches for all matching objects based on the query predicate and
     * returns a List<[S]>
     *
     * @param query The SQL query statement given by the class implementing [DataStoreSerializer] used for querying for all objects.
     *
     * @return A `List<[S]>` of the objects matching the query
     */
    fun <S> query(query: String): List<S> {
        // The default always throws; serializers that support string queries must override this.
        throw NotImplementedError("Query not supported by this serializer - $this")
    }

    /**
     * Queries a database for the corresponding class that matches the query predicate.
     * The [DataStoreSerializer] searches for all matching objects based on the query predicate and
     * returns a List<[S]>
     *
     * @param query The SQL query statement used for querying for all objects.
     *
     * @return A `List<[S]>` of the objects matching the query
     */
    fun <S> query(query: SupportSQLiteQuery): List<S> {
        // The default always throws; serializers that support SupportSQLiteQuery must override
        // this.
        throw NotImplementedError("Query not supported by this serializer - $this")
    }

    /**
     * Reads and returns every [DSEntry] in the store.
     *
     * @return A `List<DSEntry<T>>` containing all metadata and payloads, empty if nothing is stored
     */
    fun <T : Serializable> readAll(): List<DSEntry<T>>

    /**
     * Attempts to persist the given value for
     * persisting/updating the given value to the store.
     * @param key The unique identifier for the data.
     * @return A `String` identifier from the serializer medium or `null` if the
     * write failed
     */
    fun <T : Serializable> write(key: String, entry: DSEntry<out T>): String?

    /**
     * Attempts to persist the given values for
     * persisting/updating the given values to a database.
     * @param entries The entries to persist, keyed by their unique identifier.
     * @return A `List<String>` of identifiers from the serializer medium for the entries
     * that were written successfully
     */
    fun <T : Serializable> writeAll(entries: Map<String, DSEntry<out T>>): List<String> {
        // Writes run one at a time in map iteration order. A null id from write is skipped, so the
        // result can be shorter than entries and does not say which keys failed. If write throws,
        // the loop stops and earlier entries stay stored.
        return ArrayList<String>().also { list ->
            entries.forEach {
                write(it.key, it.value)?.let { succKey -> list.add(succKey) }
            }
        }
    }

    /**
     * Removes the data from the database for the given key if a match exists.
     * @param key The unique identifier for the data.
     * @return An `Integer` representing the number of entries removed from the
     * persistence medium
     */
    fun <T : Serializable> delete(key: String): Int

    /**
     * Removes all data from the persistence medium.
     * @return An `Integer` representing the number of entries removed from the
     * persistence medium
     */
    fun <T : Serializable> deleteAll(): Int

    /**
     * Waits for any changes to the entries in persistence and returns a copy of the [List] of
     * [DSEntry] everytime changes occur
     * @return A [Flowable] representing the List<[DSEntry]<T>>
     */
    fun <T : Serializable> readAllNotify() : Flowable<List<DSEntry<T>>> {
        // The default always throws, so check supportsNotify before calling this.
        throw NotImplementedError("TODO Need to implement notification system for serializer")
    }
}
