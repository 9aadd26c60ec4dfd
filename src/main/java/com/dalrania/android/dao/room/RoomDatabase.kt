/*
 * Declares the app's Room database schema: thirteen entity tables, the type converters that map
 * field types with no direct column form, and one abstract accessor per DAO for Room to implement.
 * The companion holds the schema version numbers and the ordered chain of migrations up to the
 * current version 19. RoomDatabaseManager passes MIGRATIONS to the builder, so an installed
 * database at an older version is upgraded step by step when it is opened.
 */
package com.dalrania.android.dao.room

import androidx.room.Database
import androidx.room.TypeConverters
import com.dalrania.android.dao.room.converters.BarCodeTypeConverter
import com.dalrania.android.dao.room.converters.CommaSeparatedListTypeConverter
import com.dalrania.android.dao.room.converters.DateConverter
import com.dalrania.android.dao.room.converters.EntityTypeConverter
import com.dalrania.android.dao.room.converters.NotificationTypeConverter
import com.dalrania.android.dao.room.converters.PrimaryTicketProviderConverter
import com.dalrania.android.dao.room.converters.PromoAmountTypeConverter
import com.dalrania.android.dao.room.converters.ResultTypeConverter
import com.dalrania.android.dao.room.dao.BarcodeCacheDao
import com.dalrania.android.dao.room.dao.DSRoomEntryDao
import com.dalrania.android.dao.room.dao.DynamicDeliveryDao
import com.dalrania.android.dao.room.dao.FavoritePerformerDao
import com.dalrania.android.dao.room.dao.FavoriteProductionDao
import com.dalrania.android.dao.room.dao.FavoriteVenueDao
import com.dalrania.android.dao.room.dao.NotificationDao
import com.dalrania.android.dao.room.dao.OrderCacheDao
import com.dalrania.android.dao.room.dao.PerformerDao
import com.dalrania.android.dao.room.dao.PromoDao
import com.dalrania.android.dao.room.dao.RecentSearchItemDao
import com.dalrania.android.dao.room.dao.RegionDao
import com.dalrania.android.dao.room.dao.VividSubcategoryDao
import com.dalrania.android.dao.room.entities.DSRoomEntry
import com.dalrania.android.dao.room.entities.DynamicDelivery
import com.dalrania.android.dao.room.entities.FavoritePerformer
import com.dalrania.android.dao.room.entities.FavoriteProduction
import com.dalrania.android.dao.room.entities.FavoriteVenue
import com.dalrania.android.dao.room.entities.Notification
import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.android.dao.room.entities.RecentSearchItem
import com.dalrania.android.dao.room.entities.cache.BarcodeCache
import com.dalrania.android.dao.room.entities.cache.OrderCache
import com.dalrania.android.dao.room.migrations.BaseMigration
import com.dalrania.android.dao.room.migrations.VersionEightToNineMigration
import com.dalrania.android.dao.room.migrations.VersionEighteenToNineteenMigration
import com.dalrania.android.dao.room.migrations.VersionElevenToTwelveMigration
import com.dalrania.android.dao.room.migrations.VersionFifteenToSixteenMigration
import com.dalrania.android.dao.room.migrations.VersionFiveToSixMigration
import com.dalrania.android.dao.room.migrations.VersionFourToFiveMigration
import com.dalrania.android.dao.room.migrations.VersionFourteenToFifteenMigration
import com.dalrania.android.dao.room.migrations.VersionNineToTenMigration
import com.dalrania.android.dao.room.migrations.VersionOneToTwoMigration
import com.dalrania.android.dao.room.migrations.VersionSevenToEightMigration
import com.dalrania.android.dao.room.migrations.VersionSeventeenToEighteenMigration
import com.dalrania.android.dao.room.migrations.VersionSixToSevenMigration
import com.dalrania.android.dao.room.migrations.VersionSixteenToSeventeenMigration
import com.dalrania.android.dao.room.migrations.VersionTenToElevenMigration
import com.dalrania.android.dao.room.migrations.VersionThirteenToFourteenMigration
import com.dalrania.android.dao.room.migrations.VersionThreeToFourMigration
import com.dalrania.android.dao.room.migrations.VersionTwelveToThirteenMigration
import com.dalrania.android.dao.room.migrations.VersionTwoToThreeMigration
import com.dalrania.model.entities.Performer
import com.dalrania.model.entities.Region
import com.dalrania.model.entities.VividSubcategory

/**
 * Each listed class becomes a table. Adding, removing or changing an entity alters the schema,
 * which needs the version below raised and a matching migration appended to MIGRATIONS. Region,
 * Performer and VividSubcategory come from the model package, so edits there change this schema
 * too. The version literal must stay equal to CURRENT_VERSION.
 */
@Database(
    entities = [
        Promo::class,
        DSRoomEntry::class,
        RecentSearchItem::class,
        Region::class,
        DynamicDelivery::class,
        Performer::class,
        FavoritePerformer::class,
        FavoriteVenue::class,
        FavoriteProduction::class,
        OrderCache::class,
        BarcodeCache::class,
        Notification::class,
        VividSubcategory::class
    ],
    version = 19
)

/**
 * Converters registered at database level apply to every entity and DAO here, letting Room store
 * field types it cannot map to a column directly. If one is removed while an entity or query still
 * uses its type, Room's code generation fails.
 */
@TypeConverters(CommaSeparatedListTypeConverter::class, ResultTypeConverter::class, EntityTypeConverter::class, DateConverter::class, BarCodeTypeConverter::class, NotificationTypeConverter::class, PrimaryTicketProviderConverter::class, PromoAmountTypeConverter::class)
abstract class RoomDatabase : androidx.room.RoomDatabase() {

    /**
     * Room generates these bodies; each returns the DAO whose queries run against this database
     * instance.
     */
    abstract fun promoDao(): PromoDao
    abstract fun dsRoomEntryDao(): DSRoomEntryDao
    abstract fun recentSearchItemDao(): RecentSearchItemDao
    abstract fun regionDao(): RegionDao
    abstract fun dynamicDeliveryDao(): DynamicDeliveryDao
    abstract fun performerDao(): PerformerDao
    abstract fun favoritePerformerDao(): FavoritePerformerDao
    abstract fun favoriteVenueDao(): FavoriteVenueDao
    abstract fun favoriteProductionDao(): FavoriteProductionDao
    abstract fun orderCacheDao(): OrderCacheDao
    abstract fun barcodeCacheDao(): BarcodeCacheDao
    abstract fun notificationDao(): NotificationDao
    abstract fun vividSubcategoryDao(): VividSubcategoryDao

    companion object {

        /**
         * Named schema version numbers, one for each version from 1 to 19; a new schema version
         * needs a new constant here.
         */
        const val VERSION_ONE = 1
        const val VERSION_TWO = 2
        const val VERSION_THREE = 3
        const val VERSION_FOUR = 4
        const val VERSION_FIVE = 5
        const val VERSION_SIX = 6
        const val VERSION_SEVEN = 7
        const val VERSION_EIGHT = 8
        const val VERSION_NINE = 9
        const val VERSION_TEN = 10
        const val VERSION_ELEVEN = 11
        const val VERSION_TWELVE = 12
        const val VERSION_THIRTEEN = 13
        const val VERSION_FOURTEEN = 14
        const val VERSION_FIFTEEN = 15
        const val VERSION_SIXTEEN = 16
        const val VERSION_SEVENTEEN = 17
        const val VERSION_EIGHTEEN = 18
        const val VERSION_NINETEEN = 19

        /**
         * Ordered upgrade steps. Room picks the migrations whose start and end versions link the
         * installed version to the current one; going by their names, a database at version 16
         * would run 16→17, then 17→18, then 18→19. If a step is missing, an older database has no
         * path and Room fails when opening it, since the builder sets no destructive fallback.
         */
        val MIGRATIONS: Array<BaseMigration> = arrayOf(
            VersionOneToTwoMigration(),
            VersionTwoToThreeMigration(),
            VersionThreeToFourMigration(),
            VersionFourToFiveMigration(),
            VersionFiveToSixMigration(),
            VersionSixToSevenMigration(),
            VersionSevenToEightMigration(),
            VersionEightToNineMigration(),
            VersionNineToTenMigration(),
            VersionTenToElevenMigration(),
            VersionElevenToTwelveMigration(),
            VersionTwelveToThirteenMigration(),
            VersionThirteenToFourteenMigration(),
            VersionFourteenToFifteenMigration(),
            VersionFifteenToSixteenMigration(),
            VersionSixteenToSeventeenMigration(),
            VersionSeventeenToEighteenMigration(),
            VersionEighteenToNineteenMigration()
        )

        const val CURRENT_VERSION = VERSION_NINETEEN
    }
}
