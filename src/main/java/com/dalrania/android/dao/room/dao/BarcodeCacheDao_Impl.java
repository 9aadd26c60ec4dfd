/*
 * Implements the barcode cache DAO on top of a Room database, mapping BarcodeCache objects to and
 * from rows of the `barcode` table. Writes go through prebuilt adapters or shared statements, each
 * inside its own transaction, so a multi-row call either commits fully or rolls back. Reads bind
 * their arguments into a pooled query, walk the cursor and rebuild entities column by column, with
 * the barcode type passed through one shared converter in both directions. A Flowable variant
 * re-runs its query whenever Room reports the `barcode` table as changed.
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

import com.dalrania.android.dao.room.converters.BarCodeTypeConverter;
import com.dalrania.android.dao.room.entities.cache.BarcodeCache;
import com.dalrania.model.entities.BarCodeType;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method requires that it is not called from inside a suspending transaction, and each one
 * opens and closes its own transaction or cursor before returning.
 */
@SuppressWarnings("unchecked")
public final class BarcodeCacheDao_Impl extends BarcodeCacheDao {
  /**
   * Shared by all adapters, statements and queries below; it supplies transactions, query
   * execution and table invalidation for the Flowable.
   */
  private final RoomDatabase db;

  /**
   * Builds the insert SQL once and binds one entity per row; the bind order must match the column
   * list in the query.
   */
  private final EntityInsertionAdapter<BarcodeCache> insertionAdapter;

  /**
   * Deletes by primary key only, so no other field of the passed entity affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<BarcodeCache> deletionAdapter;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<BarcodeCache> updateAdapter;

  /**
   * Compiled once and handed out through acquire/release, so callers must always release what they
   * acquire.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * One instance is used for writing and for reading barCodeType, so both directions share the
   * same mapping.
   */
  private final BarCodeTypeConverter barCodeTypeConverter = new BarCodeTypeConverter();

  public BarcodeCacheDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<BarcodeCache>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted without an
        // explicit key; any other id, for example 7, is written as given, and OR REPLACE makes an
        // existing row with that key be deleted and replaced instead of failing.
        return "INSERT OR REPLACE INTO `barcode` (`id`,`orderId`,`barCode`,`barCodeType`,`row`,`seatNumber`,`section`,`pdfLocation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BarcodeCache value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrderId());
        if (value.getBarCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBarCode());
        }
        // The converter method named toLong returns a String here, and that string, or NULL, is
        // what is stored in the barCodeType column.
        final String _tmp = barCodeTypeConverter.toLong(value.getBarCodeType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getRow() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRow());
        }
        // seatNumber is a nullable Integer, so it is checked before being widened to a long;
        // binding it unchecked would throw on unboxing.
        if (value.getSeatNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSeatNumber());
        }
        if (value.getSection() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSection());
        }
        if (value.getPdfLocation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPdfLocation());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BarcodeCache>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `barcode` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BarcodeCache value) {
        // Only the key is bound; a row with that id is removed even if the entity's other fields
        // differ from what is stored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BarcodeCache>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: the first eight set the columns and the ninth is the id in the WHERE
        // clause, both taken from the same entity, so the key itself never changes. OR REPLACE
        // removes any other row that the new values would clash with on a unique constraint.
        return "UPDATE OR REPLACE `barcode` SET `id` = ?,`orderId` = ?,`barCode` = ?,`barCodeType` = ?,`row` = ?,`seatNumber` = ?,`section` = ?,`pdfLocation` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BarcodeCache value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrderId());
        if (value.getBarCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBarCode());
        }
        final String _tmp = barCodeTypeConverter.toLong(value.getBarCodeType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getRow() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRow());
        }
        if (value.getSeatNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSeatNumber());
        }
        if (value.getSection() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSection());
        }
        if (value.getPdfLocation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPdfLocation());
        }
        // Binding index 9 is required; without it the WHERE clause would see an unbound parameter
        // and match no row.
        stmt.bindLong(9, value.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes the id as its only argument, unlike the adapter above, which takes a whole entity.
        final String _query = "DELETE FROM barcode WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM barcode";
        return _query;
      }
    };
  }

  /**
   * Used only by the raw query path, where the column set is unknown: getColumnIndex returns -1
   * for an absent column, and each field then falls back to 0 for the longs or null for the
   * objects instead of throwing. For example, a query that selects only id and barCode yields
   * entities with orderId 0 and every other field null.
   */
  private BarcodeCache __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesCacheBarcodeCache(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfOrderId = cursor.getColumnIndex("orderId");
    final int _cursorIndexOfBarCode = cursor.getColumnIndex("barCode");
    final int _cursorIndexOfBarCodeType = cursor.getColumnIndex("barCodeType");
    final int _cursorIndexOfRow = cursor.getColumnIndex("row");
    final int _cursorIndexOfSeatNumber = cursor.getColumnIndex("seatNumber");
    final int _cursorIndexOfSection = cursor.getColumnIndex("section");
    final int _cursorIndexOfPdfLocation = cursor.getColumnIndex("pdfLocation");

    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }

    final long _tmpOrderId;
    if (_cursorIndexOfOrderId == -1) {
      _tmpOrderId = 0;
    } else {
      _tmpOrderId = cursor.getLong(_cursorIndexOfOrderId);
    }

    final String _tmpBarCode;
    if (_cursorIndexOfBarCode == -1) {
      _tmpBarCode = null;
    } else {
      _tmpBarCode = cursor.getString(_cursorIndexOfBarCode);
    }

    final BarCodeType _tmpBarCodeType;
    if (_cursorIndexOfBarCodeType == -1) {
      _tmpBarCodeType = null;
    } else {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfBarCodeType);
      _tmpBarCodeType = barCodeTypeConverter.toBarCodeType(_tmp);
    }

    final String _tmpRow;
    if (_cursorIndexOfRow == -1) {
      _tmpRow = null;
    } else {
      _tmpRow = cursor.getString(_cursorIndexOfRow);
    }

    final Integer _tmpSeatNumber;
    if (_cursorIndexOfSeatNumber == -1) {
      _tmpSeatNumber = null;
    } else {
      // Cursor.getInt returns 0 for a NULL cell, so the NULL check is what keeps an empty seat
      // number as null rather than seat 0.
      if (cursor.isNull(_cursorIndexOfSeatNumber)) {
        _tmpSeatNumber = null;
      } else {
        _tmpSeatNumber = cursor.getInt(_cursorIndexOfSeatNumber);
      }
    }

    final String _tmpSection;
    if (_cursorIndexOfSection == -1) {
      _tmpSection = null;
    } else {
      _tmpSection = cursor.getString(_cursorIndexOfSection);
    }

    final String _tmpPdfLocation;
    if (_cursorIndexOfPdfLocation == -1) {
      _tmpPdfLocation = null;
    } else {
      _tmpPdfLocation = cursor.getString(_cursorIndexOfPdfLocation);
    }

    return new BarcodeCache(
        _tmpId,
        _tmpOrderId,
        _tmpBarCode,
        _tmpBarCodeType,
        _tmpRow,
        _tmpSeatNumber,
        _tmpSection,
        _tmpPdfLocation
    );
  }

  @Override
  public Long[] insert(final BarcodeCache... barCode) {
    // Room throws here if the caller is in a suspending transaction, before any transaction is
    // opened.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns one boxed row id per entity, in the order given. All inserts share this
      // transaction, so an exception on one entity leaves none of them stored.
      Long[] _result = insertionAdapter.insertAndReturnIdsArrayBox(barCode);
      // Marking success before the return lets endTransaction in finally commit; if anything above
      // throws, this line is skipped and endTransaction rolls back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final List<? extends BarcodeCache> barCode) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      Long[] _result = insertionAdapter.insertAndReturnIdsArrayBox(barCode);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insert(final BarcodeCache barCode) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row, which is the database-assigned key
      // when the entity's id was 0.
      long _result = insertionAdapter.insertAndReturnId(barCode);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(final BarcodeCache... barCode) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // handleMultiple returns the number of rows actually removed, so entities whose id is not in
      // the table add nothing; for example, deleting three entities of which one is absent gives
      // 2.
      _total += deletionAdapter.handleMultiple(barCode);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(final BarcodeCache barCode) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // Returns 1 if a row with the entity's id existed and 0 otherwise.
      _total += deletionAdapter.handle(barCode);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final BarcodeCache... barCode) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // The sum counts rows changed, not entities passed, so an entity whose id has no row
      // contributes 0.
      _total += updateAdapter.handleMultiple(barCode);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final BarcodeCache barCode) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      _total += updateAdapter.handle(barCode);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long id) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts and released only after it
    // ends, so it cannot be handed to another caller while still in use.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Returns the number of rows deleted: 1 if the id existed, 0 if it did not.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      // Returns how many rows were cleared, 0 for an already empty table.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<BarcodeCache> getAll() {
    final String _sql = "SELECT `barcode`.`id` AS `id`, `barcode`.`orderId` AS `orderId`, `barcode`.`barCode` AS `barCode`, `barcode`.`barCodeType` AS `barCodeType`, `barcode`.`row` AS `row`, `barcode`.`seatNumber` AS `seatNumber`, `barcode`.`section` AS `section`, `barcode`.`pdfLocation` AS `pdfLocation` FROM barcode";
    // The second argument is the number of bind arguments; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The two trailing arguments leave the cursor unwrapped and pass no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Unlike the entity converter above, these lookups throw if a column is missing, which
      // cannot happen here because the SELECT aliases every column explicitly.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barCode");
      final int _cursorIndexOfBarCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barCodeType");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfPdfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfLocation");
      // getCount is only used to pre-size the list; an empty table gives an empty list, never
      // null.
      final List<BarcodeCache> _result = new ArrayList<BarcodeCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BarcodeCache _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        final String _tmpBarCode;
        _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
        final BarCodeType _tmpBarCodeType;
        final String _tmp;
        // Each barCodeType string, including NULL, is handed to the converter, so the entity
        // receives whatever toBarCodeType returns for it.
        _tmp = _cursor.getString(_cursorIndexOfBarCodeType);
        _tmpBarCodeType = barCodeTypeConverter.toBarCodeType(_tmp);
        final String _tmpRow;
        _tmpRow = _cursor.getString(_cursorIndexOfRow);
        final Integer _tmpSeatNumber;
        if (_cursor.isNull(_cursorIndexOfSeatNumber)) {
          _tmpSeatNumber = null;
        } else {
          _tmpSeatNumber = _cursor.getInt(_cursorIndexOfSeatNumber);
        }
        final String _tmpSection;
        _tmpSection = _cursor.getString(_cursorIndexOfSection);
        final String _tmpPdfLocation;
        _tmpPdfLocation = _cursor.getString(_cursorIndexOfPdfLocation);
        _item = new BarcodeCache(_tmpId,_tmpOrderId,_tmpBarCode,_tmpBarCodeType,_tmpRow,_tmpSeatNumber,_tmpSection,_tmpPdfLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BarcodeCache> getBarcodesForOrder(final long orderId) {
    // The orderId filter is bound as a long; an order with no barcodes yields an empty list.
    final String _sql = "SELECT `barcode`.`id` AS `id`, `barcode`.`orderId` AS `orderId`, `barcode`.`barCode` AS `barCode`, `barcode`.`barCodeType` AS `barCodeType`, `barcode`.`row` AS `row`, `barcode`.`seatNumber` AS `seatNumber`, `barcode`.`section` AS `section`, `barcode`.`pdfLocation` AS `pdfLocation` FROM barcode WHERE orderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barCode");
      final int _cursorIndexOfBarCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barCodeType");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfPdfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfLocation");
      final List<BarcodeCache> _result = new ArrayList<BarcodeCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BarcodeCache _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        final String _tmpBarCode;
        _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
        final BarCodeType _tmpBarCodeType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBarCodeType);
        _tmpBarCodeType = barCodeTypeConverter.toBarCodeType(_tmp);
        final String _tmpRow;
        _tmpRow = _cursor.getString(_cursorIndexOfRow);
        final Integer _tmpSeatNumber;
        if (_cursor.isNull(_cursorIndexOfSeatNumber)) {
          _tmpSeatNumber = null;
        } else {
          _tmpSeatNumber = _cursor.getInt(_cursorIndexOfSeatNumber);
        }
        final String _tmpSection;
        _tmpSection = _cursor.getString(_cursorIndexOfSection);
        final String _tmpPdfLocation;
        _tmpPdfLocation = _cursor.getString(_cursorIndexOfPdfLocation);
        _item = new BarcodeCache(_tmpId,_tmpOrderId,_tmpBarCode,_tmpBarCodeType,_tmpRow,_tmpSeatNumber,_tmpSection,_tmpPdfLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BarcodeCache getById(final long id) {
    // Looks up a single row by key; the result of getById is null rather than an exception when no
    // row matches.
    final String _sql = "SELECT `barcode`.`id` AS `id`, `barcode`.`orderId` AS `orderId`, `barcode`.`barCode` AS `barCode`, `barcode`.`barCodeType` AS `barCodeType`, `barcode`.`row` AS `row`, `barcode`.`seatNumber` AS `seatNumber`, `barcode`.`section` AS `section`, `barcode`.`pdfLocation` AS `pdfLocation` FROM barcode WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barCode");
      final int _cursorIndexOfBarCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barCodeType");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfPdfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfLocation");
      final BarcodeCache _result;
      // Only the first row is read; any further rows the cursor might hold are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        final String _tmpBarCode;
        _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
        final BarCodeType _tmpBarCodeType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBarCodeType);
        _tmpBarCodeType = barCodeTypeConverter.toBarCodeType(_tmp);
        final String _tmpRow;
        _tmpRow = _cursor.getString(_cursorIndexOfRow);
        final Integer _tmpSeatNumber;
        if (_cursor.isNull(_cursorIndexOfSeatNumber)) {
          _tmpSeatNumber = null;
        } else {
          _tmpSeatNumber = _cursor.getInt(_cursorIndexOfSeatNumber);
        }
        final String _tmpSection;
        _tmpSection = _cursor.getString(_cursorIndexOfSection);
        final String _tmpPdfLocation;
        _tmpPdfLocation = _cursor.getString(_cursorIndexOfPdfLocation);
        _result = new BarcodeCache(_tmpId,_tmpOrderId,_tmpBarCode,_tmpBarCodeType,_tmpRow,_tmpSeatNumber,_tmpSection,_tmpPdfLocation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BarcodeCache> getAllByIds(final List<Long> ids) {
    // The IN list is built at call time with one placeholder per element: three ids give "IN
    // (?,?,?)" and three bind arguments, numbered 1 to 3 in list order.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM barcode WHERE id IN (");
    final int _inputSize = ids.size();
    // With an empty list no placeholders are appended and no arguments are bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as SQL NULL, and since NULL never compares equal in an IN test, it
      // matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    db.assertNotSuspendingTransaction();
    // Rows come back in the order SQLite returns them, not in the order of ids, and a repeated id
    // still yields its row only once.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The query uses SELECT *, so these lookups depend on the table's column names being exactly
      // these; a renamed column makes them throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barCode");
      final int _cursorIndexOfBarCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barCodeType");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfPdfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfLocation");
      final List<BarcodeCache> _result = new ArrayList<BarcodeCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BarcodeCache _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        final String _tmpBarCode;
        _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
        final BarCodeType _tmpBarCodeType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBarCodeType);
        _tmpBarCodeType = barCodeTypeConverter.toBarCodeType(_tmp);
        final String _tmpRow;
        _tmpRow = _cursor.getString(_cursorIndexOfRow);
        final Integer _tmpSeatNumber;
        if (_cursor.isNull(_cursorIndexOfSeatNumber)) {
          _tmpSeatNumber = null;
        } else {
          _tmpSeatNumber = _cursor.getInt(_cursorIndexOfSeatNumber);
        }
        final String _tmpSection;
        _tmpSection = _cursor.getString(_cursorIndexOfSection);
        final String _tmpPdfLocation;
        _tmpPdfLocation = _cursor.getString(_cursorIndexOfPdfLocation);
        _item_1 = new BarcodeCache(_tmpId,_tmpOrderId,_tmpBarCode,_tmpBarCodeType,_tmpRow,_tmpSeatNumber,_tmpSection,_tmpPdfLocation);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<BarcodeCache>> getAllByIdsFlowable(final List<Long> ids) {
    // The list is read and bound once, here, so changing it after the call does not change what
    // the Flowable queries.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM barcode WHERE id IN (");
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
      _argIndex++;
    }
    // RxRoom watches the `barcode` table and invokes the callable again after each committed
    // change to it, emitting a fresh list each time; the false argument means the query is not run
    // inside a transaction.
    return RxRoom.createFlowable(db, false, new String[]{"barcode"}, new Callable<List<BarcodeCache>>() {
      @Override
      public List<BarcodeCache> call() throws Exception {
        // The same bound statement is reused for every run, so only the cursor is closed inside
        // call; the statement must stay alive for later emissions.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barCode");
          final int _cursorIndexOfBarCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barCodeType");
          final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
          final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfPdfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfLocation");
          final List<BarcodeCache> _result = new ArrayList<BarcodeCache>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BarcodeCache _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final String _tmpBarCode;
            _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
            final BarCodeType _tmpBarCodeType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBarCodeType);
            _tmpBarCodeType = barCodeTypeConverter.toBarCodeType(_tmp);
            final String _tmpRow;
            _tmpRow = _cursor.getString(_cursorIndexOfRow);
            final Integer _tmpSeatNumber;
            if (_cursor.isNull(_cursorIndexOfSeatNumber)) {
              _tmpSeatNumber = null;
            } else {
              _tmpSeatNumber = _cursor.getInt(_cursorIndexOfSeatNumber);
            }
            final String _tmpSection;
            _tmpSection = _cursor.getString(_cursorIndexOfSection);
            final String _tmpPdfLocation;
            _tmpPdfLocation = _cursor.getString(_cursorIndexOfPdfLocation);
            _item_1 = new BarcodeCache(_tmpId,_tmpOrderId,_tmpBarCode,_tmpBarCodeType,_tmpRow,_tmpSeatNumber,_tmpSection,_tmpPdfLocation);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only when the callable is finalized by the garbage
      // collector, after which no further runs can use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<BarcodeCache> query(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final List<BarcodeCache> _result = new ArrayList<BarcodeCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BarcodeCache _item;
        _item = __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesCacheBarcodeCache(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here; the query object belongs to the caller and is not
      // released.
      _cursor.close();
    }
  }
}
