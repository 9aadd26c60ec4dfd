/*
 * Stores FavoriteProduction objects as rows of the favorite_production table through Room and
 * SQLite, and rebuilds them from those rows. The constructor prepares reusable pieces once: an
 * insert adapter and an update adapter that flatten the nested Venue and EventCategory into
 * prefixed columns of the same row, a delete adapter keyed by id, and two shared DELETE
 * statements. Each write method opens its own transaction on the shared RoomDatabase and ends it
 * in a finally block, so an exception before the success mark rolls the write back. Each read maps
 * the flat columns back into nested objects and treats a group whose columns are all NULL as a
 * missing Venue or EventCategory. One read returns an RxJava Flowable that runs the query again
 * whenever the table changes.
 */
package com.dalrania.android.dao.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrania.android.dao.room.converters.PrimaryTicketProviderConverter;
import com.dalrania.android.dao.room.entities.FavoriteProduction;
import com.dalrania.model.entities.EventCategory;
import com.dalrania.model.entities.Venue;
import com.dalrania.model.enums.PrimaryTicketProvider;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO bound to the single database passed to its constructor. Every adapter and statement
 * below is created once per instance and reused across calls, so this object is meant to live as
 * long as the database it wraps.
 */
@SuppressWarnings("unchecked")
public final class FavoriteProductionDao_Impl extends FavoriteProductionDao {
  /**
   * Database that all statements, transactions and queries in this class run against. This class
   * only begins and ends transactions on it and never closes it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose bind fills 26 placeholders in exactly the column order written in its
   * INSERT text.
   */
  private final EntityInsertionAdapter<FavoriteProduction> __insertionAdapterOfFavoriteProduction;

  /**
   * Delete adapter that binds only the id, so every other field of the entity passed in plays no
   * part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteProduction> __deletionAdapterOfFavoriteProduction;

  /**
   * Update adapter with 27 placeholders: the 26 column values, followed by the id that the WHERE
   * clause matches on.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteProduction> __updateAdapterOfFavoriteProduction;

  /**
   * Single converter instance shared by both binders and every reader. It maps
   * PrimaryTicketProvider to a nullable Integer for storage and maps that Integer back when
   * reading.
   */
  private final PrimaryTicketProviderConverter __primaryTicketProviderConverter = new PrimaryTicketProviderConverter();

  /**
   * Compiled once and handed out by acquire. Each caller must release it afterwards, and
   * deleteById does so in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Shared parameterless statement used by deleteAll, following the same acquire and release rule
   * as the statement above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteProductionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of INSERT OR REPLACE, inserting an entity whose id already exists deletes the old
    // row and writes the new one instead of failing on the key conflict.
    this.__insertionAdapterOfFavoriteProduction = new EntityInsertionAdapter<FavoriteProduction>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the placeholder numbers used by bind below: imageUrl is 1, id is
        // 2, performerId is 3, the provider is 11, venue fields run from 12 to 24, and the event
        // category fields are 25 and 26.
        return "INSERT OR REPLACE INTO `favorite_production` (`imageUrl`,`id`,`performerId`,`name`,`date`,`dateTbd`,`timeTbd`,`staticMapUrl`,`svgMapUrl`,`jsonMapUrl`,`integratedPrimaryTicketProvider`,`venue_id`,`venue_name`,`venue_address1`,`venue_address2`,`venue_postalCode`,`venue_phone`,`venue_city`,`venue_regionCode`,`venue_countryCode`,`venue_nativeImageUrl`,`venue_genericNativeImageUrl`,`venue_regionId`,`venue_eventCount`,`event_category_id`,`event_category_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteProduction value) {
        // Each nullable string takes the bindNull branch when it is absent, so the column stores
        // SQL NULL, which the readers turn back into null.
        if (value.getImageUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageUrl());
        }
        // id and performerId are bound with bindLong and have no null branch, so both columns
        // always get a number.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getPerformerId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        final int _tmp;
        // Flags are stored as integers, true as 1 and false as 0. The readers turn them back with
        // a != 0 test.
        _tmp = value.getDateTbd() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getTimeTbd() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getStaticMapUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStaticMapUrl());
        }
        if (value.getSvgMapUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSvgMapUrl());
        }
        if (value.getJsonMapUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getJsonMapUrl());
        }
        // The converter decides which number is stored. When it returns null, placeholder 11 is
        // bound as SQL NULL rather than a number.
        final Integer _tmp_2 = __primaryTicketProviderConverter.toId(value.getIntegratedPrimaryTicketProvider());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        // Venue is embedded in the same row: its fields fill the venue_ columns instead of living
        // in a separate table.
        final Venue _tmpVenue = value.getVenue();
        if (_tmpVenue != null) {
          // Venue id, regionId and eventCount use bindLong without a null check, so a present
          // Venue always writes numbers into placeholders 12, 23 and 24, even when its strings are
          // null.
          stmt.bindLong(12, _tmpVenue.getId());
          if (_tmpVenue.getName() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpVenue.getName());
          }
          if (_tmpVenue.getAddress1() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpVenue.getAddress1());
          }
          if (_tmpVenue.getAddress2() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpVenue.getAddress2());
          }
          if (_tmpVenue.getPostalCode() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpVenue.getPostalCode());
          }
          if (_tmpVenue.getPhone() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpVenue.getPhone());
          }
          if (_tmpVenue.getCity() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpVenue.getCity());
          }
          if (_tmpVenue.getRegionCode() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpVenue.getRegionCode());
          }
          if (_tmpVenue.getCountryCode() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpVenue.getCountryCode());
          }
          if (_tmpVenue.getNativeImageUrl() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpVenue.getNativeImageUrl());
          }
          if (_tmpVenue.getGenericNativeImageUrl() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpVenue.getGenericNativeImageUrl());
          }
          stmt.bindLong(23, _tmpVenue.getRegionId());
          stmt.bindLong(24, _tmpVenue.getEventCount());
        } else {
          // When there is no venue, all thirteen venue placeholders from 12 to 24 become NULL. The
          // readers look for exactly that all-NULL pattern to return a null Venue.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // The event category is embedded the same way, as its id in placeholder 25 and its name in
        // placeholder 26.
        final EventCategory _tmpEventCategory = value.getEventCategory();
        if (_tmpEventCategory != null) {
          // A present category always writes a number for its id. Only its name can be NULL.
          stmt.bindLong(25, _tmpEventCategory.getId());
          if (_tmpEventCategory.getName() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpEventCategory.getName());
          }
        } else {
          // With no category, both columns are NULL, which every reader turns back into a null
          // EventCategory.
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    // The delete query matches on the id column alone.
    this.__deletionAdapterOfFavoriteProduction = new EntityDeletionOrUpdateAdapter<FavoriteProduction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite_production` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteProduction value) {
        // Only the id is bound. An entity with a matching id removes the stored row even if its
        // other fields differ from what is stored.
        stmt.bindLong(1, value.getId());
      }
    };
    // With UPDATE OR REPLACE, if the new values collide with a uniqueness constraint held by
    // another row, that row is removed instead of the update failing.
    this.__updateAdapterOfFavoriteProduction = new EntityDeletionOrUpdateAdapter<FavoriteProduction>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE. bind passes the same getId value to
        // placeholders 2 and 27, so an update never changes a row's id.
        return "UPDATE OR REPLACE `favorite_production` SET `imageUrl` = ?,`id` = ?,`performerId` = ?,`name` = ?,`date` = ?,`dateTbd` = ?,`timeTbd` = ?,`staticMapUrl` = ?,`svgMapUrl` = ?,`jsonMapUrl` = ?,`integratedPrimaryTicketProvider` = ?,`venue_id` = ?,`venue_name` = ?,`venue_address1` = ?,`venue_address2` = ?,`venue_postalCode` = ?,`venue_phone` = ?,`venue_city` = ?,`venue_regionCode` = ?,`venue_countryCode` = ?,`venue_nativeImageUrl` = ?,`venue_genericNativeImageUrl` = ?,`venue_regionId` = ?,`venue_eventCount` = ?,`event_category_id` = ?,`event_category_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteProduction value) {
        // Placeholders 1 to 26 follow the same order and the same null handling as the insert
        // binder.
        if (value.getImageUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageUrl());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getPerformerId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        final int _tmp;
        _tmp = value.getDateTbd() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getTimeTbd() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getStaticMapUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStaticMapUrl());
        }
        if (value.getSvgMapUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSvgMapUrl());
        }
        if (value.getJsonMapUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getJsonMapUrl());
        }
        final Integer _tmp_2 = __primaryTicketProviderConverter.toId(value.getIntegratedPrimaryTicketProvider());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        // Just as in the insert binder, a missing venue turns all thirteen venue placeholders into
        // NULL.
        final Venue _tmpVenue = value.getVenue();
        if (_tmpVenue != null) {
          stmt.bindLong(12, _tmpVenue.getId());
          if (_tmpVenue.getName() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpVenue.getName());
          }
          if (_tmpVenue.getAddress1() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpVenue.getAddress1());
          }
          if (_tmpVenue.getAddress2() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpVenue.getAddress2());
          }
          if (_tmpVenue.getPostalCode() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpVenue.getPostalCode());
          }
          if (_tmpVenue.getPhone() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpVenue.getPhone());
          }
          if (_tmpVenue.getCity() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpVenue.getCity());
          }
          if (_tmpVenue.getRegionCode() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpVenue.getRegionCode());
          }
          if (_tmpVenue.getCountryCode() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpVenue.getCountryCode());
          }
          if (_tmpVenue.getNativeImageUrl() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpVenue.getNativeImageUrl());
          }
          if (_tmpVenue.getGenericNativeImageUrl() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpVenue.getGenericNativeImageUrl());
          }
          stmt.bindLong(23, _tmpVenue.getRegionId());
          stmt.bindLong(24, _tmpVenue.getEventCount());
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Same two-column handling for the category as on insert.
        final EventCategory _tmpEventCategory = value.getEventCategory();
        if (_tmpEventCategory != null) {
          stmt.bindLong(25, _tmpEventCategory.getId());
          if (_tmpEventCategory.getName() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpEventCategory.getName());
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // Placeholder 27 feeds the WHERE clause. An entity whose id has no stored row changes
        // nothing, and handle reports 0 for it.
        stmt.bindLong(27, value.getId());
      }
    };
    // Statement behind deleteById. Its one placeholder is bound fresh on each call.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite_production WHERE id = ?";
        return _query;
      }
    };
    // Statement behind deleteAll. It takes no parameters.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite_production";
        return _query;
      }
    };
  }

  /**
   * Builds one entity from the cursor's current row and is used only by the raw query method. A
   * raw query may select any subset of columns, so each index comes from getColumnIndex, which
   * gives -1 for a column that is not in the result. Each missing column then falls back to a
   * default: 0 for numbers, false for flags, and null for strings and nested objects.
   */
  private FavoriteProduction __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesFavoriteProduction(
      Cursor cursor) {
    // These lookups happen again for every row, because this method is called once per row and
    // keeps no cached indexes.
    final int _cursorIndexOfImageUrl = cursor.getColumnIndex("imageUrl");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfPerformerId = cursor.getColumnIndex("performerId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
    final int _cursorIndexOfDateTbd = cursor.getColumnIndex("dateTbd");
    final int _cursorIndexOfTimeTbd = cursor.getColumnIndex("timeTbd");
    final int _cursorIndexOfStaticMapUrl = cursor.getColumnIndex("staticMapUrl");
    final int _cursorIndexOfSvgMapUrl = cursor.getColumnIndex("svgMapUrl");
    final int _cursorIndexOfJsonMapUrl = cursor.getColumnIndex("jsonMapUrl");
    final int _cursorIndexOfIntegratedPrimaryTicketProvider = cursor.getColumnIndex("integratedPrimaryTicketProvider");
    final int _cursorIndexOfVenueId = cursor.getColumnIndex("venue_id");
    final int _cursorIndexOfVenueName = cursor.getColumnIndex("venue_name");
    final int _cursorIndexOfVenueAddress1 = cursor.getColumnIndex("venue_address1");
    final int _cursorIndexOfVenueAddress2 = cursor.getColumnIndex("venue_address2");
    final int _cursorIndexOfVenuePostalCode = cursor.getColumnIndex("venue_postalCode");
    final int _cursorIndexOfVenuePhone = cursor.getColumnIndex("venue_phone");
    final int _cursorIndexOfVenueCity = cursor.getColumnIndex("venue_city");
    final int _cursorIndexOfVenueRegionCode = cursor.getColumnIndex("venue_regionCode");
    final int _cursorIndexOfVenueCountryCode = cursor.getColumnIndex("venue_countryCode");
    final int _cursorIndexOfVenueNativeImageUrl = cursor.getColumnIndex("venue_nativeImageUrl");
    final int _cursorIndexOfVenueGenericNativeImageUrl = cursor.getColumnIndex("venue_genericNativeImageUrl");
    final int _cursorIndexOfVenueRegionId = cursor.getColumnIndex("venue_regionId");
    final int _cursorIndexOfVenueEventCount = cursor.getColumnIndex("venue_eventCount");
    final int _cursorIndexOfEventCategoryId = cursor.getColumnIndex("event_category_id");
    final int _cursorIndexOfEventCategoryName = cursor.getColumnIndex("event_category_name");
    final long _tmpId;
    // For example, a raw query that selects only name returns an entity with id 0, performerId 0
    // and both flags false.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpPerformerId;
    if (_cursorIndexOfPerformerId == -1) {
      _tmpPerformerId = 0;
    } else {
      _tmpPerformerId = cursor.getLong(_cursorIndexOfPerformerId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpDate;
    if (_cursorIndexOfDate == -1) {
      _tmpDate = null;
    } else {
      _tmpDate = cursor.getString(_cursorIndexOfDate);
    }
    final boolean _tmpDateTbd;
    if (_cursorIndexOfDateTbd == -1) {
      _tmpDateTbd = false;
    } else {
      final int _tmp;
      // Any nonzero stored integer counts as true, so 1 reads as true and 0 as false.
      _tmp = cursor.getInt(_cursorIndexOfDateTbd);
      _tmpDateTbd = _tmp != 0;
    }
    final boolean _tmpTimeTbd;
    if (_cursorIndexOfTimeTbd == -1) {
      _tmpTimeTbd = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfTimeTbd);
      _tmpTimeTbd = _tmp_1 != 0;
    }
    final String _tmpStaticMapUrl;
    if (_cursorIndexOfStaticMapUrl == -1) {
      _tmpStaticMapUrl = null;
    } else {
      _tmpStaticMapUrl = cursor.getString(_cursorIndexOfStaticMapUrl);
    }
    final String _tmpSvgMapUrl;
    if (_cursorIndexOfSvgMapUrl == -1) {
      _tmpSvgMapUrl = null;
    } else {
      _tmpSvgMapUrl = cursor.getString(_cursorIndexOfSvgMapUrl);
    }
    final String _tmpJsonMapUrl;
    if (_cursorIndexOfJsonMapUrl == -1) {
      _tmpJsonMapUrl = null;
    } else {
      _tmpJsonMapUrl = cursor.getString(_cursorIndexOfJsonMapUrl);
    }
    final PrimaryTicketProvider _tmpIntegratedPrimaryTicketProvider;
    // A missing column skips the converter entirely and leaves the provider null.
    if (_cursorIndexOfIntegratedPrimaryTicketProvider == -1) {
      _tmpIntegratedPrimaryTicketProvider = null;
    } else {
      final Integer _tmp_2;
      // isNull is checked first because getInt on a NULL column cannot be told apart from a real
      // 0. NULL is passed to the converter as null, not as 0.
      if (cursor.isNull(_cursorIndexOfIntegratedPrimaryTicketProvider)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIntegratedPrimaryTicketProvider);
      }
      _tmpIntegratedPrimaryTicketProvider = __primaryTicketProviderConverter.toResultType(_tmp_2);
    }
    final Venue _tmpVenue;
        {
      // A Venue is created up front but kept only if the test below finds venue data in this row.
      final Venue _venue = new Venue();
      boolean _venueIsNull = true;
      // The Venue stays null only when every venue column is either missing from the result or
      // NULL in this row. One non-null column, such as venue_city alone, is enough to build a
      // Venue.
      if (!((_cursorIndexOfVenueId == -1 || cursor.isNull(_cursorIndexOfVenueId))
							&& 	(_cursorIndexOfVenueName == -1 || cursor.isNull(_cursorIndexOfVenueName))
							&& 	(_cursorIndexOfVenueAddress1 == -1 || cursor.isNull(_cursorIndexOfVenueAddress1))
							&& 	(_cursorIndexOfVenueAddress2 == -1 || cursor.isNull(_cursorIndexOfVenueAddress2))
							&& 	(_cursorIndexOfVenuePostalCode == -1 || cursor.isNull(_cursorIndexOfVenuePostalCode))
							&& 	(_cursorIndexOfVenuePhone == -1 || cursor.isNull(_cursorIndexOfVenuePhone))
							&& 	(_cursorIndexOfVenueCity == -1 || cursor.isNull(_cursorIndexOfVenueCity))
							&& 	(_cursorIndexOfVenueRegionCode == -1 || cursor.isNull(_cursorIndexOfVenueRegionCode))
							&& 	(_cursorIndexOfVenueCountryCode == -1 || cursor.isNull(_cursorIndexOfVenueCountryCode))
							&& 	(_cursorIndexOfVenueNativeImageUrl == -1 || cursor.isNull(_cursorIndexOfVenueNativeImageUrl))
							&& 	(_cursorIndexOfVenueGenericNativeImageUrl == -1 || cursor.isNull(_cursorIndexOfVenueGenericNativeImageUrl))
							&& 	(_cursorIndexOfVenueRegionId == -1 || cursor.isNull(_cursorIndexOfVenueRegionId))
							&& 	(_cursorIndexOfVenueEventCount == -1 || cursor.isNull(_cursorIndexOfVenueEventCount)))) {
        _venueIsNull = false;
      }
      if (!_venueIsNull) {
        // Setters run only for columns present in the result, so missing columns keep whatever the
        // Venue constructor set. A present column holding NULL is still read, which gives null for
        // strings and 0 for numbers from SQLite cursors.
        if (_cursorIndexOfVenueId != -1) {
          _venue.setId(cursor.getLong(_cursorIndexOfVenueId));
        }
        if (_cursorIndexOfVenueName != -1) {
          _venue.setName(cursor.getString(_cursorIndexOfVenueName));
        }
        if (_cursorIndexOfVenueAddress1 != -1) {
          _venue.setAddress1(cursor.getString(_cursorIndexOfVenueAddress1));
        }
        if (_cursorIndexOfVenueAddress2 != -1) {
          _venue.setAddress2(cursor.getString(_cursorIndexOfVenueAddress2));
        }
        if (_cursorIndexOfVenuePostalCode != -1) {
          _venue.setPostalCode(cursor.getString(_cursorIndexOfVenuePostalCode));
        }
        if (_cursorIndexOfVenuePhone != -1) {
          _venue.setPhone(cursor.getString(_cursorIndexOfVenuePhone));
        }
        if (_cursorIndexOfVenueCity != -1) {
          _venue.setCity(cursor.getString(_cursorIndexOfVenueCity));
        }
        if (_cursorIndexOfVenueRegionCode != -1) {
          _venue.setRegionCode(cursor.getString(_cursorIndexOfVenueRegionCode));
        }
        if (_cursorIndexOfVenueCountryCode != -1) {
          _venue.setCountryCode(cursor.getString(_cursorIndexOfVenueCountryCode));
        }
        if (_cursorIndexOfVenueNativeImageUrl != -1) {
          _venue.setNativeImageUrl(cursor.getString(_cursorIndexOfVenueNativeImageUrl));
        }
        if (_cursorIndexOfVenueGenericNativeImageUrl != -1) {
          _venue.setGenericNativeImageUrl(cursor.getString(_cursorIndexOfVenueGenericNativeImageUrl));
        }
        if (_cursorIndexOfVenueRegionId != -1) {
          _venue.setRegionId(cursor.getLong(_cursorIndexOfVenueRegionId));
        }
        if (_cursorIndexOfVenueEventCount != -1) {
          _venue.setEventCount(cursor.getInt(_cursorIndexOfVenueEventCount));
        }
        // The Venue is filled here even if only some of its columns carried data.
        _tmpVenue = _venue;
      } else {
        _tmpVenue = null;
      }
    }
    final EventCategory _tmpEventCategory;
        {
      // The id and the name each track their own null state, so the code can tell "nothing there"
      // apart from "partly present".
      final EventCategory _eventCategory;
      final long _tmpEventCategoryId_1;
      boolean _eventCategoryIdIsNull = true;
      if (_cursorIndexOfEventCategoryId != -1) {
        if (!(cursor.isNull(_cursorIndexOfEventCategoryId))) {
          _eventCategoryIdIsNull = false;
        }
        if (!_eventCategoryIdIsNull) {
          _tmpEventCategoryId_1 = cursor.getLong(_cursorIndexOfEventCategoryId);
        } else {
          // A NULL id becomes 0, and so does a missing id column in the branch below.
          _tmpEventCategoryId_1 = 0;
        }
      } else {
        _tmpEventCategoryId_1 = 0;
      }
      final String _tmpEventCategoryName_1;
      boolean _eventCategoryNameIsNull = true;
      if (_cursorIndexOfEventCategoryName != -1) {
        if (!(cursor.isNull(_cursorIndexOfEventCategoryName))) {
          _eventCategoryNameIsNull = false;
        }
        if (!_eventCategoryNameIsNull) {
          _tmpEventCategoryName_1 = cursor.getString(_cursorIndexOfEventCategoryName);
        } else {
          // A NULL name stays null. The missing-column case below behaves the same way.
          _tmpEventCategoryName_1 = null;
        }
      } else {
        _tmpEventCategoryName_1 = null;
      }
      // A category is built when at least one of the two values is present. For example, an id of
      // NULL with the name Rock gives EventCategory(0, "Rock"), while NULL or missing in both
      // places gives null.
      if (!(_eventCategoryIdIsNull
							&& 	_eventCategoryNameIsNull)) {
        _eventCategory = new EventCategory(_tmpEventCategoryId_1, _tmpEventCategoryName_1);
        _tmpEventCategory = _eventCategory;
      } else {
        _tmpEventCategory = null;
      }
    }
    // The constructor takes every field except imageUrl, which is set afterwards through its
    // setter.
    final FavoriteProduction _entity = new FavoriteProduction(_tmpId, _tmpPerformerId, _tmpName, _tmpDate, _tmpDateTbd, _tmpTimeTbd, _tmpVenue, _tmpStaticMapUrl, _tmpSvgMapUrl, _tmpJsonMapUrl, _tmpEventCategory, _tmpIntegratedPrimaryTicketProvider);
    // imageUrl is applied only when its column exists in the result. Otherwise it keeps the value
    // the constructor gave.
    if (_cursorIndexOfImageUrl != -1) {
      final String _tmpImageUrl;
      _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
      _entity.setImageUrl(_tmpImageUrl);
    }
    return _entity;
  }

  /**
   * Inserts one entity and returns the row id reported by insertAndReturnId. Inside the
   * transaction, the write commits only once setTransactionSuccessful runs. An exception skips
   * that step, and endTransaction in the finally block then rolls the write back.
   */
  @Override
  public long insert(final FavoriteProduction entity) {
    // This Room check rejects calls made from inside a suspending transaction. It runs before
    // beginTransaction, so such a call fails before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFavoriteProduction.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows deleted, 0 when no row has the entity's id. _total starts at 0 and
   * receives the count from handle.
   */
  @Override
  public int delete(final FavoriteProduction entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfFavoriteProduction.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows updated, using the same begin, mark-successful, end pattern as the
   * other writes.
   */
  @Override
  public int update(final FavoriteProduction entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfFavoriteProduction.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all the given entities in one transaction, so either all of them commit or none do. The
   * Long[] holds one row id per entity, in argument order.
   */
  @Override
  public Long[] insert(final FavoriteProduction... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of REPLACE, two entities in the same call that share an id leave only the later
      // one stored.
      Long[] _result = __insertionAdapterOfFavoriteProduction.insertAndReturnIdsArrayBox(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs insert, with one transaction covering the whole list. For example, a
   * three-element list returns a three-element Long[].
   */
  @Override
  public Long[] insert(final List<? extends FavoriteProduction> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfFavoriteProduction.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity by its id and returns the sum of rows removed. For example, passing three
   * entities when one of them is not stored gives 2.
   */
  @Override
  public int delete(final FavoriteProduction... entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfFavoriteProduction.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each entity by its id in one transaction. The total is the sum of rows changed for
   * each entity.
   */
  @Override
  public int update(final FavoriteProduction... entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfFavoriteProduction.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by id without needing an entity. Returns the number of rows removed, 0 when no row has
   * that id.
   */
  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens. Release happens in the finally block after
    // endTransaction, so the shared statement goes back for the next caller even if executing it
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Empties the table and returns how many rows were removed, 0 when it was already empty.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs inside a transaction, so the delete either fully commits or is rolled back together
      // with any failure.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing in the finally block makes the shared statement available again even after a
      // failed delete.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads every row of the table. Columns are found by name with getColumnIndexOrThrow, so the
   * order of the SELECT list does not matter, but a missing column throws instead of falling back
   * to a default.
   */
  @Override
  public List<FavoriteProduction> getAll() {
    // Venue and category columns are selected unqualified, while the others are aliased to their
    // bare names. Either way, the names looked up below match the stored column names.
    final String _sql = "SELECT `venue_id`, `venue_name`, `venue_address1`, `venue_address2`, `venue_postalCode`, `venue_phone`, `venue_city`, `venue_regionCode`, `venue_countryCode`, `venue_nativeImageUrl`, `venue_genericNativeImageUrl`, `venue_regionId`, `venue_eventCount`, `event_category_id`, `event_category_name`, `favorite_production`.`imageUrl` AS `imageUrl`, `favorite_production`.`id` AS `id`, `favorite_production`.`performerId` AS `performerId`, `favorite_production`.`name` AS `name`, `favorite_production`.`date` AS `date`, `favorite_production`.`dateTbd` AS `dateTbd`, `favorite_production`.`timeTbd` AS `timeTbd`, `favorite_production`.`staticMapUrl` AS `staticMapUrl`, `favorite_production`.`svgMapUrl` AS `svgMapUrl`, `favorite_production`.`jsonMapUrl` AS `jsonMapUrl`, `favorite_production`.`integratedPrimaryTicketProvider` AS `integratedPrimaryTicketProvider` FROM favorite_production";
    // The query takes zero bind arguments. The statement comes from Room's pool and is returned by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied before use, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
      final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_name");
      final int _cursorIndexOfVenueAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_address1");
      final int _cursorIndexOfVenueAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_address2");
      final int _cursorIndexOfVenuePostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_postalCode");
      final int _cursorIndexOfVenuePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_phone");
      final int _cursorIndexOfVenueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_city");
      final int _cursorIndexOfVenueRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_regionCode");
      final int _cursorIndexOfVenueCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_countryCode");
      final int _cursorIndexOfVenueNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_nativeImageUrl");
      final int _cursorIndexOfVenueGenericNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_genericNativeImageUrl");
      final int _cursorIndexOfVenueRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_regionId");
      final int _cursorIndexOfVenueEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_eventCount");
      final int _cursorIndexOfEventCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category_id");
      final int _cursorIndexOfEventCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category_name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPerformerId = CursorUtil.getColumnIndexOrThrow(_cursor, "performerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDateTbd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTbd");
      final int _cursorIndexOfTimeTbd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTbd");
      final int _cursorIndexOfStaticMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticMapUrl");
      final int _cursorIndexOfSvgMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "svgMapUrl");
      final int _cursorIndexOfJsonMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonMapUrl");
      final int _cursorIndexOfIntegratedPrimaryTicketProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "integratedPrimaryTicketProvider");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<FavoriteProduction> _result = new ArrayList<FavoriteProduction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteProduction _item;
        final long _tmpId;
        // These reads are direct. Unlike the raw-query reader, this path assumes every column is
        // present.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPerformerId;
        _tmpPerformerId = _cursor.getLong(_cursorIndexOfPerformerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final boolean _tmpDateTbd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDateTbd);
        // Nonzero means true, matching the 1 or 0 written by the binders.
        _tmpDateTbd = _tmp != 0;
        final boolean _tmpTimeTbd;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTimeTbd);
        _tmpTimeTbd = _tmp_1 != 0;
        final String _tmpStaticMapUrl;
        _tmpStaticMapUrl = _cursor.getString(_cursorIndexOfStaticMapUrl);
        final String _tmpSvgMapUrl;
        _tmpSvgMapUrl = _cursor.getString(_cursorIndexOfSvgMapUrl);
        final String _tmpJsonMapUrl;
        _tmpJsonMapUrl = _cursor.getString(_cursorIndexOfJsonMapUrl);
        final PrimaryTicketProvider _tmpIntegratedPrimaryTicketProvider;
        final Integer _tmp_2;
        // Same NULL-versus-zero guard as the raw reader before the converter runs.
        if (_cursor.isNull(_cursorIndexOfIntegratedPrimaryTicketProvider)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIntegratedPrimaryTicketProvider);
        }
        _tmpIntegratedPrimaryTicketProvider = __primaryTicketProviderConverter.toResultType(_tmp_2);
        final Venue _tmpVenue;
        // A Venue is built when at least one of the thirteen venue columns is non-NULL. The
        // all-NULL pattern the binders write for a missing venue comes back as null.
        if (!(_cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfVenueName)
            && _cursor.isNull(_cursorIndexOfVenueAddress1) && _cursor.isNull(_cursorIndexOfVenueAddress2)
            && _cursor.isNull(_cursorIndexOfVenuePostalCode) && _cursor.isNull(_cursorIndexOfVenuePhone)
            && _cursor.isNull(_cursorIndexOfVenueCity) && _cursor.isNull(_cursorIndexOfVenueRegionCode)
            && _cursor.isNull(_cursorIndexOfVenueCountryCode) && _cursor.isNull(_cursorIndexOfVenueNativeImageUrl)
            && _cursor.isNull(_cursorIndexOfVenueGenericNativeImageUrl) && _cursor.isNull(_cursorIndexOfVenueRegionId)
            && _cursor.isNull(_cursorIndexOfVenueEventCount))) {
          final Venue _venue = new Venue();
          // For a partly filled venue row, NULL numeric columns read back as 0 and NULL strings as
          // null.
          _venue.setId(_cursor.getLong(_cursorIndexOfVenueId));
          _venue.setName(_cursor.getString(_cursorIndexOfVenueName));
          _venue.setAddress1(_cursor.getString(_cursorIndexOfVenueAddress1));
          _venue.setAddress2(_cursor.getString(_cursorIndexOfVenueAddress2));
          _venue.setPostalCode(_cursor.getString(_cursorIndexOfVenuePostalCode));
          _venue.setPhone(_cursor.getString(_cursorIndexOfVenuePhone));
          _venue.setCity(_cursor.getString(_cursorIndexOfVenueCity));
          _venue.setRegionCode(_cursor.getString(_cursorIndexOfVenueRegionCode));
          _venue.setCountryCode(_cursor.getString(_cursorIndexOfVenueCountryCode));
          _venue.setNativeImageUrl(_cursor.getString(_cursorIndexOfVenueNativeImageUrl));
          _venue.setGenericNativeImageUrl(_cursor.getString(_cursorIndexOfVenueGenericNativeImageUrl));
          _venue.setRegionId(_cursor.getLong(_cursorIndexOfVenueRegionId));
          _venue.setEventCount(_cursor.getInt(_cursorIndexOfVenueEventCount));
          _tmpVenue = _venue;
        } else {
          _tmpVenue = null;
        }
        final EventCategory _tmpEventCategory;
        // The category is null only when both of its columns are NULL. For example, id 7 with a
        // NULL name gives EventCategory(7, null).
        if (!(_cursor.isNull(_cursorIndexOfEventCategoryId) && _cursor.isNull(_cursorIndexOfEventCategoryName))) {
          final EventCategory _eventCategory;
          final long _tmpEventCategoryId_1;
          _tmpEventCategoryId_1 = _cursor.getLong(_cursorIndexOfEventCategoryId);
          final String _tmpEventCategoryName_1;
          _tmpEventCategoryName_1 = _cursor.getString(_cursorIndexOfEventCategoryName);
          _eventCategory = new EventCategory(_tmpEventCategoryId_1,_tmpEventCategoryName_1);
          _tmpEventCategory = _eventCategory;
        } else {
          _tmpEventCategory = null;
        }
        _item = new FavoriteProduction(_tmpId,_tmpPerformerId,_tmpName,_tmpDate,_tmpDateTbd,_tmpTimeTbd,_tmpVenue,_tmpStaticMapUrl,_tmpSvgMapUrl,_tmpJsonMapUrl,_tmpEventCategory,_tmpIntegratedPrimaryTicketProvider);
        final String _tmpImageUrl;
        // imageUrl is set after construction, as in the raw reader, but here without any check
        // that the column exists.
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Whether or not reading throws, the cursor is closed and the query object goes back to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single row by id and returns null when no row matches.
   */
  @Override
  public FavoriteProduction getById(final long id) {
    final String _sql = "SELECT `venue_id`, `venue_name`, `venue_address1`, `venue_address2`, `venue_postalCode`, `venue_phone`, `venue_city`, `venue_regionCode`, `venue_countryCode`, `venue_nativeImageUrl`, `venue_genericNativeImageUrl`, `venue_regionId`, `venue_eventCount`, `event_category_id`, `event_category_name`, `favorite_production`.`imageUrl` AS `imageUrl`, `favorite_production`.`id` AS `id`, `favorite_production`.`performerId` AS `performerId`, `favorite_production`.`name` AS `name`, `favorite_production`.`date` AS `date`, `favorite_production`.`dateTbd` AS `dateTbd`, `favorite_production`.`timeTbd` AS `timeTbd`, `favorite_production`.`staticMapUrl` AS `staticMapUrl`, `favorite_production`.`svgMapUrl` AS `svgMapUrl`, `favorite_production`.`jsonMapUrl` AS `jsonMapUrl`, `favorite_production`.`integratedPrimaryTicketProvider` AS `integratedPrimaryTicketProvider` FROM favorite_production WHERE id = ?";
    // Acquired with one argument slot for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills placeholder 1 of the WHERE clause.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
      final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_name");
      final int _cursorIndexOfVenueAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_address1");
      final int _cursorIndexOfVenueAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_address2");
      final int _cursorIndexOfVenuePostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_postalCode");
      final int _cursorIndexOfVenuePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_phone");
      final int _cursorIndexOfVenueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_city");
      final int _cursorIndexOfVenueRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_regionCode");
      final int _cursorIndexOfVenueCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_countryCode");
      final int _cursorIndexOfVenueNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_nativeImageUrl");
      final int _cursorIndexOfVenueGenericNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_genericNativeImageUrl");
      final int _cursorIndexOfVenueRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_regionId");
      final int _cursorIndexOfVenueEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_eventCount");
      final int _cursorIndexOfEventCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category_id");
      final int _cursorIndexOfEventCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category_name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPerformerId = CursorUtil.getColumnIndexOrThrow(_cursor, "performerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDateTbd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTbd");
      final int _cursorIndexOfTimeTbd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTbd");
      final int _cursorIndexOfStaticMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticMapUrl");
      final int _cursorIndexOfSvgMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "svgMapUrl");
      final int _cursorIndexOfJsonMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonMapUrl");
      final int _cursorIndexOfIntegratedPrimaryTicketProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "integratedPrimaryTicketProvider");
      final FavoriteProduction _result;
      // Only the first row is read. moveToFirst returns false on an empty result, which leads to
      // the null branch below.
      if(_cursor.moveToFirst()) {
        final FavoriteProduction _item;
        final long _tmpId;
        // The field mapping from here on is the same as in getAll.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPerformerId;
        _tmpPerformerId = _cursor.getLong(_cursorIndexOfPerformerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final boolean _tmpDateTbd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDateTbd);
        _tmpDateTbd = _tmp != 0;
        final boolean _tmpTimeTbd;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTimeTbd);
        _tmpTimeTbd = _tmp_1 != 0;
        final String _tmpStaticMapUrl;
        _tmpStaticMapUrl = _cursor.getString(_cursorIndexOfStaticMapUrl);
        final String _tmpSvgMapUrl;
        _tmpSvgMapUrl = _cursor.getString(_cursorIndexOfSvgMapUrl);
        final String _tmpJsonMapUrl;
        _tmpJsonMapUrl = _cursor.getString(_cursorIndexOfJsonMapUrl);
        final PrimaryTicketProvider _tmpIntegratedPrimaryTicketProvider;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIntegratedPrimaryTicketProvider)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIntegratedPrimaryTicketProvider);
        }
        _tmpIntegratedPrimaryTicketProvider = __primaryTicketProviderConverter.toResultType(_tmp_2);
        final Venue _tmpVenue;
        // The venue test is the same as in getAll: any non-NULL venue column produces a Venue.
        if (!(_cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfVenueName)
            && _cursor.isNull(_cursorIndexOfVenueAddress1) && _cursor.isNull(_cursorIndexOfVenueAddress2)
            && _cursor.isNull(_cursorIndexOfVenuePostalCode) && _cursor.isNull(_cursorIndexOfVenuePhone)
            && _cursor.isNull(_cursorIndexOfVenueCity) && _cursor.isNull(_cursorIndexOfVenueRegionCode)
            && _cursor.isNull(_cursorIndexOfVenueCountryCode) && _cursor.isNull(_cursorIndexOfVenueNativeImageUrl)
            && _cursor.isNull(_cursorIndexOfVenueGenericNativeImageUrl) && _cursor.isNull(_cursorIndexOfVenueRegionId)
            && _cursor.isNull(_cursorIndexOfVenueEventCount))) {
          final Venue _venue = new Venue();
          _venue.setId(_cursor.getLong(_cursorIndexOfVenueId));
          _venue.setName(_cursor.getString(_cursorIndexOfVenueName));
          _venue.setAddress1(_cursor.getString(_cursorIndexOfVenueAddress1));
          _venue.setAddress2(_cursor.getString(_cursorIndexOfVenueAddress2));
          _venue.setPostalCode(_cursor.getString(_cursorIndexOfVenuePostalCode));
          _venue.setPhone(_cursor.getString(_cursorIndexOfVenuePhone));
          _venue.setCity(_cursor.getString(_cursorIndexOfVenueCity));
          _venue.setRegionCode(_cursor.getString(_cursorIndexOfVenueRegionCode));
          _venue.setCountryCode(_cursor.getString(_cursorIndexOfVenueCountryCode));
          _venue.setNativeImageUrl(_cursor.getString(_cursorIndexOfVenueNativeImageUrl));
          _venue.setGenericNativeImageUrl(_cursor.getString(_cursorIndexOfVenueGenericNativeImageUrl));
          _venue.setRegionId(_cursor.getLong(_cursorIndexOfVenueRegionId));
          _venue.setEventCount(_cursor.getInt(_cursorIndexOfVenueEventCount));
          _tmpVenue = _venue;
        } else {
          _tmpVenue = null;
        }
        final EventCategory _tmpEventCategory;
        // The category test is the same as in getAll: a category is built unless both of its
        // columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfEventCategoryId) && _cursor.isNull(_cursorIndexOfEventCategoryName))) {
          final EventCategory _eventCategory;
          final long _tmpEventCategoryId_1;
          _tmpEventCategoryId_1 = _cursor.getLong(_cursorIndexOfEventCategoryId);
          final String _tmpEventCategoryName_1;
          _tmpEventCategoryName_1 = _cursor.getString(_cursorIndexOfEventCategoryName);
          _eventCategory = new EventCategory(_tmpEventCategoryId_1,_tmpEventCategoryName_1);
          _tmpEventCategory = _eventCategory;
        } else {
          _tmpEventCategory = null;
        }
        // The assembled entity, with imageUrl applied right after construction, becomes the
        // result.
        _item = new FavoriteProduction(_tmpId,_tmpPerformerId,_tmpName,_tmpDate,_tmpDateTbd,_tmpTimeTbd,_tmpVenue,_tmpStaticMapUrl,_tmpSvgMapUrl,_tmpJsonMapUrl,_tmpEventCategory,_tmpIntegratedPrimaryTicketProvider);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        _result = _item;
      } else {
        // With no matching row the result is null, so callers must handle that case.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on every path, including the empty result and mapping failures.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the rows whose id is in the given list. The SQL is built on each call because the
   * number of placeholders equals ids.size(): for example, three ids give "IN (?,?,?)".
   */
  @Override
  public List<FavoriteProduction> getAllByIds(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM favorite_production WHERE id IN (");
    // The size is read before binding. Calling size means a null list fails here, before any query
    // runs.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per id and no others.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding walks the list in order, so argument k holds the k-th id. A null element binds SQL
    // NULL, which matches no row inside an IN list.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction opened by this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * still returns every column under its table name, so the same by-name lookups used
      // by the other reads succeed here.
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
      final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_name");
      final int _cursorIndexOfVenueAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_address1");
      final int _cursorIndexOfVenueAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_address2");
      final int _cursorIndexOfVenuePostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_postalCode");
      final int _cursorIndexOfVenuePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_phone");
      final int _cursorIndexOfVenueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_city");
      final int _cursorIndexOfVenueRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_regionCode");
      final int _cursorIndexOfVenueCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_countryCode");
      final int _cursorIndexOfVenueNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_nativeImageUrl");
      final int _cursorIndexOfVenueGenericNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_genericNativeImageUrl");
      final int _cursorIndexOfVenueRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_regionId");
      final int _cursorIndexOfVenueEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_eventCount");
      final int _cursorIndexOfEventCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category_id");
      final int _cursorIndexOfEventCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category_name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPerformerId = CursorUtil.getColumnIndexOrThrow(_cursor, "performerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDateTbd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTbd");
      final int _cursorIndexOfTimeTbd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTbd");
      final int _cursorIndexOfStaticMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticMapUrl");
      final int _cursorIndexOfSvgMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "svgMapUrl");
      final int _cursorIndexOfJsonMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonMapUrl");
      final int _cursorIndexOfIntegratedPrimaryTicketProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "integratedPrimaryTicketProvider");
      // Rows come back in whatever order SQLite returns them, not in the order of ids. Listing the
      // same id twice does not produce two rows, because IN only filters.
      final List<FavoriteProduction> _result = new ArrayList<FavoriteProduction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteProduction _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPerformerId;
        _tmpPerformerId = _cursor.getLong(_cursorIndexOfPerformerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final boolean _tmpDateTbd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDateTbd);
        _tmpDateTbd = _tmp != 0;
        final boolean _tmpTimeTbd;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTimeTbd);
        _tmpTimeTbd = _tmp_1 != 0;
        final String _tmpStaticMapUrl;
        _tmpStaticMapUrl = _cursor.getString(_cursorIndexOfStaticMapUrl);
        final String _tmpSvgMapUrl;
        _tmpSvgMapUrl = _cursor.getString(_cursorIndexOfSvgMapUrl);
        final String _tmpJsonMapUrl;
        _tmpJsonMapUrl = _cursor.getString(_cursorIndexOfJsonMapUrl);
        final PrimaryTicketProvider _tmpIntegratedPrimaryTicketProvider;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIntegratedPrimaryTicketProvider)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIntegratedPrimaryTicketProvider);
        }
        _tmpIntegratedPrimaryTicketProvider = __primaryTicketProviderConverter.toResultType(_tmp_2);
        final Venue _tmpVenue;
        // Venue reconstruction follows the same all-NULL rule as the other reads.
        if (!(_cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfVenueName)
            && _cursor.isNull(_cursorIndexOfVenueAddress1) && _cursor.isNull(_cursorIndexOfVenueAddress2)
            && _cursor.isNull(_cursorIndexOfVenuePostalCode) && _cursor.isNull(_cursorIndexOfVenuePhone)
            && _cursor.isNull(_cursorIndexOfVenueCity) && _cursor.isNull(_cursorIndexOfVenueRegionCode)
            && _cursor.isNull(_cursorIndexOfVenueCountryCode) && _cursor.isNull(_cursorIndexOfVenueNativeImageUrl)
            && _cursor.isNull(_cursorIndexOfVenueGenericNativeImageUrl) && _cursor.isNull(_cursorIndexOfVenueRegionId)
            && _cursor.isNull(_cursorIndexOfVenueEventCount))) {
          final Venue _venue = new Venue();
          _venue.setId(_cursor.getLong(_cursorIndexOfVenueId));
          _venue.setName(_cursor.getString(_cursorIndexOfVenueName));
          _venue.setAddress1(_cursor.getString(_cursorIndexOfVenueAddress1));
          _venue.setAddress2(_cursor.getString(_cursorIndexOfVenueAddress2));
          _venue.setPostalCode(_cursor.getString(_cursorIndexOfVenuePostalCode));
          _venue.setPhone(_cursor.getString(_cursorIndexOfVenuePhone));
          _venue.setCity(_cursor.getString(_cursorIndexOfVenueCity));
          _venue.setRegionCode(_cursor.getString(_cursorIndexOfVenueRegionCode));
          _venue.setCountryCode(_cursor.getString(_cursorIndexOfVenueCountryCode));
          _venue.setNativeImageUrl(_cursor.getString(_cursorIndexOfVenueNativeImageUrl));
          _venue.setGenericNativeImageUrl(_cursor.getString(_cursorIndexOfVenueGenericNativeImageUrl));
          _venue.setRegionId(_cursor.getLong(_cursorIndexOfVenueRegionId));
          _venue.setEventCount(_cursor.getInt(_cursorIndexOfVenueEventCount));
          _tmpVenue = _venue;
        } else {
          _tmpVenue = null;
        }
        final EventCategory _tmpEventCategory;
        // A category is built unless both of its columns are NULL, exactly as elsewhere.
        if (!(_cursor.isNull(_cursorIndexOfEventCategoryId) && _cursor.isNull(_cursorIndexOfEventCategoryName))) {
          final EventCategory _eventCategory;
          final long _tmpEventCategoryId_1;
          _tmpEventCategoryId_1 = _cursor.getLong(_cursorIndexOfEventCategoryId);
          final String _tmpEventCategoryName_1;
          _tmpEventCategoryName_1 = _cursor.getString(_cursorIndexOfEventCategoryName);
          _eventCategory = new EventCategory(_tmpEventCategoryId_1,_tmpEventCategoryName_1);
          _tmpEventCategory = _eventCategory;
        } else {
          _tmpEventCategory = null;
        }
        // Each row becomes a new entity with imageUrl set after construction.
        _item_1 = new FavoriteProduction(_tmpId,_tmpPerformerId,_tmpName,_tmpDate,_tmpDateTbd,_tmpTimeTbd,_tmpVenue,_tmpStaticMapUrl,_tmpSvgMapUrl,_tmpJsonMapUrl,_tmpEventCategory,_tmpIntegratedPrimaryTicketProvider);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.setImageUrl(_tmpImageUrl);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query as getAllByIds but wraps it in a Flowable. The Flowable emits a fresh list
   * when subscribed to and again whenever Room reports a change to favorite_production.
   */
  @Override
  public Flowable<List<FavoriteProduction>> getAllByIdsFlowable(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM favorite_production WHERE id IN (");
    final int _inputSize = ids.size();
    // The placeholder count is fixed when the Flowable is created. Changing the ids list
    // afterwards does not affect the SQL, and the bound values were already taken from it.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The statement is bound once here and reused by every run of the callable below, which is why
    // it is not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the same rule as in getAllByIds: the k-th id goes to argument k, and a null
    // element becomes NULL.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The table array names what triggers a new emission. The false argument means each run is not
    // wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"favorite_production"}, new Callable<List<FavoriteProduction>>() {
      @Override
      public List<FavoriteProduction> call() throws Exception {
        // Each run opens its own cursor over the shared statement and closes it in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_id");
          final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_name");
          final int _cursorIndexOfVenueAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_address1");
          final int _cursorIndexOfVenueAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_address2");
          final int _cursorIndexOfVenuePostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_postalCode");
          final int _cursorIndexOfVenuePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_phone");
          final int _cursorIndexOfVenueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_city");
          final int _cursorIndexOfVenueRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_regionCode");
          final int _cursorIndexOfVenueCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_countryCode");
          final int _cursorIndexOfVenueNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_nativeImageUrl");
          final int _cursorIndexOfVenueGenericNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_genericNativeImageUrl");
          final int _cursorIndexOfVenueRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_regionId");
          final int _cursorIndexOfVenueEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_eventCount");
          final int _cursorIndexOfEventCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category_id");
          final int _cursorIndexOfEventCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category_name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPerformerId = CursorUtil.getColumnIndexOrThrow(_cursor, "performerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDateTbd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTbd");
          final int _cursorIndexOfTimeTbd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTbd");
          final int _cursorIndexOfStaticMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticMapUrl");
          final int _cursorIndexOfSvgMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "svgMapUrl");
          final int _cursorIndexOfJsonMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonMapUrl");
          final int _cursorIndexOfIntegratedPrimaryTicketProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "integratedPrimaryTicketProvider");
          // Each run builds a new list, so an earlier emission is never changed by a later one.
          final List<FavoriteProduction> _result = new ArrayList<FavoriteProduction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteProduction _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPerformerId;
            _tmpPerformerId = _cursor.getLong(_cursorIndexOfPerformerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final boolean _tmpDateTbd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDateTbd);
            _tmpDateTbd = _tmp != 0;
            final boolean _tmpTimeTbd;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTimeTbd);
            _tmpTimeTbd = _tmp_1 != 0;
            final String _tmpStaticMapUrl;
            _tmpStaticMapUrl = _cursor.getString(_cursorIndexOfStaticMapUrl);
            final String _tmpSvgMapUrl;
            _tmpSvgMapUrl = _cursor.getString(_cursorIndexOfSvgMapUrl);
            final String _tmpJsonMapUrl;
            _tmpJsonMapUrl = _cursor.getString(_cursorIndexOfJsonMapUrl);
            final PrimaryTicketProvider _tmpIntegratedPrimaryTicketProvider;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIntegratedPrimaryTicketProvider)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIntegratedPrimaryTicketProvider);
            }
            _tmpIntegratedPrimaryTicketProvider = __primaryTicketProviderConverter.toResultType(_tmp_2);
            final Venue _tmpVenue;
            // Rows map exactly as in getAllByIds, including the all-NULL rule for a missing venue.
            if (!(_cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfVenueName)
                && _cursor.isNull(_cursorIndexOfVenueAddress1) && _cursor.isNull(_cursorIndexOfVenueAddress2)
                && _cursor.isNull(_cursorIndexOfVenuePostalCode) && _cursor.isNull(_cursorIndexOfVenuePhone)
                && _cursor.isNull(_cursorIndexOfVenueCity) && _cursor.isNull(_cursorIndexOfVenueRegionCode)
                && _cursor.isNull(_cursorIndexOfVenueCountryCode) && _cursor.isNull(_cursorIndexOfVenueNativeImageUrl)
                && _cursor.isNull(_cursorIndexOfVenueGenericNativeImageUrl) && _cursor.isNull(_cursorIndexOfVenueRegionId)
                && _cursor.isNull(_cursorIndexOfVenueEventCount))) {
              final Venue _venue = new Venue();
              _venue.setId(_cursor.getLong(_cursorIndexOfVenueId));
              _venue.setName(_cursor.getString(_cursorIndexOfVenueName));
              _venue.setAddress1(_cursor.getString(_cursorIndexOfVenueAddress1));
              _venue.setAddress2(_cursor.getString(_cursorIndexOfVenueAddress2));
              _venue.setPostalCode(_cursor.getString(_cursorIndexOfVenuePostalCode));
              _venue.setPhone(_cursor.getString(_cursorIndexOfVenuePhone));
              _venue.setCity(_cursor.getString(_cursorIndexOfVenueCity));
              _venue.setRegionCode(_cursor.getString(_cursorIndexOfVenueRegionCode));
              _venue.setCountryCode(_cursor.getString(_cursorIndexOfVenueCountryCode));
              _venue.setNativeImageUrl(_cursor.getString(_cursorIndexOfVenueNativeImageUrl));
              _venue.setGenericNativeImageUrl(_cursor.getString(_cursorIndexOfVenueGenericNativeImageUrl));
              _venue.setRegionId(_cursor.getLong(_cursorIndexOfVenueRegionId));
              _venue.setEventCount(_cursor.getInt(_cursorIndexOfVenueEventCount));
              _tmpVenue = _venue;
            } else {
              _tmpVenue = null;
            }
            final EventCategory _tmpEventCategory;
            // A category is built unless both of its columns are NULL, as in the other reads.
            if (!(_cursor.isNull(_cursorIndexOfEventCategoryId) && _cursor.isNull(_cursorIndexOfEventCategoryName))) {
              final EventCategory _eventCategory;
              final long _tmpEventCategoryId_1;
              _tmpEventCategoryId_1 = _cursor.getLong(_cursorIndexOfEventCategoryId);
              final String _tmpEventCategoryName_1;
              _tmpEventCategoryName_1 = _cursor.getString(_cursorIndexOfEventCategoryName);
              _eventCategory = new EventCategory(_tmpEventCategoryId_1,_tmpEventCategoryName_1);
              _tmpEventCategory = _eventCategory;
            } else {
              _tmpEventCategory = null;
            }
            _item_1 = new FavoriteProduction(_tmpId,_tmpPerformerId,_tmpName,_tmpDate,_tmpDateTbd,_tmpTimeTbd,_tmpVenue,_tmpStaticMapUrl,_tmpSvgMapUrl,_tmpJsonMapUrl,_tmpEventCategory,_tmpIntegratedPrimaryTicketProvider);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item_1.setImageUrl(_tmpImageUrl);
            _result.add(_item_1);
          }
          // The returned list becomes one emission. An empty result is emitted as an empty list.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement has to survive for later runs.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when the garbage collector finalizes this callable,
      // since any later emission before that still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs a query supplied by the caller and maps each row with the tolerant cursor converter, so a
   * projection that leaves out columns still yields entities filled with default values. The
   * caller keeps ownership of the query object, so it is not released here.
   */
  @Override
  public List<FavoriteProduction> query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Reuses the same database utility call as the fixed reads: the cursor is not copied and there
    // is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized to the row count, and a query that matches nothing gives an empty
      // list.
      final List<FavoriteProduction> _result = new ArrayList<FavoriteProduction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The converter reads only the current row, and moveToNext moves the cursor forward one
        // row at a time.
        _result.add(__entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesFavoriteProduction(_cursor));
      }
      return _result;
    } finally {
      // Only the cursor opened here is closed. The caller's query object stays untouched.
      _cursor.close();
    }
  }
}
