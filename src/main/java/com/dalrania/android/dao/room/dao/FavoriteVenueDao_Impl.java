/*
 * Stores, changes and reads favorite venue rows in the favorite_venue table of a Room database.
 * The constructor builds three entity adapters and two shared delete statements against one
 * RoomDatabase. Each write method runs its adapter or statement between beginTransaction,
 * setTransactionSuccessful and endTransaction, so a thrown exception ends the transaction without
 * marking it successful. Read methods bind their arguments into a pooled RoomSQLiteQuery, open a
 * cursor through DBUtil, copy each row's columns by name into a new FavoriteVenue, then close the
 * cursor and release the query in a finally block. getAllByIdsFlowable instead hands its bound
 * query to RxRoom, which reruns the row mapping whenever favorite_venue is reported changed.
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

import com.dalrania.android.dao.room.entities.FavoriteVenue;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every holder field is final and bound to the RoomDatabase given to the constructor, so the SQL
 * used by each operation is fixed when the instance is built.
 */
public final class FavoriteVenueDao_Impl extends FavoriteVenueDao {
  /**
   * The database that every adapter, shared statement and query in this class runs against, and
   * whose transactions the write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with the thirteen-column INSERT OR REPLACE statement, and is used by all
   * three insert overloads.
   */
  private final EntityInsertionAdapter<FavoriteVenue> __insertionAdapterOfFavoriteVenue;

  /**
   * Deletes by matching only the entity's id, so the other field values on the passed object do
   * not affect which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteVenue> __deletionAdapterOfFavoriteVenue;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteVenue> __updateAdapterOfFavoriteVenue;

  /**
   * Reusable statement for deleteById; each acquire must be paired with a release because the
   * compiled statement is shared between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable statement for deleteAll, with no arguments to bind.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Nothing is executed here; each holder only supplies its SQL and binding logic, and runs when a
   * DAO method uses it.
   */
  public FavoriteVenueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteVenue = new EntityInsertionAdapter<FavoriteVenue>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose id already exists remove the old row and write the new
        // one, instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `favorite_venue` (`id`,`name`,`address1`,`address2`,`postalCode`,`phone`,`city`,`regionCode`,`countryCode`,`nativeImageUrl`,`genericNativeImageUrl`,`regionId`,`eventCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions follow the column list in the SQL, 1 for id through 13 for
      // eventCount, so adding or reordering a column means changing both the SQL and these
      // indices. A null string is bound as SQL NULL; for example, a venue with id 7 and no phone
      // binds 7 at position 1 and NULL at position 6.
      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteVenue value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress2());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostalCode());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getRegionCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRegionCode());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountryCode());
        }
        if (value.getNativeImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNativeImageUrl());
        }
        if (value.getGenericNativeImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGenericNativeImageUrl());
        }
        // The two numeric columns are bound directly with no null branch, unlike the string
        // columns above.
        stmt.bindLong(12, value.getRegionId());
        stmt.bindLong(13, value.getEventCount());
      }
    };
    this.__deletionAdapterOfFavoriteVenue = new EntityDeletionOrUpdateAdapter<FavoriteVenue>(__db) {
      @Override
      public String createQuery() {
        // Only the id placeholder is bound, so the row removed is the one whose id equals the
        // entity's id.
        return "DELETE FROM `favorite_venue` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteVenue value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFavoriteVenue = new EntityDeletionOrUpdateAdapter<FavoriteVenue>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice, once in SET and once in WHERE, giving fourteen placeholders. OR
        // REPLACE means that if the new values clash with a uniqueness constraint on another row,
        // SQLite removes that other row instead of aborting.
        return "UPDATE OR REPLACE `favorite_venue` SET `id` = ?,`name` = ?,`address1` = ?,`address2` = ?,`postalCode` = ?,`phone` = ?,`city` = ?,`regionCode` = ?,`countryCode` = ?,`nativeImageUrl` = ?,`genericNativeImageUrl` = ?,`regionId` = ?,`eventCount` = ? WHERE `id` = ?";
      }

      // Positions 1 to 13 mirror the insert binding, so both statements write the same value to
      // each column.
      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteVenue value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress2());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostalCode());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getRegionCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRegionCode());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountryCode());
        }
        if (value.getNativeImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNativeImageUrl());
        }
        if (value.getGenericNativeImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGenericNativeImageUrl());
        }
        stmt.bindLong(12, value.getRegionId());
        stmt.bindLong(13, value.getEventCount());
        // The WHERE id takes the same value as position 1, so the update finds the row by the
        // entity's current id and leaves that id unchanged. A venue with no stored row updates
        // nothing.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same table and match as the delete adapter, but it takes a bare id so callers need no
        // FavoriteVenue object.
        final String query = "DELETE FROM favorite_venue WHERE id = ?";
        return query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in favorite_venue is removed.
        final String query = "DELETE FROM favorite_venue";
        return query;
      }
    };
  }

  @Override
  public long insert(final FavoriteVenue object) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block closes this transaction. When an exception skips
    // setTransactionSuccessful, the write is rolled back.
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id SQLite reports for the written row, including when OR
      // REPLACE removed an older row with the same id.
      final long _result = __insertionAdapterOfFavoriteVenue.insertAndReturnId(object);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final FavoriteVenue... venues) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All venues are written in one transaction, so if any insert throws, none of them are kept.
      // The boxed ids come back in argument order; for example, three venues give a three-element
      // array.
      final Long[] _result = __insertionAdapterOfFavoriteVenue.insertAndReturnIdsArrayBox(venues);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final List<? extends FavoriteVenue> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like the varargs overload but iterates the list, again inside a single transaction.
      final Long[] _result = __insertionAdapterOfFavoriteVenue.insertAndReturnIdsArrayBox(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final FavoriteVenue object) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows the delete affected, which is 0 when no row has the
      // object's id; the running total starts at 0, so the result is just that count.
      _total +=__deletionAdapterOfFavoriteVenue.handle(object);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final FavoriteVenue... venues) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per venue and sums the counts. For example, if two of
      // three venues match one row each and the third matches none, the result is 2.
      _total +=__deletionAdapterOfFavoriteVenue.handleMultiple(venues);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final FavoriteVenue object) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A result of 0 means no row had the object's id, which lets callers detect an update of a
      // venue that was never stored.
      _total +=__updateAdapterOfFavoriteVenue.handle(object);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final FavoriteVenue... venues) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction. The total is the sum of the per-venue counts, and an
      // exception in any of them also rolls back the earlier ones.
      _total +=__updateAdapterOfFavoriteVenue.handleMultiple(venues);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes by bare id through the shared statement rather than an adapter, returning the number
   * of rows deleted.
   */
  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction begins. The statement is handed back through release
    // in finally even if the delete throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, so 0 means no venue had that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Empties the table in one statement and returns how many rows it removed; for example, a table
   * holding 5 rows gives 5.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before release, so the statement returns to the pool only after the
      // delete is committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Looks up one venue by id and returns null when none is stored.
   */
  @Override
  public FavoriteVenue getById(final long id) {
    final String _sql = "SELECT `favorite_venue`.`id` AS `id`, `favorite_venue`.`name` AS `name`, `favorite_venue`.`address1` AS `address1`, `favorite_venue`.`address2` AS `address2`, `favorite_venue`.`postalCode` AS `postalCode`, `favorite_venue`.`phone` AS `phone`, `favorite_venue`.`city` AS `city`, `favorite_venue`.`regionCode` AS `regionCode`, `favorite_venue`.`countryCode` AS `countryCode`, `favorite_venue`.`nativeImageUrl` AS `nativeImageUrl`, `favorite_venue`.`genericNativeImageUrl` AS `genericNativeImageUrl`, `favorite_venue`.`regionId` AS `regionId`, `favorite_venue`.`eventCount` AS `eventCount` FROM favorite_venue WHERE id = ?";
    // The second argument is the number of bind arguments the query holds, here the single id. The
    // pooled query object is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is absent, since this SELECT names every column.
      // The indices are resolved once and reused for the row, instead of being looked up per field
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeImageUrl");
      final int _cursorIndexOfGenericNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "genericNativeImageUrl");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
      final FavoriteVenue _result;
      // moveToFirst returns false for an empty cursor, so an unknown id yields null rather than an
      // exception. Only the first row is read, even if more matched.
      if(_cursor.moveToFirst()) {
        _result = new FavoriteVenue();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _result.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _result.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setRegionCode(_cursor.getString(_cursorIndexOfRegionCode));
        _result.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
        _result.setNativeImageUrl(_cursor.getString(_cursorIndexOfNativeImageUrl));
        _result.setGenericNativeImageUrl(_cursor.getString(_cursorIndexOfGenericNativeImageUrl));
        _result.setRegionId(_cursor.getLong(_cursorIndexOfRegionId));
        // eventCount is read with getInt, while id and regionId are read with getLong.
        _result.setEventCount(_cursor.getInt(_cursorIndexOfEventCount));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both happen even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Columns missing from the cursor are skipped, since raw queries may select only some of them.
  private FavoriteVenue convertCursorToFavoriteVenue(final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column instead of throwing. For a raw query
    // selecting only id and name, every other field is left as the new FavoriteVenue set it.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfAddress1 = cursor.getColumnIndex("address1");
    final int _cursorIndexOfAddress2 = cursor.getColumnIndex("address2");
    final int _cursorIndexOfPostalCode = cursor.getColumnIndex("postalCode");
    final int _cursorIndexOfPhone = cursor.getColumnIndex("phone");
    final int _cursorIndexOfCity = cursor.getColumnIndex("city");
    final int _cursorIndexOfRegionCode = cursor.getColumnIndex("regionCode");
    final int _cursorIndexOfCountryCode = cursor.getColumnIndex("countryCode");
    final int _cursorIndexOfNativeImageUrl = cursor.getColumnIndex("nativeImageUrl");
    final int _cursorIndexOfGenericNativeImageUrl = cursor.getColumnIndex("genericNativeImageUrl");
    final int _cursorIndexOfRegionId = cursor.getColumnIndex("regionId");
    final int _cursorIndexOfEventCount = cursor.getColumnIndex("eventCount");
    // The object is created before any column is checked, so a cursor with none of these columns
    // still yields one default FavoriteVenue per row.
    final FavoriteVenue _result = new FavoriteVenue();
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      _tmpName = cursor.getString(_cursorIndexOfName);
      _result.setName(_tmpName);
    }
    if (_cursorIndexOfAddress1 != -1) {
      final String _tmpAddress1;
      _tmpAddress1 = cursor.getString(_cursorIndexOfAddress1);
      _result.setAddress1(_tmpAddress1);
    }
    if (_cursorIndexOfAddress2 != -1) {
      final String _tmpAddress2;
      _tmpAddress2 = cursor.getString(_cursorIndexOfAddress2);
      _result.setAddress2(_tmpAddress2);
    }
    if (_cursorIndexOfPostalCode != -1) {
      final String _tmpPostalCode;
      _tmpPostalCode = cursor.getString(_cursorIndexOfPostalCode);
      _result.setPostalCode(_tmpPostalCode);
    }
    if (_cursorIndexOfPhone != -1) {
      final String _tmpPhone;
      _tmpPhone = cursor.getString(_cursorIndexOfPhone);
      _result.setPhone(_tmpPhone);
    }
    if (_cursorIndexOfCity != -1) {
      final String _tmpCity;
      _tmpCity = cursor.getString(_cursorIndexOfCity);
      _result.setCity(_tmpCity);
    }
    if (_cursorIndexOfRegionCode != -1) {
      final String _tmpRegionCode;
      _tmpRegionCode = cursor.getString(_cursorIndexOfRegionCode);
      _result.setRegionCode(_tmpRegionCode);
    }
    if (_cursorIndexOfCountryCode != -1) {
      final String _tmpCountryCode;
      _tmpCountryCode = cursor.getString(_cursorIndexOfCountryCode);
      _result.setCountryCode(_tmpCountryCode);
    }
    if (_cursorIndexOfNativeImageUrl != -1) {
      final String _tmpNativeImageUrl;
      _tmpNativeImageUrl = cursor.getString(_cursorIndexOfNativeImageUrl);
      _result.setNativeImageUrl(_tmpNativeImageUrl);
    }
    if (_cursorIndexOfGenericNativeImageUrl != -1) {
      final String _tmpGenericNativeImageUrl;
      _tmpGenericNativeImageUrl = cursor.getString(_cursorIndexOfGenericNativeImageUrl);
      _result.setGenericNativeImageUrl(_tmpGenericNativeImageUrl);
    }
    if (_cursorIndexOfRegionId != -1) {
      final long _tmpRegionId;
      _tmpRegionId = cursor.getLong(_cursorIndexOfRegionId);
      _result.setRegionId(_tmpRegionId);
    }
    if (_cursorIndexOfEventCount != -1) {
      final int _tmpEventCount;
      _tmpEventCount = cursor.getInt(_cursorIndexOfEventCount);
      _result.setEventCount(_tmpEventCount);
    }
    return _result;
  }

  /**
   * The caller supplies and owns the query, so only the cursor is closed here. Each row goes
   * through convertCursorToFavoriteVenue, which tolerates missing columns because the selected
   * columns are not known in advance.
   */
  @Override
  public List<FavoriteVenue> query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized to the cursor's row count up front. A query matching nothing returns an
      // empty list, not null.
      final List<FavoriteVenue> _result = new ArrayList<FavoriteVenue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteVenue _item = convertCursorToFavoriteVenue(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns every stored venue, or an empty list when the table is empty.
   */
  @Override
  public List<FavoriteVenue> getAll() {
    // Every column is listed with an alias equal to its name, so the names looked up below match
    // the cursor's columns.
    final String _sql = "SELECT `favorite_venue`.`id` AS `id`, `favorite_venue`.`name` AS `name`, `favorite_venue`.`address1` AS `address1`, `favorite_venue`.`address2` AS `address2`, `favorite_venue`.`postalCode` AS `postalCode`, `favorite_venue`.`phone` AS `phone`, `favorite_venue`.`city` AS `city`, `favorite_venue`.`regionCode` AS `regionCode`, `favorite_venue`.`countryCode` AS `countryCode`, `favorite_venue`.`nativeImageUrl` AS `nativeImageUrl`, `favorite_venue`.`genericNativeImageUrl` AS `genericNativeImageUrl`, `favorite_venue`.`regionId` AS `regionId`, `favorite_venue`.`eventCount` AS `eventCount` FROM favorite_venue";
    // The query has no placeholders, so it holds zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeImageUrl");
      final int _cursorIndexOfGenericNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "genericNativeImageUrl");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
      final List<FavoriteVenue> _result = new ArrayList<FavoriteVenue>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and an empty
      // table gives an empty list.
      while(_cursor.moveToNext()) {
        final FavoriteVenue _item;
        _item = new FavoriteVenue();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _item.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _item.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setRegionCode(_cursor.getString(_cursorIndexOfRegionCode));
        _item.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
        _item.setNativeImageUrl(_cursor.getString(_cursorIndexOfNativeImageUrl));
        _item.setGenericNativeImageUrl(_cursor.getString(_cursorIndexOfGenericNativeImageUrl));
        _item.setRegionId(_cursor.getLong(_cursorIndexOfRegionId));
        _item.setEventCount(_cursor.getInt(_cursorIndexOfEventCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the stored venues whose ids appear in the list, in no order the SQL specifies, since
   * it has no ORDER BY clause.
   */
  @Override
  public List<FavoriteVenue> getAllByIds(final List<Long> ids) {
    // The IN list depends on the size of ids, so the query text is built on each call with one
    // placeholder per id. For ids [4, 9, 12] it becomes SELECT * FROM favorite_venue WHERE id IN
    // (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    // With SELECT *, columns come in the table's order, which is why each index is looked up by
    // name below.
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM favorite_venue WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No placeholders come before the IN list, so the argument count equals the number of ids, 3
    // in the example above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order, so the id at list index i is bound to
    // placeholder i + 1.
    for (Long _item : ids) {
      // A null element is bound as SQL NULL. Because id IN (NULL) is never true, a null adds a
      // placeholder but no result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeImageUrl");
      final int _cursorIndexOfGenericNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "genericNativeImageUrl");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
      final List<FavoriteVenue> _result = new ArrayList<FavoriteVenue>(_cursor.getCount());
      // Duplicate ids in the input still give one entry per stored venue, since IN matches a row
      // once however often its id appears.
      while(_cursor.moveToNext()) {
        final FavoriteVenue _item_1;
        _item_1 = new FavoriteVenue();
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        _item_1.setName(_cursor.getString(_cursorIndexOfName));
        _item_1.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
        _item_1.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
        _item_1.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
        _item_1.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item_1.setCity(_cursor.getString(_cursorIndexOfCity));
        _item_1.setRegionCode(_cursor.getString(_cursorIndexOfRegionCode));
        _item_1.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
        _item_1.setNativeImageUrl(_cursor.getString(_cursorIndexOfNativeImageUrl));
        _item_1.setGenericNativeImageUrl(_cursor.getString(_cursorIndexOfGenericNativeImageUrl));
        _item_1.setRegionId(_cursor.getLong(_cursorIndexOfRegionId));
        _item_1.setEventCount(_cursor.getInt(_cursorIndexOfEventCount));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the same IN query as getAllByIds, but returns a stream that emits a new list each time
   * the table changes.
   */
  @Override
  public Flowable<List<FavoriteVenue>> getAllByIdsFlowable(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM favorite_venue WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The false flag runs each re-query outside a transaction. The table array makes RxRoom rerun
    // the callable whenever favorite_venue is changed through this database, emitting a fresh list
    // each time.
    return RxRoom.createFlowable(__db, false, new String[]{"favorite_venue"}, new Callable<List<FavoriteVenue>>() {
      @Override
      public List<FavoriteVenue> call() throws Exception {
        // The same bound statement is executed on every emission, so each run reads the current
        // table contents for the same ids.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeImageUrl");
          final int _cursorIndexOfGenericNativeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "genericNativeImageUrl");
          final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
          final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
          final List<FavoriteVenue> _result = new ArrayList<FavoriteVenue>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteVenue _item_1;
            _item_1 = new FavoriteVenue();
            _item_1.setId(_cursor.getLong(_cursorIndexOfId));
            _item_1.setName(_cursor.getString(_cursorIndexOfName));
            _item_1.setAddress1(_cursor.getString(_cursorIndexOfAddress1));
            _item_1.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
            _item_1.setPostalCode(_cursor.getString(_cursorIndexOfPostalCode));
            _item_1.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _item_1.setCity(_cursor.getString(_cursorIndexOfCity));
            _item_1.setRegionCode(_cursor.getString(_cursorIndexOfRegionCode));
            _item_1.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
            _item_1.setNativeImageUrl(_cursor.getString(_cursorIndexOfNativeImageUrl));
            _item_1.setGenericNativeImageUrl(_cursor.getString(_cursorIndexOfGenericNativeImageUrl));
            _item_1.setRegionId(_cursor.getLong(_cursorIndexOfRegionId));
            _item_1.setEventCount(_cursor.getInt(_cursorIndexOfEventCount));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Each emission opens and closes its own cursor, independent of the statement's
          // lifetime.
          _cursor.close();
        }
      }

      // The query is shared by every emission, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
