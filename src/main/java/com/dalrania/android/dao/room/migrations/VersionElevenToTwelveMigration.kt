/*
 * Adds three non-null flags to promo, one statement each, because SQLite's ALTER TABLE adds a
 * single column at a time. The default of 0 fills existing rows and satisfies NOT NULL.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionElevenToTwelveMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 11, 12) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("ALTER TABLE promo ADD COLUMN `isNativeAppOnly` INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE promo ADD COLUMN `isNewUserOnly` INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE promo ADD COLUMN `isReferral` INTEGER DEFAULT 0 NOT NULL")
    }
}
