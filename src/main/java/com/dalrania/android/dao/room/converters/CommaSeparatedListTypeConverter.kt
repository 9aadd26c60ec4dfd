/*
 * Stores a list of Longs as one comma-joined text column and parses that text back into a list,
 * passing null through unchanged in both directions.
 */
package com.dalrania.android.dao.room.converters

import androidx.room.TypeConverter

class CommaSeparatedListTypeConverter {

    @TypeConverter
    fun intListToString(intList: List<Long>?): String? {
        return intList?.joinToString(",") { it.toString() }
    }

    @TypeConverter
    fun stringToIntList(string: String?): List<Long>? {
        // Pieces are trimmed and blank ones dropped, so "1, 2,,3" reads as [1, 2, 3] and an empty
        // string reads as an empty list; a non-numeric piece makes toLong throw
        // NumberFormatException.
        return string?.split(",")
                ?.filterNot { it.trim().isBlank() }
                ?.map { it.trim().toLong() }
    }

}
