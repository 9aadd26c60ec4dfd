/*
 * Adds a nullable amountType text column to promo. Existing rows take the declared default instead
 * of NULL, and later rows may still store NULL.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionEighteenToNineteenMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 18, 19) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.execSQL("ALTER TABLE `promo` ADD COLUMN `amountType` TEXT DEFAULT ''")
    }
}
