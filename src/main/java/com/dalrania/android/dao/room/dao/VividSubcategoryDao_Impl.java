/*
 * Stores VividSubcategory rows in the subcategory table through Room, each row holding its own id,
 * a parent category id and three text fields. Writes run an adapter or shared delete statement
 * inside a transaction that commits only when the statement succeeds, and report row ids or
 * affected-row counts. The fixed reads bind ids into a pooled query and turn each cursor row into
 * a new VividSubcategory, closing the cursor and releasing the query in a finally block. The
 * Flowable variant holds its query open and reruns it on every change Room reports for the
 * subcategory table, while the raw query path tolerates cursors that lack some columns.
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

import com.dalrania.model.entities.VividSubcategory;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of VividSubcategoryDao over the subcategory table. Rows are keyed by the
 * subcategory id.
 */
public final class VividSubcategoryDao_Impl extends VividSubcategoryDao {
  /**
   * Database that owns every transaction, statement and cursor used by this class.
   */
  private final RoomDatabase __db;

  /**
   * OR REPLACE means inserting a subcategory whose id is already stored overwrites that row rather
   * than failing.
   */
  private final EntityInsertionAdapter<VividSubcategory> __insertionAdapterOfVividSubcategory;

  /**
   * Matches rows on id alone; the other fields of the passed object have no effect on which row
   * goes.
   */
  private final EntityDeletionOrUpdateAdapter<VividSubcategory> __deletionAdapterOfVividSubcategory;

  private final EntityDeletionOrUpdateAdapter<VividSubcategory> __updateAdapterOfVividSubcategory;

  /**
   * Reusable compiled delete; every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VividSubcategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVividSubcategory = new EntityInsertionAdapter<VividSubcategory>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 map to this column order, which bind below must follow exactly.
        return "INSERT OR REPLACE INTO `subcategory` (`id`,`parentCategoryId`,`name`,`mobileHeroImage`,`heroImage`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VividSubcategory value) {
        stmt.bindLong(1, value.getId());
        // parentCategoryId is bound without a null check, like id, while the three text fields may
        // be NULL.
        stmt.bindLong(2, value.getParentCategoryId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // mobileHeroImage and heroImage are independent: either can be null while the other holds
        // a value.
        if (value.getMobileHeroImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobileHeroImage());
        }
        if (value.getHeroImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeroImage());
        }
      }
    };
    this.__deletionAdapterOfVividSubcategory = new EntityDeletionOrUpdateAdapter<VividSubcategory>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so any object carrying the same id removes the same row.
        return "DELETE FROM `subcategory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VividSubcategory value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfVividSubcategory = new EntityDeletionOrUpdateAdapter<VividSubcategory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a unique-constraint conflict into deletion of the other clashing row
        // instead of an abort.
        return "UPDATE OR REPLACE `subcategory` SET `id` = ?,`parentCategoryId` = ?,`name` = ?,`mobileHeroImage` = ?,`heroImage` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VividSubcategory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentCategoryId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getMobileHeroImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobileHeroImage());
        }
        if (value.getHeroImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeroImage());
        }
        // The WHERE key comes from the same getter as position 1, so for id 7 both positions get 7
        // and the update rewrites fields in place without changing the key.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by raw id, so no VividSubcategory needs to be built to remove one.
        final String _query = "DELETE FROM subcategory WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every subcategory row is removed and the count is returned.
        final String _query = "DELETE FROM subcategory";
        return _query;
      }
    };
  }

  @Override
  public long insert(final VividSubcategory entity) {
    // Room rejects the call here if it runs inside a suspending transaction, before a transaction
    // is begun.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the row id SQLite reports for the new row; under REPLACE an existing row with the
      // same id is dropped first, so the call still succeeds.
      final long _result = __insertionAdapterOfVividSubcategory.insertAndReturnId(entity);
      // Without this mark, endTransaction rolls the insert back, which is what happens when the
      // insert throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final VividSubcategory... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities share one transaction, so one failure undoes the whole batch; the result has
      // one id per input, in input order.
      final Long[] _result = __insertionAdapterOfVividSubcategory.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final List<? extends VividSubcategory> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of the batch insert; an empty list returns an empty array and changes nothing.
      final Long[] _result = __insertionAdapterOfVividSubcategory.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final VividSubcategory entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Yields 1 when a row with that id existed and 0 otherwise.
      _total += __deletionAdapterOfVividSubcategory.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final VividSubcategory... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Runs once per entity and totals the counts: deleting ids 5 and 5 where 5 exists returns 1,
      // since the second pass finds nothing.
      _total += __deletionAdapterOfVividSubcategory.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VividSubcategory entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Yields 0 when the id is not stored, because UPDATE does not create missing rows.
      _total += __updateAdapterOfVividSubcategory.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VividSubcategory... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The summed count covers every entity in the batch, and a failure rolls back the updates
      // already applied in this transaction.
      _total += __updateAdapterOfVividSubcategory.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // Binding happens on the acquired shared statement before the transaction begins; the id fills
    // its single placeholder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // A missing id simply yields 0 rows changed, with no exception.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release sits in finally after endTransaction so the shared statement is returned even
      // if the delete fails.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<VividSubcategory> getAll() {
    final String _sql = "SELECT * FROM subcategory";
    // Pooled query with no argument slots; the finally below must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is located once per query; if one is missing from the table, this throws
      // rather than filling defaults.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMobileHeroImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileHeroImage");
      final int _cursorIndexOfHeroImage = CursorUtil.getColumnIndexOrThrow(_cursor, "heroImage");
      // Capacity comes from getCount; with no rows the method returns an empty list, not null.
      final List<VividSubcategory> _result = new ArrayList<VividSubcategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VividSubcategory _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentCategoryId;
        _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMobileHeroImage;
        _tmpMobileHeroImage = _cursor.getString(_cursorIndexOfMobileHeroImage);
        final String _tmpHeroImage;
        _tmpHeroImage = _cursor.getString(_cursorIndexOfHeroImage);
        // The constructor takes id, parent id, name, mobile image and image in that order,
        // matching the reads above.
        _item = new VividSubcategory(_tmpId,_tmpParentCategoryId,_tmpName,_tmpMobileHeroImage,_tmpHeroImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // After release the query belongs to the pool again and must not be touched.
      _statement.release();
    }
  }

  @Override
  public VividSubcategory getById(final long id) {
    final String _sql = "SELECT * FROM subcategory WHERE id = ?";
    // A single argument slot for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMobileHeroImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileHeroImage");
      final int _cursorIndexOfHeroImage = CursorUtil.getColumnIndexOrThrow(_cursor, "heroImage");
      final VividSubcategory _result;
      // Reads the first row only; a missing id returns null, which callers must handle.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentCategoryId;
        _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMobileHeroImage;
        _tmpMobileHeroImage = _cursor.getString(_cursorIndexOfMobileHeroImage);
        final String _tmpHeroImage;
        _tmpHeroImage = _cursor.getString(_cursorIndexOfHeroImage);
        _result = new VividSubcategory(_tmpId,_tmpParentCategoryId,_tmpName,_tmpMobileHeroImage,_tmpHeroImage);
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
  public List<VividSubcategory> getAllByIds(final List<Long> ids) {
    // Builds one placeholder per id at call time: ids [2, 6] give SELECT * FROM subcategory WHERE
    // id IN (?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM subcategory WHERE id IN (");
    // ids must not be null since size() is called on it; zero ids produce IN () with no arguments.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // Null ids become SQL NULL and match no row; other ids are unboxed and bound in list order
      // from position 1.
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
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMobileHeroImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileHeroImage");
      final int _cursorIndexOfHeroImage = CursorUtil.getColumnIndexOrThrow(_cursor, "heroImage");
      // Result order is whatever SQLite returns, not the order of ids, and repeated ids do not
      // repeat rows.
      final List<VividSubcategory> _result = new ArrayList<VividSubcategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VividSubcategory _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentCategoryId;
        _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMobileHeroImage;
        _tmpMobileHeroImage = _cursor.getString(_cursorIndexOfMobileHeroImage);
        final String _tmpHeroImage;
        _tmpHeroImage = _cursor.getString(_cursorIndexOfHeroImage);
        _item_1 = new VividSubcategory(_tmpId,_tmpParentCategoryId,_tmpName,_tmpMobileHeroImage,_tmpHeroImage);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<VividSubcategory>> getAllByIdsFlowable(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM subcategory WHERE id IN (");
    // Placeholders and bindings are settled here, once, so later emissions keep using these ids.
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
    // Room reruns the callable and emits a new list after each change it detects in the
    // subcategory table; false leaves each read outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"subcategory"}, new Callable<List<VividSubcategory>>() {
      @Override
      public List<VividSubcategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMobileHeroImage = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileHeroImage");
          final int _cursorIndexOfHeroImage = CursorUtil.getColumnIndexOrThrow(_cursor, "heroImage");
          final List<VividSubcategory> _result = new ArrayList<VividSubcategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VividSubcategory _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpParentCategoryId;
            _tmpParentCategoryId = _cursor.getLong(_cursorIndexOfParentCategoryId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMobileHeroImage;
            _tmpMobileHeroImage = _cursor.getString(_cursorIndexOfMobileHeroImage);
            final String _tmpHeroImage;
            _tmpHeroImage = _cursor.getString(_cursorIndexOfHeroImage);
            _item_1 = new VividSubcategory(_tmpId,_tmpParentCategoryId,_tmpName,_tmpMobileHeroImage,_tmpHeroImage);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor closes after every run, but the statement stays bound for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is finalized, as each rerun reuses
        // the bound ids until then.
        _statement.release();
      }
    });
  }

  @Override
  public List<VividSubcategory> query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // query belongs to the caller and is not released here; this method only closes the cursor it
    // opened.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<VividSubcategory> _result = new ArrayList<VividSubcategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VividSubcategory _item;
        // Goes through the lenient converter since a caller-built query may select only some
        // columns.
        _item = __entityCursorConverter_comDalraniaModelEntitiesVividSubcategory(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Columns are found with getColumnIndex, which returns -1 rather than throwing, and each absent
   * column takes 0 or null: for SELECT id, heroImage FROM subcategory the result has parent id 0
   * and null name and mobileHeroImage.
   */
  private VividSubcategory __entityCursorConverter_comDalraniaModelEntitiesVividSubcategory(final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfParentCategoryId = cursor.getColumnIndex("parentCategoryId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfMobileHeroImage = cursor.getColumnIndex("mobileHeroImage");
    final int _cursorIndexOfHeroImage = cursor.getColumnIndex("heroImage");
    final VividSubcategory _entity;
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpParentCategoryId;
    if (_cursorIndexOfParentCategoryId == -1) {
      _tmpParentCategoryId = 0;
    } else {
      _tmpParentCategoryId = cursor.getLong(_cursorIndexOfParentCategoryId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpMobileHeroImage;
    if (_cursorIndexOfMobileHeroImage == -1) {
      _tmpMobileHeroImage = null;
    } else {
      _tmpMobileHeroImage = cursor.getString(_cursorIndexOfMobileHeroImage);
    }
    final String _tmpHeroImage;
    if (_cursorIndexOfHeroImage == -1) {
      _tmpHeroImage = null;
    } else {
      _tmpHeroImage = cursor.getString(_cursorIndexOfHeroImage);
    }
    _entity = new VividSubcategory(_tmpId,_tmpParentCategoryId,_tmpName,_tmpMobileHeroImage,_tmpHeroImage);
    return _entity;
  }
}
