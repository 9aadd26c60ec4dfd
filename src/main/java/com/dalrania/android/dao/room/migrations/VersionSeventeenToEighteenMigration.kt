/*
 * Adds an event count to both favorite tables. venue_eventCount in favorite_production stays NULL
 * for existing rows, while eventCount in favorite_venue is non-null and starts at 0.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionSeventeenToEighteenMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 17, 18) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("ALTER TABLE `favorite_production` ADD COLUMN `venue_eventCount` INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE `favorite_venue` ADD COLUMN `eventCount` INTEGER DEFAULT 0 NOT NULL")
    }
}
