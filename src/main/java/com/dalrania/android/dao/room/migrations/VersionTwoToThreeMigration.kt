/*
 * Upgrades the schema from 2 to 3: it creates the `promo` table and its unique promo-code index,
 * then drops `featureFlags`.
 */
package com.dalrania.android.dao.room.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrania.android.utils.VSLogger

class VersionTwoToThreeMigration(logger: VSLogger = VSLogger()) : BaseMigration(logger, 2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        // Column types and nullability must match what Room expects for `promo`, because Room
        // checks the schema after the migration runs.
        database.execSQL("CREATE TABLE IF NOT EXISTS `promo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `utmPromoCode` TEXT, `bannerImageUrl` TEXT, `isValid` INTEGER NOT NULL, `amount` REAL NOT NULL, `maxDiscount` REAL NOT NULL, `isPercentage` INTEGER NOT NULL, `contentUrl` TEXT, `modal_content_type` TEXT, `modal_content_headline` TEXT, `modal_content_subHeadline` TEXT, `modal_content_details` TEXT, `modal_content_ctaButton` TEXT, `modal_content_legalText` TEXT, `modal_content_backgroundImage` TEXT)")

        // SQLite still lets several rows share a NULL `utmPromoCode` under this unique index.
        database.execSQL("CREATE UNIQUE INDEX `index_promo_utmPromoCode` ON `promo` (`utmPromoCode`)")

        database.execSQL("DROP TABLE IF EXISTS featureFlags")
    }

}
