/*
 * Stores PrimaryTicketProvider as its integer id; reading returns the first constant with that id,
 * or null when the column is null or no constant matches.
 */
package com.dalrania.android.dao.room.converters

import androidx.room.TypeConverter
import com.dalrania.model.enums.PrimaryTicketProvider

class PrimaryTicketProviderConverter {

    @TypeConverter
    fun toId(type: PrimaryTicketProvider?): Int? {
        return type?.id
    }

    @TypeConverter
    fun toResultType(id: Int?): PrimaryTicketProvider? {
        return PrimaryTicketProvider.values().firstOrNull { it.id == id }
    }

}
