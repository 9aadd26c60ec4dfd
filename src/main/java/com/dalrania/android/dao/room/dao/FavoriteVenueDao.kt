/*
 * Room DAO over the favorite_venue table that provides the concrete queries behind BaseDao's id
 * lookups, list lookups and deletes. Writes come from BaseDao's annotated insert, update and
 * delete methods.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalrania.android.dao.room.entities.FavoriteVenue
import io.reactivex.Flowable

@Dao
abstract class FavoriteVenueDao : BaseDao<FavoriteVenue> {

    @Query("SELECT * FROM favorite_venue WHERE id = :id")
    abstract override fun getById(id: Long): FavoriteVenue?

    @Query("SELECT * FROM favorite_venue")
    abstract override fun getAll(): List<FavoriteVenue>

    @Query("SELECT * FROM favorite_venue WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<FavoriteVenue>

    /**
     * Room re-queries and emits a new list whenever favorite_venue changes.
     */
    @Query("SELECT * FROM favorite_venue WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<FavoriteVenue>>

    /**
     * Returns 0 when no row has this id.
     */
    @Query("DELETE FROM favorite_venue WHERE id = :id")
    abstract override fun deleteById(id: Long): Int

    @Query("DELETE FROM favorite_venue")
    abstract override fun deleteAll(): Int

}
