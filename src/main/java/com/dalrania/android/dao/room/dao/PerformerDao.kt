/*
 * Room data-access object for the performer table that supplies SQL for each query BaseDao
 * declares, with Room generating the implementation at compile time. Lookups give null or an empty
 * list when nothing matches, and deletes return the number of rows removed.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query

import com.dalrania.model.entities.Performer

import io.reactivex.Flowable

@Dao
abstract class PerformerDao : BaseDao<Performer> {

    @Query("SELECT * FROM performer")
    abstract override fun getAll(): List<Performer>

    @Query("SELECT * FROM performer WHERE id = :id")
    abstract override fun getById(id: Long): Performer?

    @Query("SELECT * FROM performer WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<Performer>

    /**
     * Unlike getAllByIds, this Flowable does not read once: it emits the matching rows again
     * whenever the performer table changes.
     */
    @Query("SELECT * FROM performer WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<Performer>>

    @Query("DELETE FROM performer")
    abstract override fun deleteAll(): Int

    /**
     * Returns 0 when no performer has that id.
     */
    @Query("DELETE FROM performer WHERE id = :id")
    abstract override fun deleteById(id: Long): Int
}
