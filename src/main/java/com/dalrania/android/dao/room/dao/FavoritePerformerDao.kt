/*
 * Room DAO over the favorite_performer table that fills in BaseDao's abstract id lookups, bulk
 * lookups and deletes. BaseDao's default getAllByIdsFlowableDistinct builds on the Flowable query
 * declared here.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalrania.android.dao.room.entities.FavoritePerformer
import io.reactivex.Flowable

@Dao
abstract class FavoritePerformerDao : BaseDao<FavoritePerformer> {

    @Query("SELECT * FROM favorite_performer WHERE id = :id")
    abstract override fun getById(id: Long): FavoritePerformer?

    @Query("SELECT * FROM favorite_performer")
    abstract override fun getAll(): List<FavoritePerformer>

    @Query("SELECT * FROM favorite_performer WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<FavoritePerformer>

    /**
     * Emits on every change to favorite_performer, even if the matching rows are unchanged; use
     * getAllByIdsFlowableDistinct to skip repeated equal lists.
     */
    @Query("SELECT * FROM favorite_performer WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<FavoritePerformer>>

    /**
     * The returned count is 0 when no row has this id.
     */
    @Query("DELETE FROM favorite_performer WHERE id = :id")
    abstract override fun deleteById(id: Long): Int

    @Query("DELETE FROM favorite_performer")
    abstract override fun deleteAll(): Int

}
