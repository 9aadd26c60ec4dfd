/*
 * Builds ten tables and three unique indexes for the step to version 5, with one private helper
 * per table, all called in sequence from migrate. Each table statement uses CREATE TABLE IF NOT
 * EXISTS, so a table that already exists is left as it is; the index statements have no such
 * guard. Tables keyed by a plain integer id take that id from the inserting code. Tables that
 * declare AUTOINCREMENT get ids that SQLite never reuses after a deletion.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionFourToFiveMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 4, 5) {

    /**
     * An order can own many barcode rows. With foreign keys enforced, inserting an orderId that is
     * absent from orders fails, and deleting an order removes its barcodes; updating
     * orders.orderId leaves them unchanged.
     */
    private fun createBarcodeTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `barcode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT"
                + " NOT NULL, `orderId` INTEGER NOT NULL, `barCode` TEXT, `barCodeType` TEXT,"
                + " `row` TEXT, `seatNumber` INTEGER,"
                + " `section` TEXT, `pdfLocation` TEXT, FOREIGN KEY(`orderId`) REFERENCES"
                + " `orders`(`orderId`) ON UPDATE NO ACTION ON DELETE CASCADE )")

        // Allows one barcode value per order. Inserting (orderId 7, barCode X) twice violates this
        // index, but rows with a NULL barCode never clash, because SQLite treats NULLs as
        // distinct. With no IF NOT EXISTS, this statement expects the index to be absent.
        database.execSQL("CREATE UNIQUE INDEX `index_barcode_orderId_barCode` ON"
                + " `barcode` (`orderId`, `barCode`)")
    }

    /**
     * Rows are unique per (entityId, name) pair, so the same entityId may appear under different
     * names. The timestamp and accountId columns are stored but not indexed.
     */
    private fun createDSEntryTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `ds_room_entry` (`id` INTEGER PRIMARY KEY"
                + " AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `entityId` INTEGER NOT NULL,"
                + " `timestamp` INTEGER NOT NULL, `accountId` INTEGER NOT NULL)"
        )

        database.execSQL(
                "CREATE UNIQUE INDEX `index_ds_room_entry_entityId_name` ON `ds_room_entry`"
                + " (`entityId`, `name`)"
        )
    }

    /**
     * A single wide table keyed by id. Every non-text column outside the content_ group is NOT
     * NULL with no default, so an insert must supply every flag and price. The text columns and
     * every content_ column are nullable, so a row can leave that whole group empty.
     */
    private fun createDynamicDeliveryTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `dynamic_delivery` (`id` INTEGER NOT NULL,"
                + " `description` TEXT, `shortDescription` TEXT, `cost` REAL NOT NULL,"
                + " `emailNotes` TEXT, `statusDescription` TEXT, `perTicket` INTEGER NOT NULL,"
                + " `perTicketPrice` REAL NOT NULL, `minPrice` REAL NOT NULL,"
                + " `maxPrice` REAL NOT NULL, `category` TEXT, `display` INTEGER NOT NULL,"
                + " `webActive` INTEGER NOT NULL, `specialDeliveryInstructions` INTEGER NOT NULL,"
                + " `upgradableShipping` INTEGER NOT NULL, `intraCanadian` INTEGER NOT NULL,"
                + " `electronic` INTEGER NOT NULL, `instantDownload` INTEGER NOT NULL,"
                + " `emailDelivery` INTEGER NOT NULL, `shipping` INTEGER NOT NULL,"
                + " `hardStock` INTEGER NOT NULL, `flashSeats` INTEGER NOT NULL,"
                + " `electronicTransfer` INTEGER NOT NULL, `carrierFedex` INTEGER NOT NULL,"
                + " `specialDelivery` INTEGER NOT NULL, `mobileEticket` INTEGER NOT NULL,"
                + " `printAtHome` INTEGER NOT NULL, `prepaidCardUPS` INTEGER NOT NULL,"
                + " `deliveryAtVenue` INTEGER NOT NULL, `pickupNearVenue` INTEGER NOT NULL,"
                + " `willCall` INTEGER NOT NULL, `content_id` INTEGER, `content_nativeIcon` TEXT,"
                + " `content_tip` TEXT, `content_description` TEXT, `content_tfsTip` TEXT,"
                + " `content_tfsDescription` TEXT, `content_escapedTip` TEXT,"
                + " `content_escapedDescription` TEXT,"
                + " `content_escapedTfsTip` TEXT, `content_escapedTfsDescription` TEXT,"
                + " PRIMARY KEY(`id`))"
        )
    }

    /**
     * Has the same column set as the separately created performer table, so a schema change to one
     * does not carry over to the other.
     */
    private fun createFavoritePerformerTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `favorite_performer` (`id` INTEGER NOT NULL,"
                + " `name` TEXT, `eventCount` INTEGER NOT NULL, `thumbnailImage` TEXT,"
                + " `vividPopularityRank` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }

    /**
     * All venue_ columns, including venue_regionId, are nullable, unlike regionId in
     * favorite_venue, so a production can be stored without venue data. Later steps add dateTbd,
     * timeTbd, imageUrl and venue_eventCount to this table.
     */
    private fun createFavoriteProductionTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `favorite_production`"
                + " (`id` INTEGER NOT NULL, `performerId` INTEGER NOT NULL,"
                + " `name` TEXT, `date` TEXT, `staticMapUrl` TEXT,"
                + " `svgMapUrl` TEXT, `jsonMapUrl` TEXT,"
                + " `venue_id` INTEGER, `venue_name` TEXT,"
                + " `venue_address1` TEXT, `venue_address2` TEXT,"
                + " `venue_postalCode` TEXT, `venue_phone` TEXT,"
                + " `venue_city` TEXT, `venue_regionCode` TEXT,"
                + " `venue_countryCode` TEXT, `venue_nativeImageUrl` TEXT,"
                + " `venue_genericNativeImageUrl` TEXT,"
                + " `venue_regionId` INTEGER, `event_category_name` TEXT,"
                + " PRIMARY KEY(`id`))"
        )
    }

    private fun createFavoriteVenueTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `favorite_venue` (`id` INTEGER NOT NULL, `name` TEXT,"
                + " `address1` TEXT, `address2` TEXT, `postalCode` TEXT, `phone` TEXT,"
                + " `city` TEXT, `regionCode` TEXT, `countryCode` TEXT, `nativeImageUrl` TEXT,"
                + " `genericNativeImageUrl` TEXT, `regionId` INTEGER NOT NULL,"
                + " PRIMARY KEY(`id`))"
        )
    }

    /**
     * orderId is the key that barcode rows reference. productionDate and expectedShipDate are
     * nullable integers, while the ticket count and both flags are required.
     */
    private fun createOrdersTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `orders` (`orderId` INTEGER NOT NULL,"
                + " `venueName` TEXT, `venueCity` TEXT,"
                + " `venueRegion` TEXT, `productionName` TEXT,"
                + " `productionId` INTEGER NOT NULL, `productionDate` INTEGER,"
                + " `ticketSection` TEXT, `ticketRow` TEXT,"
                + " `ticketQuantity` INTEGER NOT NULL,"
                + " `isMobileScanEnabled` INTEGER NOT NULL,"
                + " `isDownloadReady` INTEGER NOT NULL,"
                + " `expectedShipDate` INTEGER,"
                + " PRIMARY KEY(`orderId`))"
        )
    }

    private fun createPerformerTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `performer` (`id` INTEGER NOT NULL, `name` TEXT,"
                + " `eventCount` INTEGER NOT NULL, `thumbnailImage` TEXT,"
                + " `vividPopularityRank` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }

    /**
     * Unique on (itemId, resultType), so an item id can be saved once per result type; repeating
     * the same pair violates the index.
     */
    private fun createRecentSearchItemTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `recent_search_item` (`id` INTEGER PRIMARY KEY"
                + " AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `resultType` INTEGER NOT NULL,"
                + " `itemId` INTEGER NOT NULL, `eventDate` INTEGER)"
        )

        database.execSQL(
                "CREATE UNIQUE INDEX `index_recent_search_item_itemId_resultType` ON"
                + " `recent_search_item` (`itemId`, `resultType`)"
        )
    }

    private fun createRegionTable(database: SupportSQLiteDatabase) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `region` (`id` INTEGER NOT NULL, `name` TEXT,"
                + " `listName` TEXT, `latitude` REAL NOT NULL,"
                + " `longitude` REAL NOT NULL, PRIMARY KEY(`id`))"
        )
    }

    /**
     * orders is created before barcode, whose foreign key names it. No other ordering dependency
     * appears in this SQL.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.apply {
            createDSEntryTable(this)
            createRecentSearchItemTable(this)
            createRegionTable(this)
            createDynamicDeliveryTable(this)
            createPerformerTable(this)
            createOrdersTable(this)
            createBarcodeTable(this)
            createFavoritePerformerTable(this)
            createFavoriteProductionTable(this)
            createFavoriteVenueTable(this)
        }
    }
}
