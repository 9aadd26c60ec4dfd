/*
 * Stores RecentSearchItem.ResultType as its integer id and reads it back by scanning values(),
 * giving null for a null or unmatched id.
 */
package com.dalrania.android.dao.room.converters

import androidx.room.TypeConverter
import com.dalrania.android.dao.room.entities.RecentSearchItem

class ResultTypeConverter {

    @TypeConverter
    fun toId(type: RecentSearchItem.ResultType?): Int? {
        return type?.id
    }

    @TypeConverter
    fun toResultType(id: Int?): RecentSearchItem.ResultType? {
        return RecentSearchItem.ResultType.values().firstOrNull { it.id == id }
    }

}
