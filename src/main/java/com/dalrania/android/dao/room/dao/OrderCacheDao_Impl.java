/*
 * Stores and reads OrderCache entities in the SQLite `orders` table through Room. Each write binds
 * thirteen columns from an entity, and each read rebuilds an entity from a cursor row, with the
 * shared DateConverter turning dates into nullable longs and back. Writes run inside a transaction
 * on the one RoomDatabase, and reused statements are acquired before and released after each call.
 * Reads come in three forms: blocking lists, a single lookup that may return null, and a Flowable
 * that runs its query again whenever the `orders` table changes. Raw queries go through a lenient
 * converter that tolerates missing columns.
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

import com.dalrania.android.dao.room.converters.DateConverter;
import com.dalrania.android.dao.room.entities.cache.OrderCache;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract OrderCacheDao against a RoomDatabase; every method is blocking except
 * getAllByIdsFlowable, whose query runs when the returned Flowable is subscribed and again on each
 * change to `orders`.
 */
@SuppressWarnings("unchecked")
public final class OrderCacheDao_Impl extends OrderCacheDao {
  /**
   * The database every statement, cursor and transaction in this class runs against; it is
   * supplied once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used by all three insert overloads.
   */
  private final EntityInsertionAdapter<OrderCache> __insertionAdapterOfOrderCache;

  /**
   * A single converter instance shared by every bind and every read, so Date columns are written
   * and read back with the same long encoding.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Deletes one row per entity, matching only on orderId; the entity's other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<OrderCache> __deletionAdapterOfOrderCache;

  /**
   * Rewrites every column of the row whose orderId matches the entity's orderId.
   */
  private final EntityDeletionOrUpdateAdapter<OrderCache> __updateAdapterOfOrderCache;

  /**
   * A reusable statement: acquire hands out the compiled statement and release returns it, so a
   * caller must release what it acquired, which each method here does in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredOrders;

  /**
   * Reused by deleteById, which deletes by a raw id without needing an entity.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reused by deleteAll, which clears the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only sets up the adapters and statement holders; their SQL text is produced by createQuery,
   * and no query runs here.
   */
  public OrderCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind indices below follow the column order in the INSERT text exactly, so any column
    // added or reordered must be changed in both places.
    this.__insertionAdapterOfOrderCache = new EntityInsertionAdapter<OrderCache>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row conflicting with a unique constraint is deleted and the new
        // one written, so inserting an order that is already cached overwrites it instead of
        // throwing.
        return "INSERT OR REPLACE INTO `orders` (`orderId`,`venueName`,`venueCity`,`venueRegion`,`productionName`,`productionId`,`productionDate`,`ticketSection`,`ticketRow`,`ticketQuantity`,`isMobileScanEnabled`,`isDownloadReady`,`expectedShipDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderCache value) {
        // Primitive columns such as orderId, productionId and ticketQuantity are bound directly
        // because they cannot be null; only the reference-typed fields need a null branch.
        stmt.bindLong(1, value.getOrderId());
        // SupportSQLiteStatement has no way to bind a null String through bindString, so each
        // nullable text field picks bindNull or bindString explicitly.
        if (value.getVenueName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVenueName());
        }
        if (value.getVenueCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVenueCity());
        }
        if (value.getVenueRegion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVenueRegion());
        }
        if (value.getProductionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductionName());
        }
        stmt.bindLong(6, value.getProductionId());
        final Long _tmp;
        // The converter may return null, for example when the date itself is null, and that case
        // is stored as SQL NULL rather than as zero.
        _tmp = __dateConverter.toLong(value.getProductionDate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getTicketSection() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTicketSection());
        }
        if (value.getTicketRow() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTicketRow());
        }
        stmt.bindLong(10, value.getTicketQuantity());
        final int _tmp_1;
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false.
        _tmp_1 = value.isMobileScanEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDownloadReady() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final Long _tmp_3;
        // The same null-to-NULL handling as productionDate; a missing ship date stays NULL in the
        // table.
        _tmp_3 = __dateConverter.toLong(value.getExpectedShipDate());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
      }
    };
    // handle returns the number of rows affected, so deleting an entity whose orderId is not in
    // the table yields 0 and is not an error.
    this.__deletionAdapterOfOrderCache = new EntityDeletionOrUpdateAdapter<OrderCache>(__db) {
      @Override
      public String createQuery() {
        // Only the key is used, so a stale copy of an entity still deletes the stored row.
        return "DELETE FROM `orders` WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderCache value) {
        stmt.bindLong(1, value.getOrderId());
      }
    };
    // Binds the same thirteen values as the insert adapter, plus a fourteenth for the WHERE
    // clause.
    this.__updateAdapterOfOrderCache = new EntityDeletionOrUpdateAdapter<OrderCache>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE applies on a constraint conflict during the update, removing the conflicting
        // row instead of aborting the statement.
        return "UPDATE OR REPLACE `orders` SET `orderId` = ?,`venueName` = ?,`venueCity` = ?,`venueRegion` = ?,`productionName` = ?,`productionId` = ?,`productionDate` = ?,`ticketSection` = ?,`ticketRow` = ?,`ticketQuantity` = ?,`isMobileScanEnabled` = ?,`isDownloadReady` = ?,`expectedShipDate` = ? WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderCache value) {
        // orderId goes both into SET at index 1 and into WHERE at index 14, so the key is
        // rewritten to its own value and the update never moves a row to a different id.
        stmt.bindLong(1, value.getOrderId());
        if (value.getVenueName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVenueName());
        }
        if (value.getVenueCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVenueCity());
        }
        if (value.getVenueRegion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVenueRegion());
        }
        if (value.getProductionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductionName());
        }
        stmt.bindLong(6, value.getProductionId());
        final Long _tmp;
        _tmp = __dateConverter.toLong(value.getProductionDate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getTicketSection() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTicketSection());
        }
        if (value.getTicketRow() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTicketRow());
        }
        stmt.bindLong(10, value.getTicketQuantity());
        final int _tmp_1;
        _tmp_1 = value.isMobileScanEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDownloadReady() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final Long _tmp_3;
        _tmp_3 = __dateConverter.toLong(value.getExpectedShipDate());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        // The WHERE value is the entity's own id; if no row has that id, nothing changes and
        // handle reports 0.
        stmt.bindLong(14, value.getOrderId());
      }
    };
    // The cutoff is the moment the statement executes, not the moment this holder is built,
    // because strftime('now') is evaluated on each run.
    this.__preparedStmtOfDeleteExpiredOrders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // strftime('%s','now') gives the current Unix time in seconds, and multiplying by 1000
        // puts it in milliseconds: at 1,000 s the cutoff is 1,000,000, and a row with
        // productionDate 999,999 is deleted. A NULL productionDate makes the comparison NULL, not
        // true, so those rows are kept.
        final String _query = "DELETE FROM orders WHERE productionDate < strftime('%s', 'now') * 1000";
        return _query;
      }
    };
    // Uses the same condition as the deletion adapter, but it is bound from a plain long, so
    // callers need no entity.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orders WHERE orderId = ?";
        return _query;
      }
    };
    // With no WHERE clause this removes every row, and executeUpdateDelete reports how many were
    // removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orders";
        return _query;
      }
    };
  }

  /**
   * Used only by query(SupportSQLiteQuery), where the caller's SQL may select any subset of
   * columns, so the columns are looked up by name and may be absent.
   */
  private OrderCache __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesCacheOrderCache(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column missing from the result, in contrast to the
    // getColumnIndexOrThrow calls in the fixed queries below.
    final int _cursorIndexOfOrderId = cursor.getColumnIndex("orderId");
    final int _cursorIndexOfVenueName = cursor.getColumnIndex("venueName");
    final int _cursorIndexOfVenueCity = cursor.getColumnIndex("venueCity");
    final int _cursorIndexOfVenueRegion = cursor.getColumnIndex("venueRegion");
    final int _cursorIndexOfProductionName = cursor.getColumnIndex("productionName");
    final int _cursorIndexOfProductionId = cursor.getColumnIndex("productionId");
    final int _cursorIndexOfProductionDate = cursor.getColumnIndex("productionDate");
    final int _cursorIndexOfTicketSection = cursor.getColumnIndex("ticketSection");
    final int _cursorIndexOfTicketRow = cursor.getColumnIndex("ticketRow");
    final int _cursorIndexOfTicketQuantity = cursor.getColumnIndex("ticketQuantity");
    final int _cursorIndexOfIsMobileScanEnabled = cursor.getColumnIndex("isMobileScanEnabled");
    final int _cursorIndexOfIsDownloadReady = cursor.getColumnIndex("isDownloadReady");
    final int _cursorIndexOfExpectedShipDate = cursor.getColumnIndex("expectedShipDate");
    final long _tmpOrderId;
    // An absent column falls back to the field type's default: 0 for numbers, null for strings and
    // dates, false for flags. A raw "SELECT orderId FROM orders" therefore yields entities with
    // every other field at its default.
    if (_cursorIndexOfOrderId == -1) {
      _tmpOrderId = 0;
    } else {
      _tmpOrderId = cursor.getLong(_cursorIndexOfOrderId);
    }
    final String _tmpVenueName;
    if (_cursorIndexOfVenueName == -1) {
      _tmpVenueName = null;
    } else {
      _tmpVenueName = cursor.getString(_cursorIndexOfVenueName);
    }
    final String _tmpVenueCity;
    if (_cursorIndexOfVenueCity == -1) {
      _tmpVenueCity = null;
    } else {
      _tmpVenueCity = cursor.getString(_cursorIndexOfVenueCity);
    }
    final String _tmpVenueRegion;
    if (_cursorIndexOfVenueRegion == -1) {
      _tmpVenueRegion = null;
    } else {
      _tmpVenueRegion = cursor.getString(_cursorIndexOfVenueRegion);
    }
    final String _tmpProductionName;
    if (_cursorIndexOfProductionName == -1) {
      _tmpProductionName = null;
    } else {
      _tmpProductionName = cursor.getString(_cursorIndexOfProductionName);
    }
    final long _tmpProductionId;
    if (_cursorIndexOfProductionId == -1) {
      _tmpProductionId = 0;
    } else {
      _tmpProductionId = cursor.getLong(_cursorIndexOfProductionId);
    }
    final Date _tmpProductionDate;
    if (_cursorIndexOfProductionDate == -1) {
      _tmpProductionDate = null;
    } else {
      final Long _tmp;
      // isNull is checked first because getLong on a NULL cell returns 0, which the converter
      // would turn into a real date instead of null.
      if (cursor.isNull(_cursorIndexOfProductionDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfProductionDate);
      }
      _tmpProductionDate = __dateConverter.toDate(_tmp);
    }
    final String _tmpTicketSection;
    if (_cursorIndexOfTicketSection == -1) {
      _tmpTicketSection = null;
    } else {
      _tmpTicketSection = cursor.getString(_cursorIndexOfTicketSection);
    }
    final String _tmpTicketRow;
    if (_cursorIndexOfTicketRow == -1) {
      _tmpTicketRow = null;
    } else {
      _tmpTicketRow = cursor.getString(_cursorIndexOfTicketRow);
    }
    final int _tmpTicketQuantity;
    if (_cursorIndexOfTicketQuantity == -1) {
      _tmpTicketQuantity = 0;
    } else {
      _tmpTicketQuantity = cursor.getInt(_cursorIndexOfTicketQuantity);
    }
    final boolean _tmpIsMobileScanEnabled;
    if (_cursorIndexOfIsMobileScanEnabled == -1) {
      _tmpIsMobileScanEnabled = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsMobileScanEnabled);
      // Any non-zero stored value reads as true, not just 1.
      _tmpIsMobileScanEnabled = _tmp_1 != 0;
    }
    final boolean _tmpIsDownloadReady;
    if (_cursorIndexOfIsDownloadReady == -1) {
      _tmpIsDownloadReady = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsDownloadReady);
      _tmpIsDownloadReady = _tmp_2 != 0;
    }
    final Date _tmpExpectedShipDate;
    if (_cursorIndexOfExpectedShipDate == -1) {
      _tmpExpectedShipDate = null;
    } else {
      final Long _tmp_3;
      if (cursor.isNull(_cursorIndexOfExpectedShipDate)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getLong(_cursorIndexOfExpectedShipDate);
      }
      _tmpExpectedShipDate = __dateConverter.toDate(_tmp_3);
    }
    // The constructor's argument order must match the column order used by the insert and update
    // adapters.
    return new OrderCache(_tmpOrderId,_tmpVenueName,_tmpVenueCity,_tmpVenueRegion,_tmpProductionName,_tmpProductionId,_tmpProductionDate,_tmpTicketSection,_tmpTicketRow,_tmpTicketQuantity,_tmpIsMobileScanEnabled,_tmpIsDownloadReady,_tmpExpectedShipDate);
  }

  /**
   * Clears the table inside its own transaction and returns the number of rows deleted, which is 0
   * for an empty table.
   */
  @Override
  public int deleteAll() {
    // Fails fast if called from within a suspending (coroutine) transaction, where this blocking
    // call would run on the wrong thread.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after the
    // transaction ends, so it is never handed to another caller mid-use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // If executeUpdateDelete throws, this line is skipped, and endTransaction in the finally
      // block then rolls the deletion back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns 1 if a row with this orderId existed and 0 if not.
   */
  @Override
  public int deleteById(long orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Rebinding on every call is required because the shared statement may still hold the id bound
    // by a previous caller.
    _stmt.bindLong(_argIndex, orderId);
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
   * Returns how many rows fell before the current time in milliseconds; rows with a NULL
   * productionDate are left in place.
   */
  @Override
  public int deleteExpiredOrders() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredOrders.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpiredOrders.release(_stmt);
    }
  }

  /**
   * Reads every cached order, in no particular order because the SQL has no ORDER BY, and returns
   * an empty list when the table is empty.
   */
  @Override
  public List<OrderCache> getAll() {
    final String _sql = "SELECT `orders`.`orderId` AS `orderId`, `orders`.`venueName` AS `venueName`, `orders`.`venueCity` AS `venueCity`, `orders`.`venueRegion` AS `venueRegion`, `orders`.`productionName` AS `productionName`, `orders`.`productionId` AS `productionId`, `orders`.`productionDate` AS `productionDate`, `orders`.`ticketSection` AS `ticketSection`, `orders`.`ticketRow` AS `ticketRow`, `orders`.`ticketQuantity` AS `ticketQuantity`, `orders`.`isMobileScanEnabled` AS `isMobileScanEnabled`, `orders`.`isDownloadReady` AS `isDownloadReady`, `orders`.`expectedShipDate` AS `expectedShipDate` FROM orders";
    // The second argument is the number of bind parameters, which is zero here; the pooled query
    // object is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag means the query runs without DBUtil's cancellation signal, and the cursor is
    // read directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop; getColumnIndexOrThrow raises if the
      // SELECT list and these names ever drift apart.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venueName");
      final int _cursorIndexOfVenueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "venueCity");
      final int _cursorIndexOfVenueRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "venueRegion");
      final int _cursorIndexOfProductionName = CursorUtil.getColumnIndexOrThrow(_cursor, "productionName");
      final int _cursorIndexOfProductionId = CursorUtil.getColumnIndexOrThrow(_cursor, "productionId");
      final int _cursorIndexOfProductionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "productionDate");
      final int _cursorIndexOfTicketSection = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSection");
      final int _cursorIndexOfTicketRow = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketRow");
      final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketQuantity");
      final int _cursorIndexOfIsMobileScanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isMobileScanEnabled");
      final int _cursorIndexOfIsDownloadReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadReady");
      final int _cursorIndexOfExpectedShipDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedShipDate");
      // getCount only sets the list's starting capacity; the loop below still decides how many
      // items are added.
      final List<OrderCache> _result = new ArrayList<OrderCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderCache _item;
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        final String _tmpVenueName;
        _tmpVenueName = _cursor.getString(_cursorIndexOfVenueName);
        final String _tmpVenueCity;
        _tmpVenueCity = _cursor.getString(_cursorIndexOfVenueCity);
        final String _tmpVenueRegion;
        _tmpVenueRegion = _cursor.getString(_cursorIndexOfVenueRegion);
        final String _tmpProductionName;
        _tmpProductionName = _cursor.getString(_cursorIndexOfProductionName);
        final long _tmpProductionId;
        _tmpProductionId = _cursor.getLong(_cursorIndexOfProductionId);
        final Date _tmpProductionDate;
        final Long _tmp;
        // Same NULL guard as in the cursor converter: without it a NULL date would read as 0 and
        // become a non-null Date.
        if (_cursor.isNull(_cursorIndexOfProductionDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfProductionDate);
        }
        _tmpProductionDate = __dateConverter.toDate(_tmp);
        final String _tmpTicketSection;
        _tmpTicketSection = _cursor.getString(_cursorIndexOfTicketSection);
        final String _tmpTicketRow;
        _tmpTicketRow = _cursor.getString(_cursorIndexOfTicketRow);
        final int _tmpTicketQuantity;
        _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
        final boolean _tmpIsMobileScanEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMobileScanEnabled);
        // Reads the flag back as any non-zero value being true, mirroring the 1/0 written by the
        // adapters.
        _tmpIsMobileScanEnabled = _tmp_1 != 0;
        final boolean _tmpIsDownloadReady;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadReady);
        _tmpIsDownloadReady = _tmp_2 != 0;
        final Date _tmpExpectedShipDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExpectedShipDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfExpectedShipDate);
        }
        _tmpExpectedShipDate = __dateConverter.toDate(_tmp_3);
        _item = new OrderCache(_tmpOrderId,_tmpVenueName,_tmpVenueCity,_tmpVenueRegion,_tmpProductionName,_tmpProductionId,_tmpProductionDate,_tmpTicketSection,_tmpTicketRow,_tmpTicketQuantity,_tmpIsMobileScanEnabled,_tmpIsDownloadReady,_tmpExpectedShipDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query object is released to its pool, and both happen even
      // if reading a row throws.
      _statement.release();
    }
  }

  /**
   * Returns the rows whose orderId appears in the list; ids with no row are skipped, so the result
   * can be shorter than the input.
   */
  @Override
  public List<OrderCache> getAllByIds(List<Long> orderIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM orders WHERE orderId IN (");
    final int _inputSize = orderIds.size();
    // Writes one comma-separated placeholder per id, so the SQL text itself changes with the
    // list's size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The bind count must equal the number of placeholders; for [5, null, 9] the SQL ends "IN
    // (?,?,?)" and three arguments are bound.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : orderIds) {
      // A null id is bound as NULL, and NULL never equals a stored orderId, so it contributes no
      // rows; the other ids still match.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Unlike the Flowable variant, this runs at once on the calling thread and releases the query
    // in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venueName");
      final int _cursorIndexOfVenueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "venueCity");
      final int _cursorIndexOfVenueRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "venueRegion");
      final int _cursorIndexOfProductionName = CursorUtil.getColumnIndexOrThrow(_cursor, "productionName");
      final int _cursorIndexOfProductionId = CursorUtil.getColumnIndexOrThrow(_cursor, "productionId");
      final int _cursorIndexOfProductionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "productionDate");
      final int _cursorIndexOfTicketSection = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSection");
      final int _cursorIndexOfTicketRow = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketRow");
      final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketQuantity");
      final int _cursorIndexOfIsMobileScanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isMobileScanEnabled");
      final int _cursorIndexOfIsDownloadReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadReady");
      final int _cursorIndexOfExpectedShipDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedShipDate");
      // Duplicate ids in the input still produce one row each, since IN tests membership rather
      // than counting matches.
      final List<OrderCache> _result = new ArrayList<OrderCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderCache _item_1;
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        final String _tmpVenueName;
        _tmpVenueName = _cursor.getString(_cursorIndexOfVenueName);
        final String _tmpVenueCity;
        _tmpVenueCity = _cursor.getString(_cursorIndexOfVenueCity);
        final String _tmpVenueRegion;
        _tmpVenueRegion = _cursor.getString(_cursorIndexOfVenueRegion);
        final String _tmpProductionName;
        _tmpProductionName = _cursor.getString(_cursorIndexOfProductionName);
        final long _tmpProductionId;
        _tmpProductionId = _cursor.getLong(_cursorIndexOfProductionId);
        final Date _tmpProductionDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfProductionDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfProductionDate);
        }
        _tmpProductionDate = __dateConverter.toDate(_tmp);
        final String _tmpTicketSection;
        _tmpTicketSection = _cursor.getString(_cursorIndexOfTicketSection);
        final String _tmpTicketRow;
        _tmpTicketRow = _cursor.getString(_cursorIndexOfTicketRow);
        final int _tmpTicketQuantity;
        _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
        final boolean _tmpIsMobileScanEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMobileScanEnabled);
        _tmpIsMobileScanEnabled = _tmp_1 != 0;
        final boolean _tmpIsDownloadReady;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadReady);
        _tmpIsDownloadReady = _tmp_2 != 0;
        final Date _tmpExpectedShipDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExpectedShipDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfExpectedShipDate);
        }
        _tmpExpectedShipDate = __dateConverter.toDate(_tmp_3);
        _item_1 = new OrderCache(_tmpOrderId,_tmpVenueName,_tmpVenueCity,_tmpVenueRegion,_tmpProductionName,_tmpProductionId,_tmpProductionDate,_tmpTicketSection,_tmpTicketRow,_tmpTicketQuantity,_tmpIsMobileScanEnabled,_tmpIsDownloadReady,_tmpExpectedShipDate);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds and binds the query once; the Flowable then runs it once on subscription and again each
   * time Room reports a change to `orders`, emitting a fresh list each time.
   */
  @Override
  public Flowable<List<OrderCache>> getAllByIdsFlowable(List<Long> orderIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM orders WHERE orderId IN (");
    final int _inputSize = orderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // These ids are bound only once, so every later emission uses the same list even if the
    // caller's list changes afterwards.
    for (Long _item : orderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The table array tells Room which invalidations cause the Callable to run again; a change to
    // any other table does not trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"orders"}, new Callable<List<OrderCache>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<OrderCache> call() throws Exception {
        // Runs on whichever thread the Flowable emits on, each time it is re-queried; the steps
        // after this mirror getAllByIds.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venueName");
          final int _cursorIndexOfVenueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "venueCity");
          final int _cursorIndexOfVenueRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "venueRegion");
          final int _cursorIndexOfProductionName = CursorUtil.getColumnIndexOrThrow(_cursor, "productionName");
          final int _cursorIndexOfProductionId = CursorUtil.getColumnIndexOrThrow(_cursor, "productionId");
          final int _cursorIndexOfProductionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "productionDate");
          final int _cursorIndexOfTicketSection = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSection");
          final int _cursorIndexOfTicketRow = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketRow");
          final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketQuantity");
          final int _cursorIndexOfIsMobileScanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isMobileScanEnabled");
          final int _cursorIndexOfIsDownloadReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadReady");
          final int _cursorIndexOfExpectedShipDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedShipDate");
          final List<OrderCache> _result = new ArrayList<OrderCache>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrderCache _item_1;
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final String _tmpVenueName;
            _tmpVenueName = _cursor.getString(_cursorIndexOfVenueName);
            final String _tmpVenueCity;
            _tmpVenueCity = _cursor.getString(_cursorIndexOfVenueCity);
            final String _tmpVenueRegion;
            _tmpVenueRegion = _cursor.getString(_cursorIndexOfVenueRegion);
            final String _tmpProductionName;
            _tmpProductionName = _cursor.getString(_cursorIndexOfProductionName);
            final long _tmpProductionId;
            _tmpProductionId = _cursor.getLong(_cursorIndexOfProductionId);
            final Date _tmpProductionDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfProductionDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfProductionDate);
            }
            _tmpProductionDate = __dateConverter.toDate(_tmp);
            final String _tmpTicketSection;
            _tmpTicketSection = _cursor.getString(_cursorIndexOfTicketSection);
            final String _tmpTicketRow;
            _tmpTicketRow = _cursor.getString(_cursorIndexOfTicketRow);
            final int _tmpTicketQuantity;
            _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
            final boolean _tmpIsMobileScanEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMobileScanEnabled);
            _tmpIsMobileScanEnabled = _tmp_1 != 0;
            final boolean _tmpIsDownloadReady;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadReady);
            _tmpIsDownloadReady = _tmp_2 != 0;
            final Date _tmpExpectedShipDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExpectedShipDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfExpectedShipDate);
            }
            _tmpExpectedShipDate = __dateConverter.toDate(_tmp_3);
            _item_1 = new OrderCache(_tmpOrderId,_tmpVenueName,_tmpVenueCity,_tmpVenueRegion,_tmpProductionName,_tmpProductionId,_tmpProductionDate,_tmpTicketSection,_tmpTicketRow,_tmpTicketQuantity,_tmpIsMobileScanEnabled,_tmpIsDownloadReady,_tmpExpectedShipDate);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay alive for the next
          // emission.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Runs caller-built SQL and maps each row through the lenient converter, so columns missing from
   * the result get defaults instead of raising an error.
   */
  @Override
  public List<OrderCache> query(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller, so it is not released here; only the cursor is
    // closed.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<OrderCache> _result = new ArrayList<OrderCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderCache _item;
        // Unlike the fixed queries, column positions are looked up again for every row because the
        // converter resolves them by name each time.
        _item = __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesCacheOrderCache(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the entity for this orderId, or null when no row has it.
   */
  @Override
  public OrderCache getById(long orderId) {
    final String _sql = "SELECT `orders`.`orderId` AS `orderId`, `orders`.`venueName` AS `venueName`, `orders`.`venueCity` AS `venueCity`, `orders`.`venueRegion` AS `venueRegion`, `orders`.`productionName` AS `productionName`, `orders`.`productionId` AS `productionId`, `orders`.`productionDate` AS `productionDate`, `orders`.`ticketSection` AS `ticketSection`, `orders`.`ticketRow` AS `ticketRow`, `orders`.`ticketQuantity` AS `ticketQuantity`, `orders`.`isMobileScanEnabled` AS `isMobileScanEnabled`, `orders`.`isDownloadReady` AS `isDownloadReady`, `orders`.`expectedShipDate` AS `expectedShipDate` FROM orders WHERE orderId = ?";
    // One placeholder, bound just below to the requested id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venueName");
      final int _cursorIndexOfVenueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "venueCity");
      final int _cursorIndexOfVenueRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "venueRegion");
      final int _cursorIndexOfProductionName = CursorUtil.getColumnIndexOrThrow(_cursor, "productionName");
      final int _cursorIndexOfProductionId = CursorUtil.getColumnIndexOrThrow(_cursor, "productionId");
      final int _cursorIndexOfProductionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "productionDate");
      final int _cursorIndexOfTicketSection = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSection");
      final int _cursorIndexOfTicketRow = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketRow");
      final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketQuantity");
      final int _cursorIndexOfIsMobileScanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isMobileScanEnabled");
      final int _cursorIndexOfIsDownloadReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloadReady");
      final int _cursorIndexOfExpectedShipDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedShipDate");
      final OrderCache _result;
      // Only the first row is read; if more than one row matched, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        final String _tmpVenueName;
        _tmpVenueName = _cursor.getString(_cursorIndexOfVenueName);
        final String _tmpVenueCity;
        _tmpVenueCity = _cursor.getString(_cursorIndexOfVenueCity);
        final String _tmpVenueRegion;
        _tmpVenueRegion = _cursor.getString(_cursorIndexOfVenueRegion);
        final String _tmpProductionName;
        _tmpProductionName = _cursor.getString(_cursorIndexOfProductionName);
        final long _tmpProductionId;
        _tmpProductionId = _cursor.getLong(_cursorIndexOfProductionId);
        final Date _tmpProductionDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfProductionDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfProductionDate);
        }
        _tmpProductionDate = __dateConverter.toDate(_tmp);
        final String _tmpTicketSection;
        _tmpTicketSection = _cursor.getString(_cursorIndexOfTicketSection);
        final String _tmpTicketRow;
        _tmpTicketRow = _cursor.getString(_cursorIndexOfTicketRow);
        final int _tmpTicketQuantity;
        _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
        final boolean _tmpIsMobileScanEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMobileScanEnabled);
        _tmpIsMobileScanEnabled = _tmp_1 != 0;
        final boolean _tmpIsDownloadReady;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloadReady);
        _tmpIsDownloadReady = _tmp_2 != 0;
        final Date _tmpExpectedShipDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExpectedShipDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfExpectedShipDate);
        }
        _tmpExpectedShipDate = __dateConverter.toDate(_tmp_3);
        _result = new OrderCache(_tmpOrderId,_tmpVenueName,_tmpVenueCity,_tmpVenueRegion,_tmpProductionName,_tmpProductionId,_tmpProductionDate,_tmpTicketSection,_tmpTicketRow,_tmpTicketQuantity,_tmpIsMobileScanEnabled,_tmpIsDownloadReady,_tmpExpectedShipDate);
      } else {
        // An empty result is reported as null rather than as an exception, so callers must
        // null-check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns 1 if the entity's row was found and removed, 0 otherwise, with the delete wrapped in
   * its own transaction.
   */
  @Override
  public int delete(OrderCache cache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The running total follows the same pattern as the multi-entity overload, where several
      // counts are added together.
      _total += __deletionAdapterOfOrderCache.handle(cache);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the SQLite rowid of the written row; because of OR REPLACE, re-inserting an existing
   * order replaces it and returns the new row's id.
   */
  @Override
  public long insert(OrderCache cache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or the insert throws, the transaction is not marked successful and
      // endTransaction rolls it back.
      long _result = __insertionAdapterOfOrderCache.insertAndReturnId(cache);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns 1 if a row with the entity's orderId was rewritten and 0 if none exists; an update
   * never inserts a missing row.
   */
  @Override
  public int update(OrderCache cache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // A missing row is not an error: handle simply contributes 0 to the total.
      _total += __updateAdapterOfOrderCache.handle(cache);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all given entities in one transaction, so either every deletion is kept or, on an
   * exception, none is.
   */
  @Override
  public int delete(OrderCache... caches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple adds up the rows removed per entity; for three entities of which one is not
      // stored, the result is 2.
      _total += __deletionAdapterOfOrderCache.handleMultiple(caches);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all entities in one transaction and returns their rowids in the same order as the
   * arguments.
   */
  @Override
  public Long[] insert(OrderCache... caches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The boxed Long[] has one entry per entity; a failure partway rolls back every insert in
      // the batch.
      Long[] _result = __insertionAdapterOfOrderCache.insertAndReturnIdsArrayBox(caches);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every entity in one transaction and returns the total number of rows changed.
   */
  @Override
  public int update(OrderCache... caches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Entities with no matching row add 0, so the total can be less than the number of
      // arguments.
      _total += __updateAdapterOfOrderCache.handleMultiple(caches);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs insert but takes a List, returning rowids in list order; an empty list
   * yields an empty array.
   */
  @Override
  public Long[] insert(List<? extends OrderCache> caches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written under the one transaction begun above, so a batch is committed or
      // rolled back as a whole.
      Long[] _result = __insertionAdapterOfOrderCache.insertAndReturnIdsArrayBox(caches);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
