/*
 * Converts BarCodeType to and from the text of its barcodeFormat for Room storage, with DISABLED
 * as the fallback on read.
 */
package com.dalrania.android.dao.room.converters

import androidx.room.TypeConverter
import com.dalrania.model.entities.BarCodeType

class BarCodeTypeConverter {

    @TypeConverter
    fun toBarCodeType(value: String?): BarCodeType {
        // Each constant's interpolated barcodeFormat is compared with the stored text, so a null
        // or unmatched column reads back as DISABLED.
        return BarCodeType.values().firstOrNull {
            "${it.barcodeFormat}" == value
        } ?: BarCodeType.DISABLED
    }

    @TypeConverter
    fun toLong(date: BarCodeType?): String? {
        return "${date?.barcodeFormat}"
    }

}
