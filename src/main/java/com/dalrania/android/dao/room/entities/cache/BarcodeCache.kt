/*
 * Stores the barcodes of a cached order, one row per barcode with optional seat and PDF details,
 * tied to an OrderCache row by orderId. The companion holds this table's SQL, including a
 * selection of all barcodes of one order.
 */
package com.dalrania.android.dao.room.entities.cache

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dalrania.model.entities.BarCodeType
import java.io.Serializable

/**
 * Each orderId must exist in the orders table, and deleting that order deletes its barcodes. The
 * unique index forbids repeating a barCode within one order, though SQLite lets null barCodes
 * repeat.
 */
@Entity(
        tableName = BarcodeCache.TABLE_NAME,
        indices = [Index(value = ["orderId", "barCode"], unique = true)],
        foreignKeys = [
            ForeignKey(
                    entity = OrderCache::class, parentColumns = ["orderId"],
                    childColumns = ["orderId"], onDelete = ForeignKey.CASCADE)
        ])
data class BarcodeCache(
        @PrimaryKey(autoGenerate = true) var id: Long = 0,
        var orderId: Long = 0,
        var barCode: String? = null,
        var barCodeType: BarCodeType? = null,
        var row: String? = null,
        var seatNumber: Int? = null,
        var section: String? = null,
        var pdfLocation: String? = null
) : Serializable {

    companion object {
        const val TABLE_NAME = "barcode"
        const val QUERY_DELETE_ALL = "DELETE FROM $TABLE_NAME"
        const val QUERY_DELETE_BY_ID = "DELETE FROM $TABLE_NAME WHERE id = :id"
        const val QUERY_SELECT_ALL = "SELECT * FROM $TABLE_NAME"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM $TABLE_NAME WHERE id IN (:ids)"
        const val QUERY_SELECT_ALL_BY_ORDER_ID = "SELECT * FROM $TABLE_NAME WHERE orderId = :orderId"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM $TABLE_NAME WHERE id = :id"
    }
}
