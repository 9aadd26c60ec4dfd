/*
 * Stores a Date as epoch milliseconds taken from Date.time and rebuilds it from them, keeping null
 * as null both ways.
 */
package com.dalrania.android.dao.room.converters

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {

    @TypeConverter
    fun toDate(date: Long?): Date? {
        return if (date == null) null else Date(date)
    }

    @TypeConverter
    fun toLong(date: Date?): Long? {
        return date?.time
    }

}
