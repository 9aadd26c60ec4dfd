/*
 * Adds a nullable imageUrl text column to favorite_production. No default is given, so every
 * existing row reads NULL there.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionFourteenToFifteenMigration(
        logger: VSLogger = VSLogger()
) : BaseMigration(logger, 14, 15) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("ALTER TABLE favorite_production ADD COLUMN `imageUrl` TEXT")
    }

}
