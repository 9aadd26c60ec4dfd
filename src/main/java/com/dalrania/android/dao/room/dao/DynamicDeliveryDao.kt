/*
 * Room DAO over the dynamic_delivery table, implementing BaseDao's abstract reads and deletes with
 * queries keyed on the id column. Inserts and updates are inherited from BaseDao's annotated
 * methods.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalrania.android.dao.room.entities.DynamicDelivery
import io.reactivex.Flowable

@Dao
abstract class DynamicDeliveryDao : BaseDao<DynamicDelivery> {

    @Query("SELECT * FROM dynamic_delivery WHERE id = :id")
    abstract override fun getById(id: Long): DynamicDelivery?

    @Query("SELECT * FROM dynamic_delivery")
    abstract override fun getAll(): List<DynamicDelivery>

    /**
     * An empty ids list matches no rows and yields an empty list.
     */
    @Query("SELECT * FROM dynamic_delivery WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<DynamicDelivery>

    @Query("SELECT * FROM dynamic_delivery WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<DynamicDelivery>>

    @Query("DELETE FROM dynamic_delivery WHERE id = :id")
    abstract override fun deleteById(id: Long): Int

    /**
     * Clears the whole table and returns the count of rows removed.
     */
    @Query("DELETE FROM dynamic_delivery")
    abstract override fun deleteAll(): Int

}
