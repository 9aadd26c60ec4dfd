/*
 * Adds a non-null isUnseen flag to notifications. SQLite accepts NOT NULL on an added column only
 * with a non-null default, so existing rows get 0.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionEightToNineMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("ALTER TABLE notifications ADD COLUMN `isUnseen` INTEGER DEFAULT 0 NOT NULL")
    }
}
