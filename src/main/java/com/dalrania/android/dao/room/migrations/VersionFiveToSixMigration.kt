/*
 * Adds non-null dateTbd and timeTbd integer columns to favorite_production, the table created in
 * the four-to-five step. Existing rows are filled with 0, and NOT NULL is accepted only because a
 * default is given.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionFiveToSixMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.run {
            execSQL("ALTER TABLE `favorite_production` ADD COLUMN `dateTbd` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `favorite_production` ADD COLUMN `timeTbd` INTEGER NOT NULL DEFAULT 0")
        }
    }
}
