/*
 * Maps RecentSearchItem objects to rows of recent_search_item and back, turning the enum-like
 * result type and the Date into plain numbers through two converter instances held by this object.
 * Every write method runs in its own transaction on __db that is marked successful only after the
 * statement returns, so a failing batch leaves the table unchanged. Inserts bind id 0 through
 * nullif so the database assigns the id, while update and delete match the stored id exactly.
 * Reads walk the cursor, check each nullable column for NULL and hand the value to the converters
 * before building a RecentSearchItem. getAllByIdsFlowable re-queries through RxRoom when the table
 * changes, and query runs caller SQL through a converter that tolerates missing columns.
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
import com.dalrania.android.dao.room.converters.ResultTypeConverter;
import com.dalrania.android.dao.room.entities.RecentSearchItem;

import java.util.Date;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of RecentSearchItemDao over the recent_search_item table. The result type
 * is stored by its id and the event date as epoch milliseconds.
 */
public final class RecentSearchItemDao_Impl extends RecentSearchItemDao {
  /**
   * Database on which every transaction and query here runs.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter; its nullif on the id makes id 0 mean no id yet, and OR REPLACE overwrites a
   * row whose id already exists.
   */
  private final EntityInsertionAdapter<RecentSearchItem> __insertionAdapterOfRecentSearchItem;

  /**
   * Turns the result type into an Integer for storage and back; shared by every bind and read in
   * this object.
   */
  private final ResultTypeConverter __resultTypeConverter = new ResultTypeConverter();

  /**
   * Turns the event date into a Long for storage and back; a null on either side is bound or read
   * as NULL here.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Deletes by id only; the other fields of the item are not consulted.
   */
  private final EntityDeletionOrUpdateAdapter<RecentSearchItem> __deletionAdapterOfRecentSearchItem;

  /**
   * Rewrites every column of the row matching the item's id, binding that id in both SET and
   * WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<RecentSearchItem> __updateAdapterOfRecentSearchItem;

  /**
   * Compiled once and lent out through acquire and release, so each use below releases it in
   * finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only wires up adapters and SQL; nothing runs against the database during construction.
   */
  public RecentSearchItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearchItem = new EntityInsertionAdapter<RecentSearchItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of an item that has none yet.
        return "INSERT OR REPLACE INTO `recent_search_item` (`id`,`name`,`resultType`,`itemId`,`eventDate`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearchItem value) {
        // Example: an item with id 0 is inserted with NULL as its id and the id SQLite assigns
        // comes back from insert; an item with id 12 replaces row 12.
        stmt.bindLong(1, value.getId());
        // Name is bound with bindString without a null branch, unlike the converted columns below.
        stmt.bindString(2, value.getName());
        // A null Integer from the converter becomes SQL NULL rather than a number.
        final Integer _tmp = __resultTypeConverter.toId(value.getResultType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // ItemId is a primitive long and always binds a value.
        stmt.bindLong(4, value.getItemId());
        final Long _tmp_1 = __dateConverter.toLong(value.getEventDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    // There is no nullif here, so an item whose id is still 0 matches only a row stored with id 0.
    this.__deletionAdapterOfRecentSearchItem = new EntityDeletionOrUpdateAdapter<RecentSearchItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recent_search_item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearchItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRecentSearchItem = new EntityDeletionOrUpdateAdapter<RecentSearchItem>(__db) {
      @Override
      public String createQuery() {
        // With the same id in SET and WHERE the key does not change; OR REPLACE matters only if
        // the new values clash with another row's unique key.
        return "UPDATE OR REPLACE `recent_search_item` SET `id` = ?,`name` = ?,`resultType` = ?,`itemId` = ?,`eventDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearchItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        final Integer _tmp = __resultTypeConverter.toId(value.getResultType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getItemId());
        final Long _tmp_1 = __dateConverter.toLong(value.getEventDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // Position 6 repeats the id for the WHERE clause, so an update for id 12 changes only row
        // 12 and reports 0 if it is missing.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_search_item WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_search_item";
        return _query;
      }
    };
  }

  /**
   * Returns the row id written; for an item with id 0 that is the id the database assigned, which
   * the caller's object does not receive here.
   */
  @Override
  public long insert(final RecentSearchItem entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRecentSearchItem.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final RecentSearchItem... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are written in one transaction, and the returned ids follow the input order, so
      // each new id can be matched back to its item by index.
      final Long[] _result = __insertionAdapterOfRecentSearchItem.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final List<? extends RecentSearchItem> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs form, taking the items in the List's iteration order.
      final Long[] _result = __insertionAdapterOfRecentSearchItem.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final RecentSearchItem entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row with the item's id was removed and 0 otherwise.
      _total += __deletionAdapterOfRecentSearchItem.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final RecentSearchItem... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the per-item counts, so items with ids 4, 4 and 9 where only 4
      // exists give 1.
      _total += __deletionAdapterOfRecentSearchItem.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RecentSearchItem entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed; an id with no row changes nothing and inserts nothing.
      _total += __updateAdapterOfRecentSearchItem.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RecentSearchItem... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfRecentSearchItem.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, so the shared statement returns
    // to the pool even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Reports how many rows were deleted, 0 or 1 for one id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every recent search row and reports how many were removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RecentSearchItem> getAll() {
    final String _sql = "SELECT * FROM recent_search_item";
    // Pooled query with no arguments, released in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Queries on the calling thread without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing; the fixed SELECT * always supplies all five.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfResultType = CursorUtil.getColumnIndexOrThrow(_cursor, "resultType");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfEventDate = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDate");
      // Presizing with getCount makes the cursor count its rows up front.
      final List<RecentSearchItem> _result = new ArrayList<RecentSearchItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentSearchItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final RecentSearchItem.ResultType _tmpResultType;
        final Integer _tmp;
        // NULL is checked first because getInt would read it as 0, and the converter must see null
        // rather than the id 0.
        if (_cursor.isNull(_cursorIndexOfResultType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfResultType);
        }
        // The converter receives null for a NULL column, so what it returns for null decides the
        // item's result type.
        _tmpResultType = __resultTypeConverter.toResultType(_tmp);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final Date _tmpEventDate;
        final Long _tmp_1;
        // Same NULL check for the date: a stored NULL reaches toDate as null rather than as 0
        // milliseconds.
        if (_cursor.isNull(_cursorIndexOfEventDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEventDate);
        }
        _tmpEventDate = __dateConverter.toDate(_tmp_1);
        // ItemId is read with getLong directly, so a NULL there would arrive as 0.
        _item = new RecentSearchItem(_tmpId,_tmpName,_tmpResultType,_tmpItemId,_tmpEventDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecentSearchItem getById(final long id) {
    final String _sql = "SELECT * FROM recent_search_item WHERE id = ?";
    // One argument slot for the id bound just after.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfResultType = CursorUtil.getColumnIndexOrThrow(_cursor, "resultType");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfEventDate = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDate");
      final RecentSearchItem _result;
      // Only the first row is read; a missing id returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final RecentSearchItem.ResultType _tmpResultType;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfResultType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfResultType);
        }
        _tmpResultType = __resultTypeConverter.toResultType(_tmp);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final Date _tmpEventDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEventDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEventDate);
        }
        _tmpEventDate = __dateConverter.toDate(_tmp_1);
        _result = new RecentSearchItem(_tmpId,_tmpName,_tmpResultType,_tmpItemId,_tmpEventDate);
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
  public List<RecentSearchItem> getAllByIds(final List<Long> ids) {
    // One placeholder per id: ids [5, null, 9] give "WHERE id IN (?,?,?)" with 5, NULL and 9 bound
    // at positions 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM recent_search_item WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, keeping placeholders and bindings aligned.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as NULL, which matches no row because id = NULL is never true.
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
      final int _cursorIndexOfResultType = CursorUtil.getColumnIndexOrThrow(_cursor, "resultType");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfEventDate = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDate");
      // Rows come back in the database's order, not the order of ids, and a repeated id returns
      // its row once.
      final List<RecentSearchItem> _result = new ArrayList<RecentSearchItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentSearchItem _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final RecentSearchItem.ResultType _tmpResultType;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfResultType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfResultType);
        }
        _tmpResultType = __resultTypeConverter.toResultType(_tmp);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final Date _tmpEventDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEventDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEventDate);
        }
        _tmpEventDate = __dateConverter.toDate(_tmp_1);
        _item_1 = new RecentSearchItem(_tmpId,_tmpName,_tmpResultType,_tmpItemId,_tmpEventDate);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<RecentSearchItem>> getAllByIdsFlowable(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM recent_search_item WHERE id IN (");
    final int _inputSize = ids.size();
    // SQL and bindings are fixed from the list as it stands now; the Flowable does not see later
    // changes to it.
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
    // RxRoom reruns the Callable on subscription and after each invalidation of
    // recent_search_item, so inserts, updates and deletes through this object trigger a new
    // emission.
    return RxRoom.createFlowable(__db, false, new String[]{"recent_search_item"}, new Callable<List<RecentSearchItem>>() {
      @Override
      public List<RecentSearchItem> call() throws Exception {
        // Each rerun executes the same bound statement, so the ids never change for the life of
        // the Flowable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResultType = CursorUtil.getColumnIndexOrThrow(_cursor, "resultType");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfEventDate = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDate");
          final List<RecentSearchItem> _result = new ArrayList<RecentSearchItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentSearchItem _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final RecentSearchItem.ResultType _tmpResultType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfResultType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfResultType);
            }
            _tmpResultType = __resultTypeConverter.toResultType(_tmp);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final Date _tmpEventDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEventDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEventDate);
            }
            _tmpEventDate = __dateConverter.toDate(_tmp_1);
            _item_1 = new RecentSearchItem(_tmpId,_tmpName,_tmpResultType,_tmpItemId,_tmpEventDate);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor closes per run; the statement stays open for the next rerun.
          _cursor.close();
        }
      }

      // The pooled statement is released when this Callable is finalized, because every rerun
      // depends on it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<RecentSearchItem> query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs SQL built by the caller, whose columns may be a subset of the entity's, so rows go
    // through the lenient converter below.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<RecentSearchItem> _result = new ArrayList<RecentSearchItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentSearchItem _item;
        // Each row is converted on its own, with column positions looked up again per row.
        _item = __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesRecentSearchItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Absent columns become 0 or null; for example "SELECT id, itemId FROM recent_search_item" gives
   * items with a null name, null result type and null date.
   */
  private RecentSearchItem __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesRecentSearchItem(final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfResultType = cursor.getColumnIndex("resultType");
    final int _cursorIndexOfItemId = cursor.getColumnIndex("itemId");
    final int _cursorIndexOfEventDate = cursor.getColumnIndex("eventDate");
    final RecentSearchItem _entity;
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final RecentSearchItem.ResultType _tmpResultType;
    // An absent column gives null without calling the converter, while a present NULL column is
    // passed to the converter as null.
    if (_cursorIndexOfResultType == -1) {
      _tmpResultType = null;
    } else {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfResultType)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfResultType);
      }
      _tmpResultType = __resultTypeConverter.toResultType(_tmp);
    }
    final long _tmpItemId;
    if (_cursorIndexOfItemId == -1) {
      _tmpItemId = 0;
    } else {
      _tmpItemId = cursor.getLong(_cursorIndexOfItemId);
    }
    final Date _tmpEventDate;
    // Same split for the date: absent means null directly, a stored NULL goes through toDate as
    // null.
    if (_cursorIndexOfEventDate == -1) {
      _tmpEventDate = null;
    } else {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfEventDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfEventDate);
      }
      _tmpEventDate = __dateConverter.toDate(_tmp_1);
    }
    _entity = new RecentSearchItem(_tmpId,_tmpName,_tmpResultType,_tmpItemId,_tmpEventDate);
    return _entity;
  }
}
