/*
 * Room DAO over the favorite_production table that implements BaseDao's abstract id-based selects
 * and deletes. Inserts and updates use BaseDao's replace-on-conflict methods.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalrania.android.dao.room.entities.FavoriteProduction
import io.reactivex.Flowable

@Dao
abstract class FavoriteProductionDao : BaseDao<FavoriteProduction> {

    @Query("SELECT * FROM favorite_production WHERE id = :id")
    abstract override fun getById(id: Long): FavoriteProduction?

    @Query("SELECT * FROM favorite_production")
    abstract override fun getAll(): List<FavoriteProduction>

    @Query("SELECT * FROM favorite_production WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<FavoriteProduction>

    /**
     * Re-emits the matching rows whenever favorite_production changes, so subscribers see later
     * inserts and deletes of these ids.
     */
    @Query("SELECT * FROM favorite_production WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<FavoriteProduction>>

    @Query("DELETE FROM favorite_production WHERE id = :id")
    abstract override fun deleteById(id: Long): Int

    /**
     * Removes every row and returns the count removed.
     */
    @Query("DELETE FROM favorite_production")
    abstract override fun deleteAll(): Int

}
