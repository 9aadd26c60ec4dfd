/*
 * Adds promoRedeemed to notifications as a nullable integer with an explicit NULL default, so
 * existing rows hold no value until it is written.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionNineToTenMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("ALTER TABLE notifications ADD COLUMN `promoRedeemed` INTEGER DEFAULT NULL")
    }
}
