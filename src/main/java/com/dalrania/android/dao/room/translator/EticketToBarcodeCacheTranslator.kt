/*
 * Converts an `Eticket` to and from its barcode cache row, copying the same six fields each way;
 * null maps to null in both directions.
 */
package com.dalrania.android.dao.room.translator

import com.dalrania.android.dao.AbstractTranslator
import com.dalrania.android.dao.room.entities.cache.BarcodeCache
import com.dalrania.model.entities.Eticket

import javax.inject.Inject

class EticketToBarcodeCacheTranslator @Inject constructor() : AbstractTranslator<Eticket?, BarcodeCache?>() {

    /**
     * Only orderId, row, section, barcode, barcode type and seat number are cached; any other
     * ticket fields are dropped.
     */
    override fun from(eticket: Eticket?): BarcodeCache? {
        if (eticket != null) {
            val orderId = eticket.orderId
            val row = eticket.row
            val section = eticket.section
            val barCode = eticket.barCode
            val barCodeType = eticket.barCodeType
            val seatNumber = eticket.seatNumber
            return BarcodeCache(
                    orderId = orderId,
                    barCode = barCode,
                    barCodeType = barCodeType,
                    row = row,
                    seatNumber = seatNumber,
                    section = section)
        }
        // A null ticket yields no cache row, so callers must handle a null result.
        return null
    }

    override fun to(cache: BarcodeCache?): Eticket? {
        if (cache != null) {
            // Fields that are not copied below keep whatever `Eticket()` gives them, so a round
            // trip loses them.
            val eticket = Eticket()

            eticket.orderId = cache.orderId
            eticket.row = cache.row
            eticket.section = cache.section
            eticket.barCode = cache.barCode
            eticket.barCodeType = cache.barCodeType
            eticket.seatNumber = cache.seatNumber
            return eticket
        }
        return null
    }
}
