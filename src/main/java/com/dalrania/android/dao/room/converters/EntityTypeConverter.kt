/*
 * Stores EntityType as its integer id and reads it back by scanning values(), returning null for a
 * null or unknown id.
 */
package com.dalrania.android.dao.room.converters

import androidx.room.TypeConverter
import com.dalrania.android.dao.room.entities.EntityType

class EntityTypeConverter {

    @TypeConverter
    fun toEntityType(id: Int?): EntityType? {
        return EntityType.values().firstOrNull { it.id == id }
    }

    @TypeConverter
    fun toId(type: EntityType?): Int? {
        return type?.id
    }

}
