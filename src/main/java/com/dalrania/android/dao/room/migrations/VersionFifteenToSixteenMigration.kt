/*
 * Creates the subcategory table, keyed by an id that the inserting code supplies. If the table is
 * already present, IF NOT EXISTS turns this into a no-op and the old shape is kept.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionFifteenToSixteenMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 15, 16) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("CREATE TABLE IF NOT EXISTS `subcategory` (`id` INTEGER NOT NULL, `parentCategoryId` INTEGER NOT NULL,"
            + " `name` TEXT, `mobileHeroImage` TEXT, PRIMARY KEY(`id`))")
    }

}
