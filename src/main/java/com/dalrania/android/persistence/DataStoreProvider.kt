/*
 * Builds one DataStore per kind of app data and serves as the SerializerProvider those stores use
 * to pick a backend. Each store gets this provider, a Config (store name, an id function or key, a
 * storage type, and optionally an item limit, a filter and an expiration rule), plus the shared
 * AuthManager and logger. getSerializer turns a DataStorageType into a matching serializer,
 * building it from the injected Context, Gson, PreferencesManager, RoomDatabase and logger. Stores
 * are created in declaration order while the provider itself is still being constructed.
 */
package com.dalrania.android.persistence

import android.content.Context

import com.google.gson.Gson
import com.dalrania.android.dao.room.RoomDatabase
import com.dalrania.android.dao.room.entities.DynamicDelivery
import com.dalrania.android.dao.room.entities.FavoritePerformer
import com.dalrania.android.dao.room.entities.FavoriteProduction
import com.dalrania.android.dao.room.entities.FavoriteVenue
import com.dalrania.android.dao.room.entities.Notification
import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.persistence.serializer.DataStoreSerializer
import com.dalrania.android.persistence.serializer.FileSerializer
import com.dalrania.android.persistence.serializer.MemorySerializer
import com.dalrania.android.persistence.serializer.RoomSerializer
import com.dalrania.android.persistence.serializer.SerializerProvider
import com.dalrania.android.persistence.serializer.SharedPreferencesSerializer
import com.dalrania.android.persistence.storage.DataStorageType
import com.dalrania.android.persistence.storage.DataStore
import com.dalrania.android.persistence.storage.FileDirectoryScheme
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.DownloadParam
import com.dalrania.model.entities.EventBundle
import com.dalrania.model.entities.FanListingManagerCounts
import com.dalrania.model.entities.MustPrintEntry
import com.dalrania.model.entities.Order
import com.dalrania.model.entities.Performer
import com.dalrania.model.entities.RecentSearch
import com.dalrania.model.entities.RecentlyViewedEntity
import com.dalrania.model.entities.RecentlyViewedIds
import com.dalrania.model.entities.Region
import com.dalrania.model.entities.ReviewAlert
import com.dalrania.model.entities.Variant
import com.dalrania.model.entities.VividCategory
import com.dalrania.model.entities.VividSubcategory
import com.dalrania.model.entities.WSUser
import com.dalrania.model.entities.debug.DebugServerOverride
import com.dalrania.model.entities.session.NewListingSession
import com.dalrania.model.entities.session.channel.VividChannel
import com.dalrania.model.response.AppConfig
import com.dalrania.model.response.ElectronicTicketResponse
import com.dalrania.model.response.loyalty.LoyaltyDataStoreModel
import com.dalrania.model.response.loyalty.v2.LoyaltyInformationStoreModel
import com.dalrania.model.response.personalization.AccountNameStoreModel
import org.joda.time.DateTime

import java.io.Serializable
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import unnamed.OptimizelyFeatureOverride
import unnamed.OptimizelyOverride

@Singleton
class DataStoreProvider @Inject constructor(
    private val context: Context,
    @Named("pref_gson") private val gson: Gson,
    private val preferencesManager: PreferencesManager,
    private val roomDatabase: RoomDatabase,
    private val dateUtils: DateUtils,
    authManager: AuthManager,
    private val logger: VSLogger
) : SerializerProvider {

    /**
     * Room-backed store whose string key comes from RegionStoreKey and whose numeric Room id comes
     * from RegionStoreId. The dao passed in must belong to the same roomDatabase instance that
     * getSerializer hands to RoomSerializer.
     */
    val regionStore: DataStore<Region> = DataStore(
        this,
        Config(
            DataStoreName.REGION,
            id = RegionStoreKey,
            storage = DataStorageType.RoomDatabase(RegionStoreId, dao = roomDatabase.regionDao())
        ),
        authManager,
        logger
    )

    /**
     * Shares DataStoreName.RECENT_SEARCH, File storage and the id lambda with recentSearchStore.
     * It differs only in its limit (5 versus 10) and its expiration (30 minutes versus 30 days
     * from the time the date is calculated).
     */
    val legacyRecentSearchStore: DataStore<RecentSearch> = DataStore(
        this,
        Config(
            DataStoreName.RECENT_SEARCH,
            id = { it.id.toString() },
            limit = 5,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = RecentSearch::class.java),
            expiration = DataStoreExpiration.CalculatedDate({ 30.minutesFromNow })
        ),
        authManager,
        logger
    )

    /**
     * The id is the search's id turned into a string, so two searches with equal ids map to the
     * same key. Its expiration is worked out with CalculatedDate as 30 days from now.
     */
    val recentSearchStore: DataStore<RecentSearch> = DataStore(
        this,
        Config(
            DataStoreName.RECENT_SEARCH,
            id = { it.id.toString() },
            limit = 10,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = RecentSearch::class.java),
            expiration = DataStoreExpiration.CalculatedDate({ 30.daysFromNow })
        ),
        authManager,
        logger
    )

    /**
     * Kept only in Memory, so its content does not outlive the process. It is limited to one item,
     * and NewListingSessionFilter is passed as the filter.
     */
    val newListingSessionStore: DataStore<NewListingSession> = DataStore(
        this,
        Config(
            DataStoreName.NEW_LISTING_SESSION,
            id = NewListingSessionKey,
            limit = 1,
            storage = DataStorageType.Memory(),
            filter = NewListingSessionFilter
        ),
        authManager,
        logger
    )

    /**
     * In-memory and limited to one item, like newListingSessionStore, but it passes no filter.
     */
    val eventBundleStore: DataStore<EventBundle> = DataStore(
        this,
        Config(
            DataStoreName.EVENT_BUNDLE,
            id = EventBundleKey,
            limit = 1,
            storage = DataStorageType.Memory()
        ),
        authManager,
        logger
    )

    /**
     * Backed by SharedPreferences with ReviewAlert as the class given to Gson. The limit is set to
     * one item.
     */
    val reviewAlertStore: DataStore<ReviewAlert> = DataStore(
        this,
        Config(
            DataStoreName.REVIEW_ALERT,
            id = ReviewAlertStoreKey,
            limit = 1,
            storage = DataStorageType.SharedPreferences(clazz = ReviewAlert::class.java)
        ),
        authManager,
        logger
    )

    /**
     * Holds at most one WSUser in SharedPreferences. Its expiration date is computed as 12 hours
     * from now.
     */
    val wsUserStore: DataStore<WSUser> = DataStore(
        this,
        Config(
            DataStoreName.WS_USER,
            id = WsUserStoreKey,
            limit = 1,
            storage = DataStorageType.SharedPreferences(clazz = WSUser::class.java),
            expiration = DataStoreExpiration.CalculatedDate({ 12.hoursFromNow })
        ),
        authManager,
        logger
    )

    /**
     * DataStoreExpiration.Never() is passed, so no expiry date is set for these download params.
     * No limit is configured.
     */
    val downloadParamsStore: DataStore<DownloadParam> = DataStore(
        this,
        Config(
            DataStoreName.DOWNLOAD_PARAM,
            id = DownloadParamKey,
            storage = DataStorageType.SharedPreferences(clazz = DownloadParam::class.java),
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Keyed by the delivery's id in both the string id and the Room id, so each delivery method is
     * stored once.
     */
    val dynamicDeliveryStore: DataStore<DynamicDelivery> = DataStore(
        this,
        Config(
            DataStoreName.DYNAMIC_DELIVERY,
            id = DynamicDeliveryKey,
            storage = DataStorageType.RoomDatabase({ it.id }, dao = roomDatabase.dynamicDeliveryDao())
        ),
        authManager,
        logger
    )

    // Orders expire two days after the production date
    val orderStore: DataStore<Order> = DataStore(
        this,
        Config(
            DataStoreName.ORDER,
            id = OrderStoreKey,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = Order::class.java),
            filter = OrderStoreFilter,
            expiration = DataStoreExpiration.CalculatedDate({ order ->
                order.production?.date?.let { date -> dateUtils.parseDateTime(date) }?.plusDays(2)
            })),
        authManager,
        logger)

    // E-tickets expire two days after the production date
    val eticketStore: DataStore<ElectronicTicketResponse> = DataStore(
        this,
        Config(
            DataStoreName.ETICKET,
            id = ElectronicTicketKey,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = ElectronicTicketResponse::class.java),
            filter = ElectronicTicketFilter,
            expiration = DataStoreExpiration.CalculatedDate({ eTicket ->
                eTicket.productionDate?.let { date -> dateUtils.parseDateTime(date) }?.plusDays(2)
            })),
        authManager,
        logger)


    /**
     * Stored in SharedPreferences with FanListingManagerCountsFilter as the filter. It sets
     * neither an expiration nor a limit.
     */
    val fanListingManagerCountsStore: DataStore<FanListingManagerCounts> = DataStore(
        this,
        Config(
            DataStoreName.FAN_LISTING_MANAGER_COUNTS,
            id = FanListingManagerCountsKey,
            storage = DataStorageType.SharedPreferences(clazz = FanListingManagerCounts::class.java),
            filter = FanListingManagerCountsFilter
        ),
        authManager,
        logger
    )

    /**
     * A Memory-backed Performer store kept apart from performerStore. It uses its own key
     * (ScannedPerformerStoreKey) and is not persisted to Room.
     */
    val scannedPerformerStore: DataStore<Performer> = DataStore(
        this,
        Config(
            DataStoreName.SCANNED_PERFORMER,
            id = ScannedPerformerStoreKey,
            storage = DataStorageType.Memory()
        ),
        authManager,
        logger
    )

    /**
     * Persists performers through performerDao, using PerformerStoreKey for the string key and
     * PerformerStoreId for the Room id.
     */
    val performerStore: DataStore<Performer> = DataStore(
        this,
        Config(
            DataStoreName.PERFORMER,
            id = PerformerStoreKey,
            storage = DataStorageType.RoomDatabase(PerformerStoreId, dao = roomDatabase.performerDao())
        ),
        authManager,
        logger
    )

    /**
     * One of three favorite stores (performer, production, venue) that follow the same pattern.
     * Each pairs its own key function and id function with its own DAO.
     */
    val favoritePerformerStore: DataStore<FavoritePerformer> = DataStore(
        this,
        Config(
            DataStoreName.FAVORITE_PERFORMER,
            id = FavoritePerformerKey,
            storage = DataStorageType.RoomDatabase(FavoritePerformerId, dao = roomDatabase.favoritePerformerDao())
        ),
        authManager,
        logger
    )

    /**
     * Same Room pattern as favoritePerformerStore, but it uses favoriteProductionDao.
     */
    val favoriteProductionStore: DataStore<FavoriteProduction> = DataStore(
        this,
        Config(
            DataStoreName.FAVORITE_PRODUCTION,
            id = FavoriteProductionKey,
            storage = DataStorageType.RoomDatabase(FavoriteProductionId, dao = roomDatabase.favoriteProductionDao())
        ),
        authManager,
        logger
    )

    /**
     * Same Room pattern again, using favoriteVenueDao.
     */
    val favoriteVenueStore: DataStore<FavoriteVenue> = DataStore(
        this,
        Config(
            DataStoreName.FAVORITE_VENUE,
            id = FavoriteVenueKey,
            storage = DataStorageType.RoomDatabase(FavoriteVenueId, dao = roomDatabase.favoriteVenueDao())
        ),
        authManager,
        logger
    )

    /**
     * Holds a single RecentlyViewedIds object as a file. The limit is one item, keyed by
     * RecentlyViewedIdStoreKey.
     */
    val recentlyViewedIdStore: DataStore<RecentlyViewedIds> = DataStore(
        this,
        Config(
            DataStoreName.RECENTLY_VIEWED_IDS,
            id = RecentlyViewedIdStoreKey,
            limit = 1,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = RecentlyViewedIds::class.java)
        ),
        authManager,
        logger
    )

    /**
     * Keeps each viewed entity as its own file entry, keyed by its id as a string. No limit is
     * configured.
     */
    val recentlyViewedEntityStore: DataStore<RecentlyViewedEntity> = DataStore(
        this,
        Config(
            DataStoreName.RECENTLY_VIEWED_ENTITIES,
            id = { it.id.toString() },
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = RecentlyViewedEntity::class.java)
        ),
        authManager,
        logger
    )

    /**
     * SharedPreferences store for MustPrintEntry items, keyed by MustPrintModalViewedKey.
     */
    val mustPrintModalViewedStore: DataStore<MustPrintEntry> = DataStore(
        this,
        Config(
            DataStoreName.MUST_PRINT,
            id = MustPrintModalViewedKey,
            storage = DataStorageType.SharedPreferences(clazz = MustPrintEntry::class.java)
        ),
        authManager,
        logger
    )

    /**
     * SharedPreferences store for Variant values, with neither a filter nor an expiration set.
     */
    val variantStore: DataStore<Variant> = DataStore(
        this,
        Config(
            DataStoreName.VARIANT,
            id = VariantStoreKey,
            storage = DataStorageType.SharedPreferences(clazz = Variant::class.java)
        ),
        authManager,
        logger
    )

    /**
     * The expiration and the filter use the same date, the notification timestamp plus
     * 14.daysFromDateTime. For example, a notification stamped on day 1 has an expiration on day
     * 15, and from day 15 onward the filter returns true because that date is before now. The two
     * lambdas must stay in sync if the 14-day window changes.
     */
    val notificationStore: DataStore<Notification> = DataStore(
        this,
        Config(
            DataStoreName.NOTIFICATION,
            id = NotificationKey,
            storage = DataStorageType.RoomDatabase(NotificationId, dao = roomDatabase.notificationDao()),
            expiration = DataStoreExpiration.CalculatedDate({ notification ->
                DateTime(notification.timeStamp).plus(14.daysFromDateTime)
            }),
            filter = { notification -> DateTime(notification.timeStamp).plus(14.daysFromDateTime).isBeforeNow }
        ),
        authManager,
        logger
    )

    /**
     * Uses DataStoreExpiration.Time with a fixed 30-day duration. This differs from the
     * CalculatedDate stores, whose date is computed from each item.
     */
    val promoStore: DataStore<Promo> = DataStore(
        this,
        Config(
            DataStoreName.PROMO,
            id = PromoStoreKey,
            storage = DataStorageType.RoomDatabase(PromoStoreId, dao = roomDatabase.promoDao()),
            expiration = DataStoreExpiration.Time(TimeUnit.DAYS, 30L)
        ),
        authManager,
        logger
    )

    /**
     * App config is kept in SharedPreferences with no expiry, under DataStoreName.APP_STATE rather
     * than a name that matches the property.
     */
    val appConfigStore: DataStore<AppConfig> = DataStore(
        this,
        Config(
            DataStoreName.APP_STATE,
            id = AppConfigStoreKey,
            storage = DataStorageType.SharedPreferences(clazz = AppConfig::class.java),
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Categories are stored as files and never expire. Subcategories, by contrast, go to Room.
     */
    val vividCategoryStore: DataStore<VividCategory> = DataStore(
        this,
        Config(
            DataStoreName.VIVID_CATEGORY,
            id = VividCategoryStoreKey,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = VividCategory::class.java),
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Room-backed and never-expiring, with VividSubcategoryStoreId supplying the numeric Room id.
     */
    val vividSubcategoryStore: DataStore<VividSubcategory> = DataStore(
        this,
        Config(
            DataStoreName.VIVID_SUBCATEGORY,
            id = VividSubcategoryStoreKey,
            storage = DataStorageType.RoomDatabase(VividSubcategoryStoreId, dao = roomDatabase.vividSubcategoryDao()),
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * The filter { true } lambda matches every item. The same filter is used by the
     * feature-override, debug-server, channel and onboarding stores below.
     */
    val optimizelyOverrideStore: DataStore<OptimizelyOverride> = DataStore(
        this,
        Config(
            DataStoreName.OPTIMIZELY_OVERRIDE,
            id = OptimizelyOverrideStoreKey,
            storage = DataStorageType.SharedPreferences(clazz = OptimizelyOverride::class.java),
            filter = { true },
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Same settings as optimizelyOverrideStore, but it holds feature-level overrides under its own
     * name and key.
     */
    val optimizelyFeatureOverrideStore: DataStore<OptimizelyFeatureOverride> = DataStore(
        this,
        Config(
            DataStoreName.OPTIMIZELY_FEATURE_OVERRIDE,
            id = OptimizelyFeatureOverrideKey,
            storage = DataStorageType.SharedPreferences(clazz = OptimizelyFeatureOverride::class.java),
            filter = { true },
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Debug server overrides are kept as files rather than preferences, with an all-matching
     * filter and no expiry.
     */
    val debugServerOverrides: DataStore<DebugServerOverride> = DataStore(
        this,
        Config(
            DataStoreName.DEBUG_SERVER_OVERRIDE,
            id = DebugServerOverrideKey,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = DebugServerOverride::class.java),
            filter = { true },
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Channels are stored as files that never expire, and the filter matches every item.
     */
    val vividChannelStore: DataStore<VividChannel> = DataStore(
        this,
        Config(
            DataStoreName.VIVID_CHANNEL,
            id = VividChannelStoreKey,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = VividChannel::class.java),
            filter = { true },
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Loyalty data is kept as a file that never expires, using UserLoyaltyDataStoreFilter as the
     * filter.
     */
    val userLoyaltyDataStore: DataStore<LoyaltyDataStoreModel> = DataStore(
        this,
        Config(
            DataStoreName.LOYALTY,
            id = UserLoyaltyDataStoreKey,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = LoyaltyDataStoreModel::class.java),
            filter = UserLoyaltyDataStoreFilter,
            expiration = DataStoreExpiration.Never()
    ),
        authManager,
        logger
    )

    /**
     * Stored under DataStoreName.LOYALTY_2_0, separate from userLoyaltyDataStore, with its own
     * key, filter and model class.
     */
    val loyaltyInformationDataStore: DataStore<LoyaltyInformationStoreModel> = DataStore(
        this,
        Config(
            DataStoreName.LOYALTY_2_0,
            id = LoyaltyInformationKey,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = LoyaltyInformationStoreModel::class.java),
            filter = LoyaltyInformationFilter,
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Account-name data is stored under DataStoreName.PERSONALIZATION as a file that never
     * expires.
     */
    val userAccountDataStore: DataStore<AccountNameStoreModel> = DataStore(
        this,
        Config(
            DataStoreName.PERSONALIZATION,
            id = UserAccountDataStoreKey,
            storage = DataStorageType.File(FileDirectoryScheme.FILES, clazz = AccountNameStoreModel::class.java),
            filter = UserAccountDataStoreFilter,
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Boolean::class.javaObjectType yields the boxed java.lang.Boolean class. Boolean::class.java
     * would give the primitive boolean class, which does not fit a Gson-backed object store.
     */
    val onboardingProfileMaybeLater: DataStore<Boolean> = DataStore(
        this,
        Config(
            DataStoreName.ONBOARDING_MAYBE_LATER_TAPPED,
            id = OnboardingProfileMaybeLaterKey,
            storage = DataStorageType.SharedPreferences(clazz = Boolean::class.javaObjectType),
            filter = { true },
            expiration = DataStoreExpiration.Never()
        ),
        authManager,
        logger
    )

    /**
     * Builds a new serializer on every call. Each backend takes its name from the storage type's
     * own field when that field is set, and otherwise falls back to configName. For example, File
     * storage with a null subDirectory and a configName of "x" writes under the "x" folder of
     * scheme.directoryFile(context).
     */
    override fun getSerializer(configName: String, dataStorageType: DataStorageType): DataStoreSerializer {
        // Because this when is used as an expression without an else branch, each DataStorageType
        // subtype must be handled here. Adding a new storage subtype means adding a branch before
        // the code compiles.
        return when (dataStorageType) {
            is DataStorageType.Memory -> MemorySerializer()

            is DataStorageType.File -> FileSerializer(
                dataStorageType.scheme.directoryFile(context),
                dataStorageType.subDirectory ?: configName,
                dataStorageType.extension,
                gson,
                dataStorageType.clazz,
                logger
            )

            is DataStorageType.SharedPreferences -> SharedPreferencesSerializer(
                dataStorageType.name ?: configName,
                dataStorageType.clazz,
                gson,
                preferencesManager
            )

            is DataStorageType.RoomDatabase<*> -> RoomSerializer(
                @Suppress("UNCHECKED_CAST") (dataStorageType.getId as (Serializable) -> Long),
                dataStorageType.name ?: configName,
                dataStorageType.dao,
                roomDatabase
            )
        }
    }

    /**
     * Plain string constants that the stores above do not use.
     */
    companion object {
        /**
         * KEY_LOYALTY, KEY_ONBOARDING_PROFILE_MAYBE_LATER and KEY_PERSONALIZATION all have the
         * same value. Code that compares keys by value cannot tell them apart.
         */
        const val KEY_LOYALTY = "1"
        /**
         * KEY_RECENTLY_VIEWED is the only constant with a value different from the other three.
         */
        const val KEY_RECENTLY_VIEWED = "0"
        const val KEY_ONBOARDING_PROFILE_MAYBE_LATER = "1"
        const val KEY_PERSONALIZATION = "1"
    }
}
