package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalrania.android.dao.room.entities.DSRoomEntry
import io.reactivex.Flowable

/**
 * Rows are keyed by id. One entityId can appear under several names, so an entry is found by the
 * pair of entityId and name.
 */
@Dao
abstract class DSRoomEntryDao : BaseDao<DSRoomEntry> {

    @Query("SELECT * FROM ds_room_entry WHERE id = :id")
    abstract override fun getById(id: Long): DSRoomEntry?

    @Query("SELECT * FROM ds_room_entry WHERE entityId = :id AND name = :name")
    abstract fun get(id: Long, name: String): DSRoomEntry?

    /**
     * Select all rows that match the requested [name] in the DsRoomEntry table.
     *
     * @param name: String. Match against the [DSRoomEntry.name] field so we can categorize different types of data with
     *      this class.
     *
     * @return List<DSRoomEntry>. All [DSRoomEntry] items with a [DSRoomEntry.name] that matches the one passed in.
     */
    @Query("SELECT * FROM ds_room_entry WHERE name = :name ORDER BY entityId")
    abstract fun getAllByName(name: String): List<DSRoomEntry>

    /**
     * This method is protected, so callers use getAllByNameFlowableDistinct, which maps the error
     * and drops repeats. Ordering by entityId keeps equal content in equal order, so equals can
     * match it.
     */
    @Query("SELECT * FROM ds_room_entry WHERE name = :name ORDER BY entityId")
    abstract protected fun getAllByNameFlowable(name: String): Flowable<List<DSRoomEntry>>

    /**
     * The newest timestamp comes first here, unlike the name queries, which order by entityId.
     */
    @Query("SELECT * FROM ds_room_entry ORDER BY timestamp DESC")
    abstract override fun getAll(): List<DSRoomEntry>

    @Query("SELECT * FROM ds_room_entry WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<DSRoomEntry>

    @Query("SELECT * FROM ds_room_entry WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<DSRoomEntry>>

    /**
     * Get the count of all rows that match the requested [name] in the DsRoomEntry table.
     *
     * @param name: String. Match against the [DSRoomEntry.name] field so we can categorize different types of data with
     *      this class.
     *
     * @return Int. The number of [DSRoomEntry] items with a [DSRoomEntry.name] that matches the one passed in.
     */
    @Query("SELECT count(*) FROM ds_room_entry WHERE name = :name")
    abstract fun count(name: String): Int

    /**
     * Select all [DSRoomEntry] entities with the passed in [name] value (as matched against the [DSRoomEntry.name]
     * field. This return a Flowable - when any items are added or deleted from the result set this Flowable will
     * emit a new list of items. A NullPointerException about RxRoom's Optional value is mapped to an empty list.
     *
     * @param name: String. This is the 'name' field of a [DSRoomEntry] (basically the table) that the [DSRoomEntryDao]
     * queries against.
     *
     * @return Flowable<List<DSRoomEntry>>. A Flowable that will emit a new list anytime there's a change in the
     *      data of the [DSRoomEntry] entities that match the requested [name].
     */
    fun getAllByNameFlowableDistinct(name: String): Flowable<List<DSRoomEntry>> {
        // onErrorReturn emits the fallback list and then completes, so the stream stops updating
        // after that.
        return getAllByNameFlowable(name).onErrorReturn {
            // Only a NullPointerException whose message names this field is mapped. Every other
            // error still reaches the subscriber.
            if (it is NullPointerException && it.message?.contains("RxRoom\$Optional.mValue") == true) {
                emptyList()
            } else {
                // Throwing inside onErrorReturn sends this error downstream in place of a
                // fallback.
                throw it
            }
        }.distinctUntilChanged()
    }

    /**
     * Delete the row that matches the requested [id] and [name]. Since the [DSRoomEntry] can have the same [DSRoomEntry.entityId]
     * for different tables, we need to satisfy both [id] and [name] for the row to be deleted from the db.
     *
     * @param id: Long. The entityId to match against.
     * @param name: String. The name to match against.
     *
     * @return Int. #Entities deleted.
     */
    @Query("DELETE FROM ds_room_entry WHERE entityId = :id AND name = :name")
    abstract fun delete(id: Long, name: String): Int

    /**
     * Performs a similar function to [delete] but for all items that match the [name] value to enable quickly
     * clearing out a table.
     *
     * @param name: String. The name to match against.
     *
     * @return Int. #Entities deleted.
     */
    @Query("DELETE FROM ds_room_entry WHERE name = :name")
    abstract fun deleteAll(name: String): Int

    /**
     * Matches the row id, not entityId. Use delete(id, name) to delete by entityId.
     */
    @Query("DELETE FROM ds_room_entry WHERE id = :id")
    abstract override fun deleteById(id: Long): Int

    /**
     * Clears the rows for every name. deleteAll(name) clears just one name.
     */
    @Query("DELETE FROM ds_room_entry")
    abstract override fun deleteAll(): Int

}
