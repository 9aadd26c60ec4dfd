/*
 * Upgrades the schema from 3 to 4 by adding four `promo` columns: three non-null ones that default
 * to 0, and a text column `validEventIds`.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionThreeToFourMigration(logger: VSLogger = VSLogger()) : BaseMigration(logger, 3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("ALTER TABLE `promo` ADD COLUMN `minTotal` REAL DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE `promo` ADD COLUMN `minQuantity` INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE `promo` ADD COLUMN `repeatCustomer` INTEGER DEFAULT 0 NOT NULL")
        // This column has no default and no NOT NULL, so existing rows get NULL.
        database.execSQL("ALTER TABLE `promo` ADD COLUMN `validEventIds` TEXT")
    }

}
