/*
 * Base class for the numbered migrations: it passes the version pair to Room's Migration and logs
 * each step; subclasses call super.migrate before running their own SQL.
 */
package com.dalrania.android.dao.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

abstract class BaseMigration(
    val logger: VSLogger = VSLogger(),
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        logger.d("Migrating room db from $startVersion -> $endVersion")
    }
}
