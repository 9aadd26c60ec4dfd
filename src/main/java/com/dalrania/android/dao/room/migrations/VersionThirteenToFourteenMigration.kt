/*
 * Upgrades the schema from 13 to 14 by adding a non-null `hideDiscount` integer to `promo`;
 * existing rows get 0.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionThirteenToFourteenMigration(logger: VSLogger = VSLogger()) : BaseMigration(logger, 13, 14) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        database.execSQL("ALTER TABLE promo ADD COLUMN `hideDiscount` INTEGER DEFAULT 0 NOT NULL")

    }

}
