/*
 * Adds a required messageId column to notifications, then copies gcmMessageId into it for every
 * row. The copy must run after the ALTER, and because gcmMessageId was declared NOT NULL,
 * messageId's constraint holds.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionTenToElevenMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 10, 11) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("ALTER TABLE notifications ADD COLUMN `messageId` TEXT NOT NULL DEFAULT '' ")
        database.execSQL("UPDATE notifications SET `messageId`= `gcmMessageId`")
    }
}
