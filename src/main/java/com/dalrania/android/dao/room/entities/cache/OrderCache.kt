package com.dalrania.android.dao.room.entities.cache

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

@Entity(tableName = OrderCache.TABLE_NAME)
open class OrderCache(
        @PrimaryKey var orderId: Long = 0,
        var venueName: String? = null,
        var venueCity: String? = null,
        var venueRegion: String? = null,
        var productionName: String? = null,
        var productionId: Long = 0,
        var productionDate: Date? = null,
        var ticketSection: String? = null,
        var ticketRow: String? = null,
        var ticketQuantity: Int = 0,
        var isMobileScanEnabled: Boolean = false,
        var isDownloadReady: Boolean = false,
        var expectedShipDate: Date? = null
) : Serializable {

    companion object {
        const val TABLE_NAME = "orders"
        const val QUERY_DELETE_ALL = "DELETE FROM $TABLE_NAME"
        const val QUERY_DELETE_BY_ORDER_ID = "DELETE FROM $TABLE_NAME WHERE orderId = :id"
        /**
         * productionDate holds epoch milliseconds, so it is compared with now in milliseconds. Rows
         * with a null productionDate are never deleted, because NULL < x is never true. Deleted
         * orders also remove their barcode rows through the cascade.
         */
        const val QUERY_DELETE_EXPIRED_ORDERS = "DELETE FROM $TABLE_NAME WHERE productionDate < strftime('%s', 'now') * 1000"
        const val QUERY_SELECT_ALL = "SELECT * FROM $TABLE_NAME"
        /**
         * Returns whole rows, not just the ids.
         */
        const val QUERY_SELECT_ALL_ORDER_IDS = "SELECT * FROM $TABLE_NAME WHERE orderId IN (:ids)"
        const val QUERY_SELECT_BY_ORDER_ID = "SELECT * FROM $TABLE_NAME WHERE orderId = :id"
    }
}
