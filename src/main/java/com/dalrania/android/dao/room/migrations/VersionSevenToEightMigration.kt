/*
 * Makes no schema change. It deletes every notifications row whose type column equals 3, so those
 * rows are gone after the upgrade.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionSevenToEightMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("DELETE FROM notifications WHERE type = 3")
    }
}
