/*
 * Room DAO over the notifications table, supplying the queries behind BaseDao's abstract lookups
 * and deletes by id. Writes come from BaseDao's annotated methods.
 */
package com.dalrania.android.dao.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalrania.android.dao.room.entities.Notification
import io.reactivex.Flowable

@Dao
abstract class NotificationDao : BaseDao<Notification> {

    @Query("SELECT * FROM notifications WHERE id = :id")
    abstract override fun getById(id: Long): Notification?

    @Query("SELECT * FROM notifications")
    abstract override fun getAll(): List<Notification>

    /**
     * An empty ids list matches nothing and returns an empty list.
     */
    @Query("SELECT * FROM notifications WHERE id in (:ids)")
    abstract override fun getAllByIds(ids: List<Long>): List<Notification>

    /**
     * Emits a fresh list whenever the notifications table changes.
     */
    @Query("SELECT * FROM notifications WHERE id in (:ids)")
    abstract override fun getAllByIdsFlowable(ids: List<Long>): Flowable<List<Notification>>

    @Query("DELETE FROM notifications WHERE id = :id")
    abstract override fun deleteById(id: Long): Int

    @Query("DELETE FROM notifications")
    abstract override fun deleteAll(): Int

}
