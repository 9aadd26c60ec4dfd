package com.dalrania.android.dao.room.converters

import androidx.room.TypeConverter
import com.dalrania.model.entities.PromoAmountType
import unnamed.MoneyFormatter

/**
 * Writes the type's string form and reads it back by constant name.
 */
class PromoAmountTypeConverter {

    /**
     * A null type is written as NULL, which reads back as UNKNOWN.
     */
    @TypeConverter
    fun toAmountTypeString(type: PromoAmountType?): String? {
        return type?.name
    }

    @TypeConverter
    fun toPromoAmountType(value: String?): PromoAmountType {
        // When isPresent is false, the result is UNKNOWN and valueOf is never called.
        return if(MoneyFormatter.isPresent(value)) {
            // valueOf needs an exact constant name and throws IllegalArgumentException for any
            // other text.
            PromoAmountType.valueOf(value!!)
        }else{
            PromoAmountType.UNKNOWN
        }
    }

}
