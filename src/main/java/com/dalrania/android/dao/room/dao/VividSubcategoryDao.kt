/*
 * Room data-access object that stores VividSubcategory rows in a table named subcategory and
 * implements the BaseDao queries against it. Any change to the table name must be made in every
 * query here.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query

import com.dalrania.model.entities.VividSubcategory

import io.reactivex.Flowable

@Dao
abstract class VividSubcategoryDao : BaseDao<VividSubcategory> {

    /**
     * Returns an empty list when the table is empty.
     */
    @Query("SELECT * FROM subcategory")
    abstract override fun getAll(): List<VividSubcategory>

    @Query("SELECT * FROM subcategory WHERE id = :id")
    abstract override fun getById(id: Long): VividSubcategory?

    @Query("SELECT * FROM subcategory WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<VividSubcategory>

    /**
     * Emits the matching rows again each time the subcategory table changes.
     */
    @Query("SELECT * FROM subcategory WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<VividSubcategory>>

    @Query("DELETE FROM subcategory")
    abstract override fun deleteAll(): Int

    @Query("DELETE FROM subcategory WHERE id = :id")
    abstract override fun deleteById(id: Long): Int

}
