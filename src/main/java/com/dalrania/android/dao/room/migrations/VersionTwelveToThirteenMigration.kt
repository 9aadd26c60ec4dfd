/*
 * Upgrades the schema from 12 to 13 by adding two nullable columns to `favorite_production`.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionTwelveToThirteenMigration(logger: VSLogger = VSLogger()) : BaseMigration(logger, 12, 13) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // Existing rows get 0 for `event_category_id` and NULL for
        // `integratedPrimaryTicketProvider`.
        database.execSQL("ALTER TABLE favorite_production ADD COLUMN `event_category_id` INTEGER DEFAULT 0")
        database.execSQL("ALTER TABLE favorite_production ADD COLUMN `integratedPrimaryTicketProvider` INTEGER DEFAULT NULL")
    }

}
