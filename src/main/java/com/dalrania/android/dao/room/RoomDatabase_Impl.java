/*
 * Implements the app's Room database: it describes thirteen tables, creates them on a fresh file,
 * checks that an existing file's tables match the expected layout, and hands out one DAO object
 * per table group. createOpenHelper builds a RoomOpenHelper delegate and passes it to the
 * configured SQLite helper factory, which calls the delegate's create, open, migrate and validate
 * hooks as the file is opened. createInvalidationTracker names the same thirteen tables so writes
 * can be reported to observers, and clearAllTables empties all of them in one transaction. Each
 * DAO accessor builds its implementation lazily against this database and caches it in a volatile
 * field, so every caller shares one instance.
 */
package com.dalrania.android.dao.room;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalrania.android.dao.room.dao.BarcodeCacheDao;
import com.dalrania.android.dao.room.dao.BarcodeCacheDao_Impl;
import com.dalrania.android.dao.room.dao.DSRoomEntryDao;
import com.dalrania.android.dao.room.dao.DSRoomEntryDao_Impl;
import com.dalrania.android.dao.room.dao.DynamicDeliveryDao;
import com.dalrania.android.dao.room.dao.DynamicDeliveryDao_Impl;
import com.dalrania.android.dao.room.dao.FavoritePerformerDao;
import com.dalrania.android.dao.room.dao.FavoritePerformerDao_Impl;
import com.dalrania.android.dao.room.dao.FavoriteProductionDao;
import com.dalrania.android.dao.room.dao.FavoriteProductionDao_Impl;
import com.dalrania.android.dao.room.dao.FavoriteVenueDao;
import com.dalrania.android.dao.room.dao.FavoriteVenueDao_Impl;
import com.dalrania.android.dao.room.dao.NotificationDao;
import com.dalrania.android.dao.room.dao.NotificationDao_Impl;
import com.dalrania.android.dao.room.dao.OrderCacheDao;
import com.dalrania.android.dao.room.dao.OrderCacheDao_Impl;
import com.dalrania.android.dao.room.dao.PerformerDao;
import com.dalrania.android.dao.room.dao.PerformerDao_Impl;
import com.dalrania.android.dao.room.dao.PromoDao;
import com.dalrania.android.dao.room.dao.PromoDao_Impl;
import com.dalrania.android.dao.room.dao.RecentSearchItemDao;
import com.dalrania.android.dao.room.dao.RecentSearchItemDao_Impl;
import com.dalrania.android.dao.room.dao.RegionDao;
import com.dalrania.android.dao.room.dao.RegionDao_Impl;
import com.dalrania.android.dao.room.dao.VividSubcategoryDao;
import com.dalrania.android.dao.room.dao.VividSubcategoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of the app's abstract database; every table name below must stay in step
 * across createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, since each method lists the tables separately.
 */
@SuppressWarnings("unchecked")
public final class RoomDatabase_Impl extends com.dalrania.android.dao.room.RoomDatabase {
  /**
   * Each DAO field starts null and is set at most once under the lock in its accessor; volatile
   * lets the unlocked fast-path read see a fully constructed object set by another thread.
   */
  private volatile VividSubcategoryDao _vividSubcategoryDao;

  private volatile DynamicDeliveryDao _dynamicDeliveryDao;

  private volatile PromoDao _promoDao;

  private volatile DSRoomEntryDao _dSRoomEntryDao;

  private volatile RecentSearchItemDao _recentSearchItemDao;

  private volatile RegionDao _regionDao;

  private volatile PerformerDao _performerDao;

  private volatile FavoritePerformerDao _favoritePerformerDao;

  private volatile FavoriteVenueDao _favoriteVenueDao;

  private volatile FavoriteProductionDao _favoriteProductionDao;

  private volatile OrderCacheDao _orderCacheDao;

  private volatile BarcodeCacheDao _barcodeCacheDao;

  private volatile NotificationDao _notificationDao;

  /**
   * Called by the Room base class when the database is built; the helper it returns opens the file
   * lazily, so none of the callbacks below run until the first database access.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 19 is the schema version handed to RoomOpenHelper, which compares it with the version stored
    // in the file to choose between creating, migrating or simply opening; the two strings after
    // the delegate are the hashes checked against room_master_table, and the first must equal the
    // value inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      // Runs only when the file has no schema yet; IF NOT EXISTS makes each statement harmless if
      // a table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Promo rows get an AUTOINCREMENT id, so ids are assigned by SQLite and never reused after
        // deletion; the boolean-like fields are INTEGER NOT NULL and the text fields allow NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `promo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `utmPromoCode` TEXT, `bannerImageUrl` TEXT, `isValid` INTEGER NOT NULL, `amount` REAL NOT NULL, `maxDiscount` REAL NOT NULL, `minTotal` REAL NOT NULL, `minQuantity` INTEGER NOT NULL, `repeatCustomer` INTEGER NOT NULL, `isPercentage` INTEGER NOT NULL, `contentUrl` TEXT, `validEventIds` TEXT, `isNativeAppOnly` INTEGER NOT NULL, `isNewUserOnly` INTEGER NOT NULL, `isReferral` INTEGER NOT NULL, `hideDiscount` INTEGER NOT NULL, `amountType` TEXT, `modal_content_type` TEXT, `modal_content_headline` TEXT, `modal_content_subHeadline` TEXT, `modal_content_details` TEXT, `modal_content_ctaButton` TEXT, `modal_content_legalText` TEXT, `modal_content_backgroundImage` TEXT)");
        // Unique on utmPromoCode: a second row with the same non-null code violates the index,
        // while SQLite still allows several rows whose code is NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_promo_utmPromoCode` ON `promo` (`utmPromoCode`)");
        // The id is assigned automatically, but name, entityId, timestamp and accountId are all
        // NOT NULL, so an insert lacking any of them fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ds_room_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `entityId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `accountId` INTEGER NOT NULL)");
        // Composite unique key: rows (5, "a") and (5, "b") can coexist, but a second (5, "a")
        // violates the index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ds_room_entry_entityId_name` ON `ds_room_entry` (`entityId`, `name`)");
        // eventDate is the only nullable column here; the others must be supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `resultType` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `eventDate` INTEGER)");
        // Uniqueness is on the pair (itemId, resultType), so the same itemId may appear once per
        // distinct resultType.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_search_item_itemId_resultType` ON `recent_search_item` (`itemId`, `resultType`)");
        // Unlike promo, id has no AUTOINCREMENT and is a declared INTEGER PRIMARY KEY, so callers
        // supply the value and inserting an existing id conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `region` (`id` INTEGER NOT NULL, `name` TEXT, `listName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        // The many flag columns are INTEGER NOT NULL; the content_-prefixed columns are all
        // nullable, so a row may have every one of them empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dynamic_delivery` (`id` INTEGER NOT NULL, `description` TEXT, `shortDescription` TEXT, `cost` REAL NOT NULL, `emailNotes` TEXT, `statusDescription` TEXT, `perTicket` INTEGER NOT NULL, `perTicketPrice` REAL NOT NULL, `minPrice` REAL NOT NULL, `maxPrice` REAL NOT NULL, `category` TEXT, `display` INTEGER NOT NULL, `webActive` INTEGER NOT NULL, `specialDeliveryInstructions` INTEGER NOT NULL, `upgradableShipping` INTEGER NOT NULL, `intraCanadian` INTEGER NOT NULL, `electronic` INTEGER NOT NULL, `instantDownload` INTEGER NOT NULL, `emailDelivery` INTEGER NOT NULL, `shipping` INTEGER NOT NULL, `hardStock` INTEGER NOT NULL, `flashSeats` INTEGER NOT NULL, `electronicTransfer` INTEGER NOT NULL, `carrierFedex` INTEGER NOT NULL, `specialDelivery` INTEGER NOT NULL, `mobileEticket` INTEGER NOT NULL, `printAtHome` INTEGER NOT NULL, `prepaidCardUPS` INTEGER NOT NULL, `deliveryAtVenue` INTEGER NOT NULL, `pickupNearVenue` INTEGER NOT NULL, `willCall` INTEGER NOT NULL, `content_id` INTEGER, `content_nativeIcon` TEXT, `content_tip` TEXT, `content_description` TEXT, `content_tfsTip` TEXT, `content_tfsDescription` TEXT, `content_escapedTip` TEXT, `content_escapedDescription` TEXT, `content_escapedTfsTip` TEXT, `content_escapedTfsDescription` TEXT, PRIMARY KEY(`id`))");
        // performer and favorite_performer are created with identical column lists but are
        // separate tables, so a row in one has no effect on the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `performer` (`id` INTEGER NOT NULL, `name` TEXT, `eventCount` INTEGER NOT NULL, `thumbnailImage` TEXT, `vividPopularityRank` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_performer` (`id` INTEGER NOT NULL, `name` TEXT, `eventCount` INTEGER NOT NULL, `thumbnailImage` TEXT, `vividPopularityRank` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // regionId and eventCount are the only NOT NULL columns besides the caller-supplied id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_venue` (`id` INTEGER NOT NULL, `name` TEXT, `address1` TEXT, `address2` TEXT, `postalCode` TEXT, `phone` TEXT, `city` TEXT, `regionCode` TEXT, `countryCode` TEXT, `nativeImageUrl` TEXT, `genericNativeImageUrl` TEXT, `regionId` INTEGER NOT NULL, `eventCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // imageUrl is declared before id, yet id is still the primary key; the venue_- and
        // event_category_-prefixed columns are nullable even where favorite_venue's matching
        // columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_production` (`imageUrl` TEXT, `id` INTEGER NOT NULL, `performerId` INTEGER NOT NULL, `name` TEXT, `date` TEXT, `dateTbd` INTEGER NOT NULL, `timeTbd` INTEGER NOT NULL, `staticMapUrl` TEXT, `svgMapUrl` TEXT, `jsonMapUrl` TEXT, `integratedPrimaryTicketProvider` INTEGER, `venue_id` INTEGER, `venue_name` TEXT, `venue_address1` TEXT, `venue_address2` TEXT, `venue_postalCode` TEXT, `venue_phone` TEXT, `venue_city` TEXT, `venue_regionCode` TEXT, `venue_countryCode` TEXT, `venue_nativeImageUrl` TEXT, `venue_genericNativeImageUrl` TEXT, `venue_regionId` INTEGER, `venue_eventCount` INTEGER, `event_category_id` INTEGER, `event_category_name` TEXT, PRIMARY KEY(`id`))");
        // Keyed by a caller-supplied orderId; barcode rows point at this key through their foreign
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` INTEGER NOT NULL, `venueName` TEXT, `venueCity` TEXT, `venueRegion` TEXT, `productionName` TEXT, `productionId` INTEGER NOT NULL, `productionDate` INTEGER, `ticketSection` TEXT, `ticketRow` TEXT, `ticketQuantity` INTEGER NOT NULL, `isMobileScanEnabled` INTEGER NOT NULL, `isDownloadReady` INTEGER NOT NULL, `expectedShipDate` INTEGER, PRIMARY KEY(`orderId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `barcode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` INTEGER NOT NULL, `barCode` TEXT, `barCodeType` TEXT, `row` TEXT, `seatNumber` INTEGER, `section` TEXT, `pdfLocation` TEXT, FOREIGN KEY(`orderId`) REFERENCES `orders`(`orderId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One order cannot hold the same barCode twice; the same barCode under a different orderId
        // is allowed.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_barcode_orderId_barCode` ON `barcode` (`orderId`, `barCode`)");
        // gcmMessageId and messageId are TEXT NOT NULL, so a notification without them is
        // rejected; promoRedeemed is a nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message` TEXT, `timeStamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `deeplink` TEXT, `isUnread` INTEGER NOT NULL, `isUnseen` INTEGER NOT NULL, `gcmMessageId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `promoRedeemed` INTEGER)");
        // Subcategory ids are caller-supplied, and parentCategoryId is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subcategory` (`id` INTEGER NOT NULL, `parentCategoryId` INTEGER NOT NULL, `name` TEXT, `mobileHeroImage` TEXT, `heroImage` TEXT, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table; it is not listed in dropAllTables,
        // createInvalidationTracker or clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under row id 42; INSERT OR REPLACE overwrites any earlier row
        // with that id, so the table keeps a single hash that later opens compare against the
        // string passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c12ed75c4045a715e8c263fca5660736')");
      }

      // Used when RoomOpenHelper falls back to rebuilding the schema; it drops the same thirteen
      // tables that createAllTables creates, and the data in them is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `promo`");
        _db.execSQL("DROP TABLE IF EXISTS `ds_room_entry`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_search_item`");
        _db.execSQL("DROP TABLE IF EXISTS `region`");
        _db.execSQL("DROP TABLE IF EXISTS `dynamic_delivery`");
        _db.execSQL("DROP TABLE IF EXISTS `performer`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_performer`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_venue`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_production`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `barcode`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `subcategory`");
        // mCallbacks is null when no callbacks were registered, so the check skips notification
        // rather than failing; the indexed loop visits callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after the tables exist on a brand-new file, so callbacks can seed data into a
      // complete schema.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the base class before anything else in this hook.
        mDatabase = _db;
        // SQLite foreign-key enforcement is per connection and off by default; without this the
        // barcode-to-orders reference and its cascade would not be applied.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection; it runs before the user callbacks so those
        // callbacks work against a database that already has tracking and foreign keys enabled.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations; DBUtil removes Room's full-text-search sync triggers so that
      // migration steps do not fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no full-text-search tables in this schema there are no sync triggers to
      // restore after migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table in creation order, builds the expected TableInfo, reads the real one from
      // the file and compares them; the first mismatch ends the check with a false result, which
      // RoomOpenHelper turns into an exception instead of opening a database with the wrong
      // layout.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 24 matches the promo column count; the map is keyed by column name, so
        // column order does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsPromo = new HashMap<String, TableInfo.Column>(24);
        // Column arguments are name, declared type, not-null flag, position in the primary key (1
        // for the first key column, 0 for none), default value and origin; here id is NOT NULL and
        // is the sole key column.
        _columnsPromo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("utmPromoCode", new TableInfo.Column("utmPromoCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("bannerImageUrl", new TableInfo.Column("bannerImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("maxDiscount", new TableInfo.Column("maxDiscount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("minTotal", new TableInfo.Column("minTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("minQuantity", new TableInfo.Column("minQuantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("repeatCustomer", new TableInfo.Column("repeatCustomer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("isPercentage", new TableInfo.Column("isPercentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("validEventIds", new TableInfo.Column("validEventIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("isNativeAppOnly", new TableInfo.Column("isNativeAppOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("isNewUserOnly", new TableInfo.Column("isNewUserOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("isReferral", new TableInfo.Column("isReferral", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("hideDiscount", new TableInfo.Column("hideDiscount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("amountType", new TableInfo.Column("amountType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("modal_content_type", new TableInfo.Column("modal_content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("modal_content_headline", new TableInfo.Column("modal_content_headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("modal_content_subHeadline", new TableInfo.Column("modal_content_subHeadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("modal_content_details", new TableInfo.Column("modal_content_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("modal_content_ctaButton", new TableInfo.Column("modal_content_ctaButton", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("modal_content_legalText", new TableInfo.Column("modal_content_legalText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromo.put("modal_content_backgroundImage", new TableInfo.Column("modal_content_backgroundImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Promo declares no foreign keys, so the expected set is empty and any foreign key found
        // in the file would cause a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromo = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, and the name must equal the one created in createAllTables.
        _indicesPromo.add(new TableInfo.Index("index_promo_utmPromoCode", true, Arrays.asList("utmPromoCode")));
        final TableInfo _infoPromo = new TableInfo("promo", _columnsPromo, _foreignKeysPromo, _indicesPromo);
        // Reads the table's actual columns, foreign keys and indices from the open file; a missing
        // table yields a result with no columns, which fails the comparison.
        final TableInfo _existingPromo = TableInfo.read(_db, "promo");
        // Equality covers the table name, the column map, the foreign keys and the indices, so a
        // changed type, nullability, key position or index name makes the check fail.
        if (! _infoPromo.equals(_existingPromo)) {
          // The message names the table and its entity class and prints both descriptions, so the
          // log shows exactly which attribute differs.
          return new RoomOpenHelper.ValidationResult(false, "promo(com.dalrania.android.dao.room.entities.Promo).\n"
                  + " Expected:\n" + _infoPromo + "\n"
                  + " Found:\n" + _existingPromo);
        }
        // ds_room_entry has five columns; the only difference from the DDL's nullability would be
        // on name, which must read back as NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDsRoomEntry = new HashMap<String, TableInfo.Column>(5);
        _columnsDsRoomEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDsRoomEntry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDsRoomEntry.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDsRoomEntry.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDsRoomEntry.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDsRoomEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDsRoomEntry = new HashSet<TableInfo.Index>(1);
        // Index columns are listed in order, entityId before name, matching the CREATE INDEX; the
        // comparison uses that column list.
        _indicesDsRoomEntry.add(new TableInfo.Index("index_ds_room_entry_entityId_name", true, Arrays.asList("entityId","name")));
        final TableInfo _infoDsRoomEntry = new TableInfo("ds_room_entry", _columnsDsRoomEntry, _foreignKeysDsRoomEntry, _indicesDsRoomEntry);
        final TableInfo _existingDsRoomEntry = TableInfo.read(_db, "ds_room_entry");
        if (! _infoDsRoomEntry.equals(_existingDsRoomEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "ds_room_entry(com.dalrania.android.dao.room.entities.DSRoomEntry).\n"
                  + " Expected:\n" + _infoDsRoomEntry + "\n"
                  + " Found:\n" + _existingDsRoomEntry);
        }
        // eventDate is the only column expected with notNull false, in line with its nullable
        // declaration.
        final HashMap<String, TableInfo.Column> _columnsRecentSearchItem = new HashMap<String, TableInfo.Column>(5);
        _columnsRecentSearchItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchItem.put("resultType", new TableInfo.Column("resultType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchItem.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchItem.put("eventDate", new TableInfo.Column("eventDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearchItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearchItem = new HashSet<TableInfo.Index>(1);
        // Expected as a unique index over itemId then resultType.
        _indicesRecentSearchItem.add(new TableInfo.Index("index_recent_search_item_itemId_resultType", true, Arrays.asList("itemId","resultType")));
        final TableInfo _infoRecentSearchItem = new TableInfo("recent_search_item", _columnsRecentSearchItem, _foreignKeysRecentSearchItem, _indicesRecentSearchItem);
        final TableInfo _existingRecentSearchItem = TableInfo.read(_db, "recent_search_item");
        if (! _infoRecentSearchItem.equals(_existingRecentSearchItem)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_search_item(com.dalrania.android.dao.room.entities.RecentSearchItem).\n"
                  + " Expected:\n" + _infoRecentSearchItem + "\n"
                  + " Found:\n" + _existingRecentSearchItem);
        }
        // Region's entity class lives in a different package from the other entities, which the
        // mismatch message below reflects.
        final HashMap<String, TableInfo.Column> _columnsRegion = new HashMap<String, TableInfo.Column>(5);
        _columnsRegion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("listName", new TableInfo.Column("listName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegion = new HashSet<TableInfo.ForeignKey>(0);
        // Region has no indices, so the expected set is created empty with capacity 0.
        final HashSet<TableInfo.Index> _indicesRegion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegion = new TableInfo("region", _columnsRegion, _foreignKeysRegion, _indicesRegion);
        final TableInfo _existingRegion = TableInfo.read(_db, "region");
        if (! _infoRegion.equals(_existingRegion)) {
          return new RoomOpenHelper.ValidationResult(false, "region(com.dalrania.model.entities.Region).\n"
                  + " Expected:\n" + _infoRegion + "\n"
                  + " Found:\n" + _existingRegion);
        }
        // Capacity 41 matches the dynamic_delivery column count: 31 plain columns plus 10
        // content_-prefixed ones.
        final HashMap<String, TableInfo.Column> _columnsDynamicDelivery = new HashMap<String, TableInfo.Column>(41);
        _columnsDynamicDelivery.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("cost", new TableInfo.Column("cost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("emailNotes", new TableInfo.Column("emailNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("statusDescription", new TableInfo.Column("statusDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("perTicket", new TableInfo.Column("perTicket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("perTicketPrice", new TableInfo.Column("perTicketPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("minPrice", new TableInfo.Column("minPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("maxPrice", new TableInfo.Column("maxPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("display", new TableInfo.Column("display", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("webActive", new TableInfo.Column("webActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("specialDeliveryInstructions", new TableInfo.Column("specialDeliveryInstructions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("upgradableShipping", new TableInfo.Column("upgradableShipping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("intraCanadian", new TableInfo.Column("intraCanadian", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("electronic", new TableInfo.Column("electronic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("instantDownload", new TableInfo.Column("instantDownload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("emailDelivery", new TableInfo.Column("emailDelivery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("shipping", new TableInfo.Column("shipping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("hardStock", new TableInfo.Column("hardStock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("flashSeats", new TableInfo.Column("flashSeats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("electronicTransfer", new TableInfo.Column("electronicTransfer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("carrierFedex", new TableInfo.Column("carrierFedex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("specialDelivery", new TableInfo.Column("specialDelivery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("mobileEticket", new TableInfo.Column("mobileEticket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("printAtHome", new TableInfo.Column("printAtHome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("prepaidCardUPS", new TableInfo.Column("prepaidCardUPS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("deliveryAtVenue", new TableInfo.Column("deliveryAtVenue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("pickupNearVenue", new TableInfo.Column("pickupNearVenue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("willCall", new TableInfo.Column("willCall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // content_id is the one nullable INTEGER in this table; every other INTEGER or REAL column
        // here is expected NOT NULL.
        _columnsDynamicDelivery.put("content_id", new TableInfo.Column("content_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("content_nativeIcon", new TableInfo.Column("content_nativeIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("content_tip", new TableInfo.Column("content_tip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("content_description", new TableInfo.Column("content_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("content_tfsTip", new TableInfo.Column("content_tfsTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("content_tfsDescription", new TableInfo.Column("content_tfsDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("content_escapedTip", new TableInfo.Column("content_escapedTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("content_escapedDescription", new TableInfo.Column("content_escapedDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("content_escapedTfsTip", new TableInfo.Column("content_escapedTfsTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDelivery.put("content_escapedTfsDescription", new TableInfo.Column("content_escapedTfsDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamicDelivery = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamicDelivery = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicDelivery = new TableInfo("dynamic_delivery", _columnsDynamicDelivery, _foreignKeysDynamicDelivery, _indicesDynamicDelivery);
        final TableInfo _existingDynamicDelivery = TableInfo.read(_db, "dynamic_delivery");
        if (! _infoDynamicDelivery.equals(_existingDynamicDelivery)) {
          return new RoomOpenHelper.ValidationResult(false, "dynamic_delivery(com.dalrania.android.dao.room.entities.DynamicDelivery).\n"
                  + " Expected:\n" + _infoDynamicDelivery + "\n"
                  + " Found:\n" + _existingDynamicDelivery);
        }
        // Performer is checked with five columns; only name and thumbnailImage may be NULL.
        final HashMap<String, TableInfo.Column> _columnsPerformer = new HashMap<String, TableInfo.Column>(5);
        _columnsPerformer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerformer.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerformer.put("eventCount", new TableInfo.Column("eventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerformer.put("thumbnailImage", new TableInfo.Column("thumbnailImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerformer.put("vividPopularityRank", new TableInfo.Column("vividPopularityRank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPerformer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPerformer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPerformer = new TableInfo("performer", _columnsPerformer, _foreignKeysPerformer, _indicesPerformer);
        final TableInfo _existingPerformer = TableInfo.read(_db, "performer");
        if (! _infoPerformer.equals(_existingPerformer)) {
          return new RoomOpenHelper.ValidationResult(false, "performer(com.dalrania.model.entities.Performer).\n"
                  + " Expected:\n" + _infoPerformer + "\n"
                  + " Found:\n" + _existingPerformer);
        }
        // Same column definitions as performer, checked again because favorite_performer is a
        // separate table that must match on its own.
        final HashMap<String, TableInfo.Column> _columnsFavoritePerformer = new HashMap<String, TableInfo.Column>(5);
        _columnsFavoritePerformer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePerformer.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePerformer.put("eventCount", new TableInfo.Column("eventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePerformer.put("thumbnailImage", new TableInfo.Column("thumbnailImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePerformer.put("vividPopularityRank", new TableInfo.Column("vividPopularityRank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoritePerformer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoritePerformer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoritePerformer = new TableInfo("favorite_performer", _columnsFavoritePerformer, _foreignKeysFavoritePerformer, _indicesFavoritePerformer);
        final TableInfo _existingFavoritePerformer = TableInfo.read(_db, "favorite_performer");
        if (! _infoFavoritePerformer.equals(_existingFavoritePerformer)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_performer(com.dalrania.android.dao.room.entities.FavoritePerformer).\n"
                  + " Expected:\n" + _infoFavoritePerformer + "\n"
                  + " Found:\n" + _existingFavoritePerformer);
        }
        // Thirteen columns; only id, regionId and eventCount are expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFavoriteVenue = new HashMap<String, TableInfo.Column>(13);
        _columnsFavoriteVenue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("regionCode", new TableInfo.Column("regionCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("nativeImageUrl", new TableInfo.Column("nativeImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("genericNativeImageUrl", new TableInfo.Column("genericNativeImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("regionId", new TableInfo.Column("regionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteVenue.put("eventCount", new TableInfo.Column("eventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteVenue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteVenue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteVenue = new TableInfo("favorite_venue", _columnsFavoriteVenue, _foreignKeysFavoriteVenue, _indicesFavoriteVenue);
        final TableInfo _existingFavoriteVenue = TableInfo.read(_db, "favorite_venue");
        if (! _infoFavoriteVenue.equals(_existingFavoriteVenue)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_venue(com.dalrania.android.dao.room.entities.FavoriteVenue).\n"
                  + " Expected:\n" + _infoFavoriteVenue + "\n"
                  + " Found:\n" + _existingFavoriteVenue);
        }
        // Capacity 26 matches favorite_production's column count.
        final HashMap<String, TableInfo.Column> _columnsFavoriteProduction = new HashMap<String, TableInfo.Column>(26);
        _columnsFavoriteProduction.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 refers to the order within the primary key, not the column's
        // place in the table, so id is the first key column although imageUrl precedes it.
        _columnsFavoriteProduction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("performerId", new TableInfo.Column("performerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("dateTbd", new TableInfo.Column("dateTbd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("timeTbd", new TableInfo.Column("timeTbd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("staticMapUrl", new TableInfo.Column("staticMapUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("svgMapUrl", new TableInfo.Column("svgMapUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("jsonMapUrl", new TableInfo.Column("jsonMapUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // integratedPrimaryTicketProvider is expected nullable, unlike the dateTbd and timeTbd
        // flags above it.
        _columnsFavoriteProduction.put("integratedPrimaryTicketProvider", new TableInfo.Column("integratedPrimaryTicketProvider", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_id", new TableInfo.Column("venue_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_name", new TableInfo.Column("venue_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_address1", new TableInfo.Column("venue_address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_address2", new TableInfo.Column("venue_address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_postalCode", new TableInfo.Column("venue_postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_phone", new TableInfo.Column("venue_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_city", new TableInfo.Column("venue_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_regionCode", new TableInfo.Column("venue_regionCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_countryCode", new TableInfo.Column("venue_countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_nativeImageUrl", new TableInfo.Column("venue_nativeImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_genericNativeImageUrl", new TableInfo.Column("venue_genericNativeImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_regionId", new TableInfo.Column("venue_regionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("venue_eventCount", new TableInfo.Column("venue_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("event_category_id", new TableInfo.Column("event_category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteProduction.put("event_category_name", new TableInfo.Column("event_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteProduction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteProduction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteProduction = new TableInfo("favorite_production", _columnsFavoriteProduction, _foreignKeysFavoriteProduction, _indicesFavoriteProduction);
        final TableInfo _existingFavoriteProduction = TableInfo.read(_db, "favorite_production");
        if (! _infoFavoriteProduction.equals(_existingFavoriteProduction)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_production(com.dalrania.android.dao.room.entities.FavoriteProduction).\n"
                  + " Expected:\n" + _infoFavoriteProduction + "\n"
                  + " Found:\n" + _existingFavoriteProduction);
        }
        // Orders uses orderId rather than id as its key column, at key position 1.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(13);
        _columnsOrders.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("venueName", new TableInfo.Column("venueName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("venueCity", new TableInfo.Column("venueCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("venueRegion", new TableInfo.Column("venueRegion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("productionName", new TableInfo.Column("productionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("productionId", new TableInfo.Column("productionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // productionDate and expectedShipDate are the nullable INTEGER columns; productionId and
        // ticketQuantity must be present.
        _columnsOrders.put("productionDate", new TableInfo.Column("productionDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("ticketSection", new TableInfo.Column("ticketSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("ticketRow", new TableInfo.Column("ticketRow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("ticketQuantity", new TableInfo.Column("ticketQuantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("isMobileScanEnabled", new TableInfo.Column("isMobileScanEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("isDownloadReady", new TableInfo.Column("isDownloadReady", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("expectedShipDate", new TableInfo.Column("expectedShipDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (! _infoOrders.equals(_existingOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "orders(com.dalrania.android.dao.room.entities.cache.OrderCache).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // Barcode has eight columns, with orderId as the only required column besides the key.
        final HashMap<String, TableInfo.Column> _columnsBarcode = new HashMap<String, TableInfo.Column>(8);
        _columnsBarcode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcode.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcode.put("barCode", new TableInfo.Column("barCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcode.put("barCodeType", new TableInfo.Column("barCodeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcode.put("row", new TableInfo.Column("row", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcode.put("seatNumber", new TableInfo.Column("seatNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcode.put("section", new TableInfo.Column("section", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarcode.put("pdfLocation", new TableInfo.Column("pdfLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarcode = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns, matching CASCADE and NO ACTION in
        // the DDL.
        _foreignKeysBarcode.add(new TableInfo.ForeignKey("orders", "CASCADE", "NO ACTION",Arrays.asList("orderId"), Arrays.asList("orderId")));
        final HashSet<TableInfo.Index> _indicesBarcode = new HashSet<TableInfo.Index>(1);
        // Expected as a unique index over orderId then barCode, with the same name as the created
        // index.
        _indicesBarcode.add(new TableInfo.Index("index_barcode_orderId_barCode", true, Arrays.asList("orderId","barCode")));
        final TableInfo _infoBarcode = new TableInfo("barcode", _columnsBarcode, _foreignKeysBarcode, _indicesBarcode);
        final TableInfo _existingBarcode = TableInfo.read(_db, "barcode");
        if (! _infoBarcode.equals(_existingBarcode)) {
          return new RoomOpenHelper.ValidationResult(false, "barcode(com.dalrania.android.dao.room.entities.cache.BarcodeCache).\n"
                  + " Expected:\n" + _infoBarcode + "\n"
                  + " Found:\n" + _existingBarcode);
        }
        // Ten notification columns; four of the INTEGER fields and both message-id text fields are
        // expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(10);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("deeplink", new TableInfo.Column("deeplink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("isUnread", new TableInfo.Column("isUnread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("isUnseen", new TableInfo.Column("isUnseen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both message-id columns are TEXT and NOT NULL, so a file where either accepts NULL fails
        // validation.
        _columnsNotifications.put("gcmMessageId", new TableInfo.Column("gcmMessageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("promoRedeemed", new TableInfo.Column("promoRedeemed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(com.dalrania.android.dao.room.entities.Notification).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // Subcategory is the last table checked; its entity class also lives in the model package.
        final HashMap<String, TableInfo.Column> _columnsSubcategory = new HashMap<String, TableInfo.Column>(5);
        _columnsSubcategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategory.put("parentCategoryId", new TableInfo.Column("parentCategoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategory.put("mobileHeroImage", new TableInfo.Column("mobileHeroImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubcategory.put("heroImage", new TableInfo.Column("heroImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubcategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubcategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubcategory = new TableInfo("subcategory", _columnsSubcategory, _foreignKeysSubcategory, _indicesSubcategory);
        final TableInfo _existingSubcategory = TableInfo.read(_db, "subcategory");
        if (! _infoSubcategory.equals(_existingSubcategory)) {
          return new RoomOpenHelper.ValidationResult(false, "subcategory(com.dalrania.model.entities.VividSubcategory).\n"
                  + " Expected:\n" + _infoSubcategory + "\n"
                  + " Found:\n" + _existingSubcategory);
        }
        // Reached only when all thirteen tables match, which lets RoomOpenHelper finish opening.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c12ed75c4045a715e8c263fca5660736", "ac5b8387ae221b0326d4ac6c511ba14a");
    // The file name comes from the database configuration; the callback built above is what runs
    // create, migrate, validate and open when the file is first accessed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper implementation backs the
    // database; this method only returns it without opening anything.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Creates the tracker that notifies observers when tables change; the empty maps mean there are
   * no shadow tables and no views, and a table left out of the name list would never report
   * changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "promo","ds_room_entry","recent_search_item","region","dynamic_delivery","performer","favorite_performer","favorite_venue","favorite_production","orders","barcode","notifications","subcategory");
  }

  /**
   * Empties every table while keeping the schema; rows are removed inside one transaction, so a
   * failed DELETE rolls all of them back.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, as the base class's check requires, since the deletes
    // and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // defer_foreign_keys is used only from Lollipop on; on older versions foreign keys are
    // switched off instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // Inside the transaction, deferring foreign keys postpones constraint checks until commit,
      // so the delete order below cannot fail partway on a reference.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `promo`");
      _db.execSQL("DELETE FROM `ds_room_entry`");
      _db.execSQL("DELETE FROM `recent_search_item`");
      _db.execSQL("DELETE FROM `region`");
      _db.execSQL("DELETE FROM `dynamic_delivery`");
      _db.execSQL("DELETE FROM `performer`");
      _db.execSQL("DELETE FROM `favorite_performer`");
      _db.execSQL("DELETE FROM `favorite_venue`");
      _db.execSQL("DELETE FROM `favorite_production`");
      // Deleting orders cascades to barcode rows that reference them; the DELETE on barcode then
      // removes whatever is left.
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `barcode`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `subcategory`");
      // Without this mark, endTransaction in the finally block rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed and, on older devices,
      // foreign keys are turned back on.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the file is compacted only when no outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read returns an existing instance cheaply, and only
   * the first callers take the lock.
   */
  @Override
  public VividSubcategoryDao vividSubcategoryDao() {
    if (_vividSubcategoryDao != null) {
      return _vividSubcategoryDao;
    } else {
      // Locks on the database object itself, so all DAO accessors share one lock; creating one DAO
      // briefly blocks creation of any other.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the instance
        // between the first check and acquiring the lock; without this, two instances could be
        // built.
        if(_vividSubcategoryDao == null) {
          // The implementation receives this database, so it runs its queries through the same
          // open helper and invalidation tracker.
          _vividSubcategoryDao = new VividSubcategoryDao_Impl(this);
        }
        // Returned from inside the synchronized block so the caller gets the value seen under the
        // lock.
        return _vividSubcategoryDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern; the cached object is never replaced once set.
   */
  @Override
  public DynamicDeliveryDao dynamicDeliveryDao() {
    if (_dynamicDeliveryDao != null) {
      return _dynamicDeliveryDao;
    } else {
      synchronized(this) {
        if(_dynamicDeliveryDao == null) {
          _dynamicDeliveryDao = new DynamicDeliveryDao_Impl(this);
        }
        return _dynamicDeliveryDao;
      }
    }
  }

  /**
   * Returns the single shared DAO object; after the first call it comes from the volatile field
   * without locking.
   */
  @Override
  public PromoDao promoDao() {
    if (_promoDao != null) {
      return _promoDao;
    } else {
      synchronized(this) {
        if(_promoDao == null) {
          _promoDao = new PromoDao_Impl(this);
        }
        return _promoDao;
      }
    }
  }

  /**
   * Same lazy pattern for the DAO whose implementation class is named after DSRoomEntry.
   */
  @Override
  public DSRoomEntryDao dsRoomEntryDao() {
    if (_dSRoomEntryDao != null) {
      return _dSRoomEntryDao;
    } else {
      synchronized(this) {
        if(_dSRoomEntryDao == null) {
          _dSRoomEntryDao = new DSRoomEntryDao_Impl(this);
        }
        return _dSRoomEntryDao;
      }
    }
  }

  /**
   * Same lazy pattern; concurrent first calls still produce only one instance.
   */
  @Override
  public RecentSearchItemDao recentSearchItemDao() {
    if (_recentSearchItemDao != null) {
      return _recentSearchItemDao;
    } else {
      synchronized(this) {
        if(_recentSearchItemDao == null) {
          _recentSearchItemDao = new RecentSearchItemDao_Impl(this);
        }
        return _recentSearchItemDao;
      }
    }
  }

  /**
   * Same lazy single-instance accessor.
   */
  @Override
  public RegionDao regionDao() {
    if (_regionDao != null) {
      return _regionDao;
    } else {
      synchronized(this) {
        if(_regionDao == null) {
          _regionDao = new RegionDao_Impl(this);
        }
        return _regionDao;
      }
    }
  }

  /**
   * Same lazy single-instance accessor; performer and favorite_performer each have their own DAO.
   */
  @Override
  public PerformerDao performerDao() {
    if (_performerDao != null) {
      return _performerDao;
    } else {
      synchronized(this) {
        if(_performerDao == null) {
          _performerDao = new PerformerDao_Impl(this);
        }
        return _performerDao;
      }
    }
  }

  /**
   * Same lazy single-instance accessor.
   */
  @Override
  public FavoritePerformerDao favoritePerformerDao() {
    if (_favoritePerformerDao != null) {
      return _favoritePerformerDao;
    } else {
      synchronized(this) {
        if(_favoritePerformerDao == null) {
          _favoritePerformerDao = new FavoritePerformerDao_Impl(this);
        }
        return _favoritePerformerDao;
      }
    }
  }

  /**
   * Same lazy single-instance accessor.
   */
  @Override
  public FavoriteVenueDao favoriteVenueDao() {
    if (_favoriteVenueDao != null) {
      return _favoriteVenueDao;
    } else {
      synchronized(this) {
        if(_favoriteVenueDao == null) {
          _favoriteVenueDao = new FavoriteVenueDao_Impl(this);
        }
        return _favoriteVenueDao;
      }
    }
  }

  /**
   * Same lazy single-instance accessor.
   */
  @Override
  public FavoriteProductionDao favoriteProductionDao() {
    if (_favoriteProductionDao != null) {
      return _favoriteProductionDao;
    } else {
      synchronized(this) {
        if(_favoriteProductionDao == null) {
          _favoriteProductionDao = new FavoriteProductionDao_Impl(this);
        }
        return _favoriteProductionDao;
      }
    }
  }

  /**
   * Same lazy single-instance accessor; the orders table it is named for is the parent of
   * barcode's foreign key.
   */
  @Override
  public OrderCacheDao orderCacheDao() {
    if (_orderCacheDao != null) {
      return _orderCacheDao;
    } else {
      synchronized(this) {
        if(_orderCacheDao == null) {
          _orderCacheDao = new OrderCacheDao_Impl(this);
        }
        return _orderCacheDao;
      }
    }
  }

  /**
   * Same lazy single-instance accessor; its instance is separate from the one returned by
   * orderCacheDao.
   */
  @Override
  public BarcodeCacheDao barcodeCacheDao() {
    if (_barcodeCacheDao != null) {
      return _barcodeCacheDao;
    } else {
      synchronized(this) {
        if(_barcodeCacheDao == null) {
          _barcodeCacheDao = new BarcodeCacheDao_Impl(this);
        }
        return _barcodeCacheDao;
      }
    }
  }

  /**
   * Last of the thirteen accessors, with the same double-checked pattern as the others.
   */
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
