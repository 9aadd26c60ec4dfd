/*
 * Room data-access object for the recent_search_item table that implements the BaseDao queries.
 * Reads come as plain lists or as a Flowable, and deletes return a row count so callers can tell
 * whether anything was removed.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query

import com.dalrania.android.dao.room.entities.RecentSearchItem

import io.reactivex.Flowable

@Dao
abstract class RecentSearchItemDao : BaseDao<RecentSearchItem> {

    @Query("SELECT * FROM recent_search_item")
    abstract override fun getAll(): List<RecentSearchItem>

    @Query("SELECT * FROM recent_search_item WHERE id = :id")
    abstract override fun getById(id: Long): RecentSearchItem?

    @Query("SELECT * FROM recent_search_item WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<RecentSearchItem>

    /**
     * Emits the matching rows again each time recent_search_item changes, so an observer stays
     * current without polling.
     */
    @Query("SELECT * FROM recent_search_item WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<RecentSearchItem>>

    /**
     * Clears every stored recent search and returns how many rows were dropped.
     */
    @Query("DELETE FROM recent_search_item")
    abstract override fun deleteAll(): Int

    /**
     * Gives 0 if the id is not present.
     */
    @Query("DELETE FROM recent_search_item WHERE id = :id")
    abstract override fun deleteById(id: Long): Int
}
