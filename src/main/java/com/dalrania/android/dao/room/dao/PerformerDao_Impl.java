/*
 * Maps Performer objects to rows of the performer table and back, using Room's adapters and pooled
 * statements over one RoomDatabase. Every write method (insert, delete, update, deleteById,
 * deleteAll) runs in its own transaction on __db that is marked successful only after the
 * statement returns, so an exception part way through a batch rolls the whole batch back. Reads
 * acquire a pooled RoomSQLiteQuery, bind arguments, walk the cursor into new Performer objects and
 * release cursor and query in finally. getAllByIdsFlowable wraps the same read in an RxRoom
 * Flowable that re-queries when the performer table changes. query runs caller-built SQL through a
 * lenient converter that tolerates missing columns.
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

import com.dalrania.model.entities.Performer;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of PerformerDao over the performer table. Rows are keyed by the performer id.
 */
public final class PerformerDao_Impl extends PerformerDao {
  /**
   * Database shared by every method here; all transactions begin and end on it, and the adapters
   * and shared statements below prepare their SQL against it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all five columns in the order of its INSERT statement; because of OR REPLACE, inserting
   * a performer whose id already exists replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Performer> __insertionAdapterOfPerformer;

  /**
   * Matches rows by id alone, so the other fields of the Performer passed in play no part in which
   * row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Performer> __deletionAdapterOfPerformer;

  /**
   * Rewrites every column of the row whose id equals the entity's id; the id is bound twice, once
   * in SET and once in WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<Performer> __updateAdapterOfPerformer;

  /**
   * Shared statements are compiled once and handed out through acquire and release, so each
   * acquire below is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only wires up the adapters and their SQL; no statement is executed during construction.
   */
  public PerformerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPerformer = new EntityInsertionAdapter<Performer>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions used below: id is 1, name 2, eventCount 3,
        // thumbnailImage 4 and vividPopularityRank 5.
        return "INSERT OR REPLACE INTO `performer` (`id`,`name`,`eventCount`,`thumbnailImage`,`vividPopularityRank`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Performer value) {
        // Example: Performer(7, "A", 3, null, 12) binds 7, "A", 3, NULL, 12 at positions 1 to 5.
        stmt.bindLong(1, value.getId());
        // Name and thumbnailImage are objects and may be null, so they are bound as SQL NULL; the
        // three numeric fields are primitives and always bind a value.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getEventCount());
        if (value.getThumbnailImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailImage());
        }
        stmt.bindLong(5, value.getVividPopularityRank());
      }
    };
    this.__deletionAdapterOfPerformer = new EntityDeletionOrUpdateAdapter<Performer>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `performer` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Performer value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPerformer = new EntityDeletionOrUpdateAdapter<Performer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE applies if the new values clash with another row's unique key; since the id
        // in SET equals the id in WHERE, the row keeps its key.
        return "UPDATE OR REPLACE `performer` SET `id` = ?,`name` = ?,`eventCount` = ?,`thumbnailImage` = ?,`vividPopularityRank` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Performer value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getEventCount());
        if (value.getThumbnailImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailImage());
        }
        stmt.bindLong(5, value.getVividPopularityRank());
        // WHERE id uses the same value as position 1, so an update for id 7 touches only row 7 and
        // reports 0 if no such row exists.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM performer WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM performer";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the inserted row; if the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back.
   */
  @Override
  public long insert(final Performer entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPerformer.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final Performer... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so either every row is written or none is; the
      // returned ids follow the order of the input.
      final Long[] _result = __insertionAdapterOfPerformer.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final List<? extends Performer> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs form but reads the entities from a List, in its iteration order.
      final Long[] _result = __insertionAdapterOfPerformer.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Performer entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, 1 when the id existed and 0 when it did not.
      _total += __deletionAdapterOfPerformer.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Performer... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple sums the per-entity counts, so deleting ids 3, 3 and 9 where only 3 exists
      // gives 1, because the second delete of 3 finds nothing.
      _total += __deletionAdapterOfPerformer.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Performer entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Count is 1 when a row with the entity's id exists and 0 otherwise; nothing is inserted for
      // a missing id.
      _total += __updateAdapterOfPerformer.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Performer... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfPerformer.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released after it ends, so it is
    // returned to the pool even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows matched, 0 or 1 for an id lookup.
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
    // Removes every performer row and returns how many were removed, 0 on an empty table.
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

  @Override
  public List<Performer> getAll() {
    final String _sql = "SELECT * FROM performer";
    // Pooled query with zero arguments; it is released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; false means the cursor is not copied into memory first, and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing, which suits this fixed SELECT *; the lenient converter used
      // by query instead defaults absent columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
      final int _cursorIndexOfThumbnailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailImage");
      final int _cursorIndexOfVividPopularityRank = CursorUtil.getColumnIndexOrThrow(_cursor, "vividPopularityRank");
      // Presizing with getCount makes the cursor count its rows before iteration begins.
      final List<Performer> _result = new ArrayList<Performer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Performer _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpEventCount;
        // Read with getInt without a null check, so a NULL stored in these integer columns comes
        // back as 0.
        _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
        final String _tmpThumbnailImage;
        _tmpThumbnailImage = _cursor.getString(_cursorIndexOfThumbnailImage);
        final int _tmpVividPopularityRank;
        _tmpVividPopularityRank = _cursor.getInt(_cursorIndexOfVividPopularityRank);
        _item = new Performer(_tmpId,_tmpName,_tmpEventCount,_tmpThumbnailImage,_tmpVividPopularityRank);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Performer getById(final long id) {
    final String _sql = "SELECT * FROM performer WHERE id = ?";
    // One argument slot for the id bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
      final int _cursorIndexOfThumbnailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailImage");
      final int _cursorIndexOfVividPopularityRank = CursorUtil.getColumnIndexOrThrow(_cursor, "vividPopularityRank");
      final Performer _result;
      // Only the first row is read; an id with no row yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpEventCount;
        _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
        final String _tmpThumbnailImage;
        _tmpThumbnailImage = _cursor.getString(_cursorIndexOfThumbnailImage);
        final int _tmpVividPopularityRank;
        _tmpVividPopularityRank = _cursor.getInt(_cursorIndexOfVividPopularityRank);
        _result = new Performer(_tmpId,_tmpName,_tmpEventCount,_tmpThumbnailImage,_tmpVividPopularityRank);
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
  public List<Performer> getAllByIds(final List<Long> ids) {
    // Builds one placeholder per id: ids [3, 8, null] give "WHERE id IN (?,?,?)" with 3, 8 and
    // NULL bound at positions 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM performer WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Exactly one argument per list element, so the placeholder count and the bound count always
    // agree.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as NULL, and since id = NULL is never true in SQL it matches no row.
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
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
      final int _cursorIndexOfThumbnailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailImage");
      final int _cursorIndexOfVividPopularityRank = CursorUtil.getColumnIndexOrThrow(_cursor, "vividPopularityRank");
      // Rows come back in the database's order, not the order of ids, and a repeated id such as
      // [3, 3] still returns row 3 once.
      final List<Performer> _result = new ArrayList<Performer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Performer _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpEventCount;
        _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
        final String _tmpThumbnailImage;
        _tmpThumbnailImage = _cursor.getString(_cursorIndexOfThumbnailImage);
        final int _tmpVividPopularityRank;
        _tmpVividPopularityRank = _cursor.getInt(_cursorIndexOfVividPopularityRank);
        _item_1 = new Performer(_tmpId,_tmpName,_tmpEventCount,_tmpThumbnailImage,_tmpVividPopularityRank);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Performer>> getAllByIdsFlowable(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM performer WHERE id IN (");
    final int _inputSize = ids.size();
    // The SQL and bindings are fixed here from the list as it is now; later changes to the list do
    // not reach the Flowable.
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
    // RxRoom reruns the Callable on subscription and again whenever the performer table is
    // invalidated, emitting a fresh list each time.
    return RxRoom.createFlowable(__db, false, new String[]{"performer"}, new Callable<List<Performer>>() {
      @Override
      public List<Performer> call() throws Exception {
        // Each rerun executes the same bound statement, so every emission uses the ids captured
        // when the Flowable was built.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
          final int _cursorIndexOfThumbnailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailImage");
          final int _cursorIndexOfVividPopularityRank = CursorUtil.getColumnIndexOrThrow(_cursor, "vividPopularityRank");
          final List<Performer> _result = new ArrayList<Performer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Performer _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpEventCount;
            _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
            final String _tmpThumbnailImage;
            _tmpThumbnailImage = _cursor.getString(_cursorIndexOfThumbnailImage);
            final int _tmpVividPopularityRank;
            _tmpVividPopularityRank = _cursor.getInt(_cursorIndexOfVividPopularityRank);
            _item_1 = new Performer(_tmpId,_tmpName,_tmpEventCount,_tmpThumbnailImage,_tmpVividPopularityRank);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay usable for the next rerun.
          _cursor.close();
        }
      }

      // The pooled statement is released when this Callable is finalized, since the same bound
      // statement serves every rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Performer> query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Executes SQL built by the caller; its columns need not cover the whole Performer, which is
    // why the lenient converter below is used.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Performer> _result = new ArrayList<Performer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Performer _item;
        _item = __entityCursorConverter_comDalraniaModelEntitiesPerformer(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Looks up each column by name and uses 0 or null when the column is absent; for example "SELECT
   * id, name FROM performer" yields Performer(id, name, 0, null, 0).
   */
  private Performer __entityCursorConverter_comDalraniaModelEntitiesPerformer(final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfEventCount = cursor.getColumnIndex("eventCount");
    final int _cursorIndexOfThumbnailImage = cursor.getColumnIndex("thumbnailImage");
    final int _cursorIndexOfVividPopularityRank = cursor.getColumnIndex("vividPopularityRank");
    final Performer _entity;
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
    final int _tmpEventCount;
    if (_cursorIndexOfEventCount == -1) {
      _tmpEventCount = 0;
    } else {
      _tmpEventCount = cursor.getInt(_cursorIndexOfEventCount);
    }
    final String _tmpThumbnailImage;
    if (_cursorIndexOfThumbnailImage == -1) {
      _tmpThumbnailImage = null;
    } else {
      _tmpThumbnailImage = cursor.getString(_cursorIndexOfThumbnailImage);
    }
    final int _tmpVividPopularityRank;
    if (_cursorIndexOfVividPopularityRank == -1) {
      _tmpVividPopularityRank = 0;
    } else {
      _tmpVividPopularityRank = cursor.getInt(_cursorIndexOfVividPopularityRank);
    }
    _entity = new Performer(_tmpId,_tmpName,_tmpEventCount,_tmpThumbnailImage,_tmpVividPopularityRank);
    return _entity;
  }
}
