package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.Flowable

/**
 * Common operations to be implemented by all entity specific DAOs, interacting directly with Room
 */
@Dao
interface BaseDao<T> {

    /**
     * Select all rows for this entity.
     *
     * @return List. All the elements for this entity type.
     */
    fun getAll(): List<T>

    /**
     * Select row by item id.
     *
     * @return Entity. The entity that has the provided [id] if found or null otherwise.
     */
    fun getById(id: Long): T?

    /**
     * Select all rows by a list of ids.
     *
     * @return List. A list of all found Entities with the requested ids or an empty list if none match.
     */
    fun getAllByIds(ids: List<Long>): List<T>

    /**
     * Select all rows by a list of ids returning a Flowable. When inserts / updates / deletions occur on the matching
     * row id's the Flowable will emit an updated result set.
     *
     * @param ids A list of ID's to fetch the entity for.
     *
     * @return Flowable. A Flowable that will emit an updated result set when the data changes.
     */
    fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<T>>

    /**
     * Select all rows by a list of ids returning a Flowable. When inserts / updates / deletions occur on the matching
     * row id's the Flowable will emit an updated result set. This flowable result set has `.distinctUntilChanged()` added
     * on, so that only new emissions will be passed along to observers.
     *
     * @param ids A list of ID's to fetch the entity for.
     *
     * @return Flowable. A Flowable that will emit an updated result set when the data changes.
     */
    fun getAllByIdsFlowableDistinct(ids: List<Long>): Flowable<List<T>> {
        // Room re-runs the query after any write to the table, so equal lists often arrive again.
        // distinctUntilChanged compares each list with the one before using equals, so it drops
        // only consecutive repeats.
        return getAllByIdsFlowable(ids)
                .distinctUntilChanged()
    }

    /**
     * Execute a raw Sql [query] on Room.
     *
     * @return List. All the elements returned by the query.
     */
    @RawQuery
    fun query(query: SupportSQLiteQuery): List<T>

    /**
     * Insert and replace (on conflict) the [entity]
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T): Long

    /**
     * Insert and replace (on conflict) the [entities]
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entities: T): Array<Long>

    /**
     * Insert the [entities] and return the row id of the inserted entiites. Replace the entity if it already exists.
     *
     * @param entities The entities to insert
     *
     * @return Array<Long>: an array of the new row ids of the inserted items
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: List<T>): Array<Long>

    /**
     * Update and replace (on conflict) the [entity] if it exists.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entity: T): Int

    /**
     * Update and replace (on conflict) the [entities] if they exist.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg entities: T): Int

    /**
     * Delete the [entity] object.
     */
    @Delete
    fun delete(entity: T): Int

    /**
     * Delete the [entities] objects.
     */
    @Delete
    fun delete(vararg entities: T): Int

    /**
     * Delete the entity that matches the requested [id] if it exists.
     */
    fun deleteById(id: Long): Int

    /**
     * Deletes all rows from this entity from the db
     */
    fun deleteAll(): Int
}
