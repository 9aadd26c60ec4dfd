/*
 * Creates each table in TABLES inside one database file the first time it is opened, using every
 * DbRecord's createStatement. onUpgrade does nothing.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Opens the AXS database that AXSContentProvider serves, creating its tables on first use. */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    /**
     * Each read returns writableDatabase, which opens or creates the file and runs onCreate on
     * first use.
     */
    val database: SQLiteDatabase
        get() = writableDatabase

    override fun onCreate(db: SQLiteDatabase) {
        TABLES.forEach { db.execSQL(it.createStatement) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val NAME = "axs.db"
        private const val VERSION = 1

        private val TABLES = listOf(
            OrderTable, ProductTable, TicketTable, EventTable, VenueTable,
            FlashSeatsOrderTable, FlashSeatsTicketTable, FlashSeatsEventTable,
            FlashSeatsListingTable, FlashSeatsOfferTable
        )
    }
}
