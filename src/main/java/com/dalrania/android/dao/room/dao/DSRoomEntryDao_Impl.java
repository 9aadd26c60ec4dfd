/*
 * Turns each DSRoomEntryDao call into SQL on ds_room_entry through the RoomDatabase it is given.
 * Fixed statements are built once in the constructor and reused through acquire and release. Each
 * read acquires a RoomSQLiteQuery, binds its arguments, maps the cursor and releases both. Every
 * write runs in its own transaction that is marked successful only after the statement returns, so
 * an exception reaches endTransaction unmarked and is rolled back. All mappings build DSRoomEntry
 * from name, entityId, timestamp and accountId and set id afterwards. The two Flowable reads run
 * their query again whenever Room reports a change to the table.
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

import com.dalrania.android.dao.room.entities.DSRoomEntry;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of DSRoomEntryDao over the ds_room_entry table. The name-scoped queries
 * match entityId and name, the others the row id.
 */
public final class DSRoomEntryDao_Impl extends DSRoomEntryDao {
  /**
   * The database every statement and query runs on, and whose transactions wrap the writes.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or more entries with the insert statement below and returns their row ids.
   */
  private final EntityInsertionAdapter<DSRoomEntry> __insertionAdapterOfDSRoomEntry;

  /**
   * Deletes entries by their row id.
   */
  private final EntityDeletionOrUpdateAdapter<DSRoomEntry> __deletionAdapterOfDSRoomEntry;

  /**
   * Rewrites every column of the row whose id matches the entry's id.
   */
  private final EntityDeletionOrUpdateAdapter<DSRoomEntry> __updateAdapterOfDSRoomEntry;

  /**
   * Deletes one row by id. It is compiled once and shared between calls through acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Deletes the rows matching entityId and name.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Deletes every row with a given name; __preparedStmtOfDeleteAll below empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  /**
   * Deletes every row, with no argument to bind.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the adapters and shared statements; none of them touches the database until first used.
   */
  public DSRoomEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // insertAndReturnId and its array forms run this statement once per entry and return the row
    // id SQLite reports for each.
    this.__insertionAdapterOfDSRoomEntry = new EntityInsertionAdapter<DSRoomEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new entry. OR REPLACE drops the row that
        // holds the same (entityId, name) pair.
        return "INSERT OR REPLACE INTO `ds_room_entry` (`id`,`name`,`entityId`,`timestamp`,`accountId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      // Parameters bind in the column order of the query, id first. name goes through bindString
      // with no null branch, so a null name throws IllegalArgumentException here, while the
      // queries below bind null explicitly.
      @Override
      public void bind(SupportSQLiteStatement stmt, DSRoomEntry value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, value.getEntityId());
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindLong(5, value.getAccountId());
      }
    };
    // handle binds the entry's id and returns how many rows were removed, 0 when no row has that
    // id.
    this.__deletionAdapterOfDSRoomEntry = new EntityDeletionOrUpdateAdapter<DSRoomEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ds_room_entry` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DSRoomEntry value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is bound twice, as the new value and in WHERE, so the row keeps its id. OR REPLACE
    // makes a constraint conflict delete the other row instead of failing the update.
    this.__updateAdapterOfDSRoomEntry = new EntityDeletionOrUpdateAdapter<DSRoomEntry>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ds_room_entry` SET `id` = ?,`name` = ?,`entityId` = ?,`timestamp` = ?,`accountId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DSRoomEntry value) {
        // Same order as the insert, plus the id for WHERE as parameter 6.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, value.getEntityId());
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindLong(5, value.getAccountId());
        stmt.bindLong(6, value.getId());
      }
    };
    // acquire hands out the compiled statement, and release makes it available to the next call.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ds_room_entry WHERE id = ?";
        return _query;
      }
    };
    // Matches entityId, not the row id, together with the name.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ds_room_entry WHERE entityId = ? AND name = ?";
        return _query;
      }
    };
    // The name-scoped delete, bound by deleteAll(String).
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ds_room_entry WHERE name = ?";
        return _query;
      }
    };
    // The whole-table delete run by deleteAll().
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ds_room_entry";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the written row, which for an entry with id 0 is the one SQLite
   * assigned.
   */
  @Override
  public long insert(final DSRoomEntry entity) {
    // Room's guard against calling this blocking method inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDSRoomEntry.insertAndReturnId(entity);
      // Marking success before returning lets endTransaction commit. If insertAndReturnId throws,
      // this line is skipped and the write rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * One transaction covers all entries, so either every entry is written or, on an exception, none
   * is. The ids come back boxed, in the order given.
   */
  @Override
  public Long[] insert(final DSRoomEntry... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _result = __insertionAdapterOfDSRoomEntry.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the array form, for a list.
   */
  @Override
  public Long[] insert(final List<? extends DSRoomEntry> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _result = __insertionAdapterOfDSRoomEntry.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, 0 when the entry's id matches no row.
   */
  @Override
  public int delete(final DSRoomEntry entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfDSRoomEntry.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sums the rows removed for every entry, within one transaction.
   */
  @Override
  public int delete(final DSRoomEntry... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfDSRoomEntry.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows rewritten, 0 when no row has the entry's id.
   */
  @Override
  public int update(final DSRoomEntry entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfDSRoomEntry.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sums the rows rewritten for every entry, within one transaction.
   */
  @Override
  public int update(final DSRoomEntry... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfDSRoomEntry.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The argument is bound before the transaction opens. The statement is released in finally,
   * whether the delete succeeded or threw, so the shared statement is never left acquired.
   */
  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Here id is matched against entityId, not the row id. A null name binds SQL NULL, and name =
   * NULL is never true, so nothing is deleted and 0 is returned.
   */
  @Override
  public int delete(final long id, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Deletes all rows with this name and returns how many. A null name deletes none, for the same
   * reason as in delete(long, String).
   */
  @Override
  public int deleteAll(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  /**
   * Empties the table and returns the number of rows removed; there is nothing to bind.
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
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns null when no row has this id; only the first row is read.
   */
  @Override
  public DSRoomEntry getById(final long id) {
    final String _sql = "SELECT * FROM ds_room_entry WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column is missing, so a table without one of these
      // five columns fails here rather than getting the defaults the raw query maps.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final DSRoomEntry _result;
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        // The constructor takes no id, so id is read and set after the entry is built.
        _result = new DSRoomEntry(_tmpName,_tmpEntityId,_tmpTimestamp,_tmpAccountId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null when no row matches, and a null name never matches. Only the first row is read,
   * and the query has no ORDER BY, so if several rows match, SQLite decides which one comes first.
   */
  @Override
  public DSRoomEntry get(final long id, final String name) {
    final String _sql = "SELECT * FROM ds_room_entry WHERE entityId = ? AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final DSRoomEntry _result;
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result = new DSRoomEntry(_tmpName,_tmpEntityId,_tmpTimestamp,_tmpAccountId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows with this name in ascending entityId, or an empty list when none match,
   * including for a null name.
   */
  @Override
  public List<DSRoomEntry> getAllByName(final String name) {
    final String _sql = "SELECT * FROM ds_room_entry WHERE name = ? ORDER BY entityId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      // getCount sizes the list up front so it doesn't grow while filling.
      final List<DSRoomEntry> _result = new ArrayList<DSRoomEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DSRoomEntry _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item = new DSRoomEntry(_tmpName,_tmpEntityId,_tmpTimestamp,_tmpAccountId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds the name once. The callable below runs this same bound query for the first emission and
   * again each time Room sees ds_room_entry change.
   */
  @Override
  protected Flowable<List<DSRoomEntry>> getAllByNameFlowable(final String name) {
    final String _sql = "SELECT * FROM ds_room_entry WHERE name = ? ORDER BY entityId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // false keeps the query out of a transaction; the table array is what Room watches to re-run
    // it.
    return RxRoom.createFlowable(__db, false, new String[]{"ds_room_entry"}, new Callable<List<DSRoomEntry>>() {
      @Override
      public List<DSRoomEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final List<DSRoomEntry> _result = new ArrayList<DSRoomEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DSRoomEntry _item_1;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            _item_1 = new DSRoomEntry(_tmpName,_tmpEntityId,_tmpTimestamp,_tmpAccountId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the query stays bound for the next run.
          _cursor.close();
        }
      }

      // The bound query outlives every run, so it is released only when the callable itself is
      // finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every row, newest timestamp first.
   */
  @Override
  public List<DSRoomEntry> getAll() {
    final String _sql = "SELECT * FROM ds_room_entry ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final List<DSRoomEntry> _result = new ArrayList<DSRoomEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DSRoomEntry _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item = new DSRoomEntry(_tmpName,_tmpEntityId,_tmpTimestamp,_tmpAccountId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds one placeholder per id: three ids give "SELECT * FROM ds_room_entry WHERE id IN (?,?,?)".
   * An empty list gives "IN ()", which SQLite accepts and which matches nothing. Result order
   * follows SQLite, not the order of ids, and a duplicate id returns its row once.
   */
  @Override
  public List<DSRoomEntry> getAllByIds(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ds_room_entry WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, so the acquired query has exactly that many
    // slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds NULL, which matches no row.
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
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final List<DSRoomEntry> _result = new ArrayList<DSRoomEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DSRoomEntry _item_1;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item_1 = new DSRoomEntry(_tmpName,_tmpEntityId,_tmpTimestamp,_tmpAccountId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The ids are bound once, here. Later emissions query the same ids even if the caller's list
   * changes afterwards.
   */
  @Override
  public Flowable<List<DSRoomEntry>> getAllByIdsFlowable(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ds_room_entry WHERE id IN (");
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
    // Re-emits on any change to ds_room_entry, including changes to rows outside these ids.
    return RxRoom.createFlowable(__db, false, new String[]{"ds_room_entry"}, new Callable<List<DSRoomEntry>>() {
      @Override
      public List<DSRoomEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final List<DSRoomEntry> _result = new ArrayList<DSRoomEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DSRoomEntry _item_1;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            _item_1 = new DSRoomEntry(_tmpName,_tmpEntityId,_tmpTimestamp,_tmpAccountId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The query stays bound for the next emission; finalize below releases it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the number of rows with this name, 0 for a null name. count(*) always yields one row,
   * so the else branch only guards an empty cursor.
   */
  @Override
  public int count(final String name) {
    final String _sql = "SELECT count(*) FROM ds_room_entry WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a query the caller built and owns, so it isn't released here. Rows map through the
   * lenient converter below, so the query may select fewer columns than the table has.
   */
  @Override
  public List<DSRoomEntry> query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<DSRoomEntry> _result = new ArrayList<DSRoomEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DSRoomEntry _item;
        _item = __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesDSRoomEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * getColumnIndex gives -1 for an absent column, and such a field is filled with null or 0. For
   * example, "SELECT id, name FROM ds_room_entry" yields entries whose entityId, timestamp and
   * accountId are all 0.
   */
  private DSRoomEntry __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesDSRoomEntry(final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfEntityId = cursor.getColumnIndex("entityId");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfAccountId = cursor.getColumnIndex("accountId");
    final DSRoomEntry _entity;
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final long _tmpEntityId;
    if (_cursorIndexOfEntityId == -1) {
      _tmpEntityId = 0;
    } else {
      _tmpEntityId = cursor.getLong(_cursorIndexOfEntityId);
    }
    final long _tmpTimestamp;
    if (_cursorIndexOfTimestamp == -1) {
      _tmpTimestamp = 0;
    } else {
      _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
    }
    final long _tmpAccountId;
    if (_cursorIndexOfAccountId == -1) {
      _tmpAccountId = 0;
    } else {
      _tmpAccountId = cursor.getLong(_cursorIndexOfAccountId);
    }
    _entity = new DSRoomEntry(_tmpName,_tmpEntityId,_tmpTimestamp,_tmpAccountId);
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    _entity.setId(_tmpId);
    return _entity;
  }
}
