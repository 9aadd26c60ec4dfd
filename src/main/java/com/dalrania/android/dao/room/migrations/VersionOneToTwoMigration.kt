/*
 * Rebuilds featureFlags in steps: it moves the table aside under a new name, recreates it with the
 * declared constraints, copies the rows back, adds the two web_checkout columns, and drops the
 * moved copy.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionOneToTwoMigration(
    logger: VSLogger = VSLogger()
) : BaseMigration(logger, 1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        database.run {
            execSQL("ALTER TABLE featureFlags RENAME TO featureFlagsTemp")
            execSQL("CREATE TABLE IF NOT EXISTS featureFlags " +
                "(`id` INTEGER NOT NULL, `google_adwords_enabled` INTEGER NOT NULL, " +
                "`google_adwords_options` TEXT, PRIMARY KEY(`id`))")
            // SELECT * relies on featureFlagsTemp having exactly these three columns in this
            // order; with a different column count the insert fails.
            execSQL("INSERT INTO featureFlags " +
                "(id, google_adwords_enabled, google_adwords_options) " +
                "SELECT * FROM featureFlagsTemp")
            // Set 0 as the default value for boolean
            execSQL("ALTER TABLE featureFlags ADD COLUMN web_checkout_enabled INTEGER DEFAULT 0 NOT NULL")
            execSQL("ALTER TABLE featureFlags ADD COLUMN web_checkout_options TEXT")
            // The temporary table is dropped only after the copy, so the rows survive until they
            // are in the new table.
            execSQL("DROP TABLE featureFlagsTemp")
        }
    }
}
