/*
 * Room DAO over the barcode table that supplies the id-based queries BaseDao leaves abstract, plus
 * a lookup of all barcodes sharing one orderId. Inserts, updates and deletes of whole objects come
 * from BaseDao's annotated methods, so Room generates the implementation from both sets.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalrania.android.dao.room.entities.cache.BarcodeCache
import io.reactivex.Flowable

@Dao
abstract class BarcodeCacheDao : BaseDao<BarcodeCache> {

    @Query("SELECT * FROM barcode WHERE id = :id")
    abstract override fun getById(id: Long): BarcodeCache?

    @Query("SELECT * FROM barcode WHERE orderId = :orderId")
    abstract fun getBarcodesForOrder(orderId: Long): List<BarcodeCache>

    @Query("SELECT * FROM barcode")
    abstract override fun getAll(): List<BarcodeCache>

    @Query("SELECT * FROM barcode WHERE id IN (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<BarcodeCache>

    /**
     * Room re-runs this query and emits a new list each time the barcode table changes; BaseDao's
     * distinct variant drops repeated equal lists.
     */
    @Query("SELECT * FROM barcode WHERE id IN (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<BarcodeCache>>

    /**
     * Returns how many rows were deleted, 0 when no row has that id.
     */
    @Query("DELETE FROM barcode WHERE id = :id")
    abstract override fun deleteById(id: Long): Int

    @Query("DELETE FROM barcode")
    abstract override fun deleteAll(): Int

}
