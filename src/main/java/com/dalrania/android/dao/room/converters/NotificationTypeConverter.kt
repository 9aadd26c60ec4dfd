/*
 * Stores NotificationType as its integer id in a non-null column and resolves it back through
 * NotificationType.getById.
 */
package com.dalrania.android.dao.room.converters

import androidx.room.TypeConverter
import com.dalrania.model.entities.NotificationType

class NotificationTypeConverter {

    @TypeConverter
    fun toId(notificationType: NotificationType): Int {
        return notificationType.id
    }

    @TypeConverter
    fun toNotificationType(id: Int): NotificationType {
        // If getById returns null for an id, the !! throws NullPointerException and the row read
        // fails.
        return NotificationType.getById(id)!!
    }

}
