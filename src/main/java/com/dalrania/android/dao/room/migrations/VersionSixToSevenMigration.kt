/*
 * Creates the notifications table that later steps alter. AUTOINCREMENT keeps deleted ids from
 * being reused, and gcmMessageId is required, which the ten-to-eleven copy into messageId relies
 * on.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionSixToSevenMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY" +
            " AUTOINCREMENT NOT NULL, `message` TEXT, `timeStamp` INTEGER NOT NULL," +
            " `type` INTEGER NOT NULL, `deeplink` TEXT, `isUnread` INTEGER NOT NULL," +
            " `gcmMessageId` TEXT NOT NULL"
            + ")")
    }
}
