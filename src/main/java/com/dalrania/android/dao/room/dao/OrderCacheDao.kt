/*
 * Room DAO over the orders table, where BaseDao's id parameters are matched against the orderId
 * column rather than an id column. It adds a purge of orders whose productionDate has passed,
 * where strftime('%s','now') gives the current time in seconds and is scaled by 1000 to compare in
 * milliseconds, so 1,000 seconds becomes a cutoff of 1,000,000.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalrania.android.dao.room.entities.cache.OrderCache
import io.reactivex.Flowable

@Dao
abstract class OrderCacheDao : BaseDao<OrderCache> {

    @Query("SELECT * FROM orders WHERE orderId = :id")
    abstract override fun getById(id: Long): OrderCache?

    /**
     * Deletes all orders from the db that have a productionDate BEFORE the current time.
     *
     * @return Int: the number of rows deleted.
     */
    @Query("DELETE FROM orders WHERE productionDate < strftime('%s', 'now') * 1000")
    abstract fun deleteExpiredOrders(): Int

    @Query("SELECT * FROM orders")
    abstract override fun getAll(): List<OrderCache>

    /**
     * Ids here are order ids, matched against orderId.
     */
    @Query("SELECT * FROM orders WHERE orderId IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<OrderCache>

    /**
     * Emits a new list whenever the orders table changes, including after deleteExpiredOrders
     * removes rows.
     */
    @Query("SELECT * FROM orders WHERE orderId IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<OrderCache>>

    /**
     * Deletes by orderId and returns 0 when no order has that id.
     */
    @Query("DELETE FROM orders WHERE orderId = :id")
    abstract override fun deleteById(id: Long): Int

    @Query("DELETE FROM orders")
    abstract override fun deleteAll(): Int

}
