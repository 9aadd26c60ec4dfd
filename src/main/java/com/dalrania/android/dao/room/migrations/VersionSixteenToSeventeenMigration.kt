/*
 * Adds a nullable heroImage text column to subcategory, the table created in the previous step;
 * existing rows read NULL there.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionSixteenToSeventeenMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 16, 17) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("ALTER TABLE `subcategory` ADD COLUMN `heroImage` TEXT")
    }

}
