/*
 * Room data-access object for the region table that fills in the BaseDao reads and deletes. It
 * holds no logic beyond the SQL in its annotations.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query

import com.dalrania.model.entities.Region

import io.reactivex.Flowable

@Dao
abstract class RegionDao : BaseDao<Region> {

    @Query("SELECT * FROM region")
    abstract override fun getAll(): List<Region>

    @Query("SELECT * FROM region WHERE id = :id")
    abstract override fun getById(id: Long): Region?

    @Query("SELECT * FROM region WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<Region>

    /**
     * Emits again whenever the region table changes, unlike the one-shot getAllByIds above.
     */
    @Query("SELECT * FROM region WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<Region>>

    @Query("DELETE FROM region")
    abstract override fun deleteAll(): Int

    /**
     * Returns 0 for an unknown id.
     */
    @Query("DELETE FROM region WHERE id = :id")
    abstract override fun deleteById(id: Long): Int
}
