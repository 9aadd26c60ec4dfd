/*
 * Stores serializable entities through a Room DAO and pairs each one with a DSRoomEntry row tagged
 * with this store's name, which holds its timestamp and account id. Writes insert the entity first
 * and use its new row id for the paired row. Reads load the rows by name, fetch the entities by id
 * in pages and join the two through DataTranslator.
 */
package com.dalrania.android.persistence.serializer

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.dalrania.android.dao.room.RoomDatabase
import com.dalrania.android.dao.room.dao.BaseDao
import com.dalrania.android.dao.room.dao.DSRoomEntryDao
import com.dalrania.android.dao.room.entities.DSRoomEntry
import com.dalrania.android.persistence.DSEntry
import io.reactivex.Flowable
import java.io.Serializable

/**
 * Keys are entity row ids written as decimal strings. getId must return the same id the DAO
 * assigns, so entries and entities can be matched.
 */
class RoomSerializer(private val getId: (o: Serializable) -> Long?,
                     private val name: String,
                     private val dao: BaseDao<*>,
                     private val roomDatabase: RoomDatabase) : DataStoreSerializer {
    override val supportsNotify: Boolean
        get() = true

    companion object {
        /**
         * Caps the ids passed to one getAllByIds call, which matches SQLite's long-standing
         * default limit on bound parameters.
         */
        const val SQLITE_MAX_VARIABLE_NUMBER = 999
    }

    private val dsEntryDao: DSRoomEntryDao
        get() = roomDatabase.dsRoomEntryDao()

    private fun <T : Serializable> getEntitiesFromEntries(entries: List<DSRoomEntry>, entities: List<T>): List<DSEntry<T>> {
        val translator = DataTranslator<T>()
        return entries.mapNotNull { entry ->
            entities.firstOrNull { entity -> getId(entity) == entry.entityId }?.let {
                translator.to(entry, it)
            } ?: dsEntryDao.delete(entry).let { null }
        }
    }

    private fun getPaginatedItemsWithIds(entries: List<DSRoomEntry>): List<Pair<List<DSRoomEntry>, List<Long>>> {
        // Splits the entries into pages of at most SQLITE_MAX_VARIABLE_NUMBER ids each
        val ids = entries.map { it.entityId }
        // For 2000 ids this gives 3 buckets and remainder 2, so the pages are 0-999, 999-1998 and
        // 1998-2000. A size that is zero or divisible by 999 ends with an empty page.
        val buckets = ids.size / SQLITE_MAX_VARIABLE_NUMBER + 1
        val remainder = ids.size % SQLITE_MAX_VARIABLE_NUMBER
        val paginatedIds = mutableListOf<Pair<List<DSRoomEntry>, List<Long>>>()
        (0 until buckets).forEach { bucket ->
            val offset = bucket * SQLITE_MAX_VARIABLE_NUMBER
            val end = offset + if (bucket < buckets - 1) SQLITE_MAX_VARIABLE_NUMBER else remainder
            paginatedIds += entries.subList(offset, end) to ids.subList(offset, end)
        }
        return paginatedIds
    }

    override fun <T : Serializable> delete(key: String): Int {
        var itemsDeleted = 0
        roomDatabase.runInTransaction(Runnable {
            // Both deletes run in one transaction, and the summed count is halved below. The
            // result is 1 only when both the entity and its entry row were removed; if only one
            // was removed, integer division gives 0.
            itemsDeleted += (dao as BaseDao<T>).deleteById(key.toLong())
            itemsDeleted += dsEntryDao.delete(key.toLong(), name)
        })
        return itemsDeleted / 2
    }

    override fun <T : Serializable> deleteAll(): Int {
        (dao as BaseDao<T>).deleteAll()
        return dsEntryDao.deleteAll(name)
    }

    /**
     * A result that is not a List yields an empty list instead of a failure.
     */
    override fun <S> query(query: SupportSQLiteQuery): List<S> = (dao.query(query) as? List<S>).orEmpty()

    override fun <T : Serializable> read(key: String): DSEntry<T>? {
        val id = key.toLong()
        return dao.getById(id)?.let {
            DataTranslator<T>().to(
                    dsEntryDao.get(id, name) ?: return null,
                    it as T)
        }
    }

    override fun <T : Serializable> readAll(): List<DSEntry<T>> {
        val dsEntries = dsEntryDao.getAllByName(name)
        val entities = getPaginatedItemsWithIds(dsEntries).map {
            dao.getAllByIds(it.second) as List<T>
        }
        return getEntitiesFromEntries(
                entries = dsEntries,
                entities = entities.flatten()
        )
    }

    override fun <T : Serializable> readAllNotify(): Flowable<List<DSEntry<T>>> {
        return dsEntryDao.getAllByNameFlowableDistinct(name)
                .switchMap { entries ->
                    Flowable.fromIterable(getPaginatedItemsWithIds(entries))
                            .flatMap { pair -> dao.getAllByIdsFlowableDistinct(pair.second).map { pair.first to it } }
                }
                .map { getEntitiesFromEntries(it.first, it.second as List<T>) }
    }

    override fun <T : Serializable> write(key: String, entry: DSEntry<out T>): String? {
        var result: Long? = null
        roomDatabase.runInTransaction(Runnable {
            val translator = DataTranslator<T>()
            // The entity's returned row id becomes the entry's entityId and is also the key
            // returned to the caller.
            val insert = (dao as BaseDao<T>).insert(entry.data)
            roomDatabase.dsRoomEntryDao().insert(translator.from(name, entry, insert))
            result = insert
        })
        return result?.toString()
    }

    override fun <T : Serializable> writeAll(entries: Map<String, DSEntry<out T>>): List<String> {
        var insertedIds: Array<Long> = emptyArray()
        roomDatabase.runInTransaction(Runnable {
            insertedIds = (dao as BaseDao<T>).insert(entries.values.map { it.data })
            val translator = DataTranslator<T>()
            // Entries are paired with ids by position in the map's iteration order, and only as
            // many entries as there are returned ids.
            val newEntries = entries.values.filterIndexed { index, _ -> index < insertedIds.size }
            roomDatabase.dsRoomEntryDao().insert(
                    newEntries.mapIndexed { index, newEntry -> translator.from(name, newEntry, insertedIds[index]) }
            )
        })
        return insertedIds.map { it.toString() }
    }

    override fun <S> query(query: String) = (dao.query(SimpleSQLiteQuery(query)) as? List<S>).orEmpty()

    inner class DataTranslator<T> {
        fun from(name: String, dsEntry: DSEntry<out T>, roomId: Long) =
                DSRoomEntry(name, roomId, dsEntry.timestamp, dsEntry.accountId)

        fun to(dataEntry: DSRoomEntry, dbEntity: T) =
                DSEntry(
                        dbEntity,
                        dataEntry.timestamp,
                        dataEntry.accountId
                )
    }
}
