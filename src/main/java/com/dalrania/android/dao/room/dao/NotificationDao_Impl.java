/*
 * Stores Notification rows in the SQLite notifications table through Room and reads them back as
 * objects. The constructor builds one reusable adapter or shared statement per write. The insert,
 * delete, update, deleteById and deleteAll methods each run their write in their own transaction
 * and return row ids or affected-row counts. Every read path maps a row the same way: nine columns
 * go into the Notification constructor, the id is set afterwards, integers become booleans and the
 * type goes through one shared converter. getAllByIdsFlowable turns the id query into a stream
 * that re-runs when the table changes, and query accepts caller-built SQL that may leave columns
 * out.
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

import com.dalrania.android.dao.room.converters.NotificationTypeConverter;
import com.dalrania.android.dao.room.entities.Notification;
import com.dalrania.model.entities.NotificationType;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of NotificationDao over the notifications table. The type is stored by its
 * id, and fcmMessageId lives in the gcmMessageId column.
 */
public final class NotificationDao_Impl extends NotificationDao {
  /**
   * Database that every adapter and shared statement is bound to; all transactions below are begun
   * and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and its binder; its insert calls return SQLite row ids for the rows
   * written.
   */
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  /**
   * One converter instance serves both the binders and every read path, so the integer written for
   * a type and the type read back go through the same mapping.
   */
  private final NotificationTypeConverter __notificationTypeConverter = new NotificationTypeConverter();

  /**
   * Deletes by id alone; every other field of the passed Notification is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Notification> __deletionAdapterOfNotification;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<Notification> __updateAdapterOfNotification;

  /**
   * Shared statements are compiled from createQuery, lent out by acquire and handed back by
   * release, so they can be reused by later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only prepares adapters and statements; nothing touches the database until one of the methods
   * below runs.
   */
  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a notification that has none yet.
        return "INSERT OR REPLACE INTO `notifications` (`id`,`message`,`timeStamp`,`type`,`deeplink`,`isUnread`,`isUnseen`,`gcmMessageId`,`messageId`,`promoRedeemed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getId());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        // The timestamp is stored as the raw long the entity holds, with no unit conversion here.
        stmt.bindLong(3, value.getTimeStamp());
        // The type is stored as the integer the converter returns, and the readers reverse it with
        // toNotificationType.
        final int _tmp = __notificationTypeConverter.toId(value.getType());
        stmt.bindLong(4, _tmp);
        if (value.getDeeplink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeeplink());
        }
        // Booleans are stored as 1 for true and 0 for false; the readers treat any nonzero value
        // as true.
        final int _tmp_1;
        _tmp_1 = value.isUnread() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUnseen() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        // Columns 8 and 9 have no null branch, unlike message and deeplink, so both ids must be
        // non-null on the entity being written.
        stmt.bindString(8, value.getFcmMessageId());
        stmt.bindString(9, value.getMessageId());
        // promoRedeemed keeps three states: null becomes SQL NULL, true becomes 1 and false
        // becomes 0.
        final Integer _tmp_3;
        _tmp_3 = value.getPromoRedeemed() == null ? null : (value.getPromoRedeemed() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notifications` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Only the id is bound. handle returns the rows removed, which is 0 when no row has that
        // id.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values break a uniqueness constraint, SQLite deletes the
        // conflicting row instead of failing the update.
        return "UPDATE OR REPLACE `notifications` SET `id` = ?,`message` = ?,`timeStamp` = ?,`type` = ?,`deeplink` = ?,`isUnread` = ?,`isUnseen` = ?,`gcmMessageId` = ?,`messageId` = ?,`promoRedeemed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Uses the same column order and conversions as the insert binder, so a change to one
        // binder has to be mirrored in the other.
        stmt.bindLong(1, value.getId());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        stmt.bindLong(3, value.getTimeStamp());
        final int _tmp = __notificationTypeConverter.toId(value.getType());
        stmt.bindLong(4, _tmp);
        if (value.getDeeplink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeeplink());
        }
        final int _tmp_1;
        _tmp_1 = value.isUnread() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUnseen() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        stmt.bindString(8, value.getFcmMessageId());
        stmt.bindString(9, value.getMessageId());
        final Integer _tmp_3;
        _tmp_3 = value.getPromoRedeemed() == null ? null : (value.getPromoRedeemed() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        // The id is bound twice, as the new value and as the WHERE key, so the row keeps its id.
        // An entity whose id matches no row updates nothing and counts 0.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Notification entity) {
    // Refuses to run while a suspending transaction is open. The transaction is marked successful
    // only after the insert returns, so an exception skips that step and endTransaction rolls the
    // write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row, for example the newly assigned id when the entity's
      // id was 0.
      final long _result = __insertionAdapterOfNotification.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final Notification... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so either all are written or, on failure, none are.
      // The array holds one row id per entity, in input order.
      final Long[] _result = __insertionAdapterOfNotification.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final List<? extends Notification> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of the batch insert, with the same all-or-nothing transaction and one row id per
      // element.
      final Long[] _result = __insertionAdapterOfNotification.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Notification entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // For a single entity the total is 0 or 1: the number of rows its id removed.
      _total += __deletionAdapterOfNotification.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Notification... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows removed across entities. For example, three entities of
      // which one is already gone return 2, and all deletions roll back together if one throws.
      _total += __deletionAdapterOfNotification.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Notification entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row with the entity's id existed and was rewritten, otherwise 0.
      _total += __updateAdapterOfNotification.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Notification... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sums the rows rewritten across all entities inside one transaction, so a failure partway
      // leaves none of the updates applied.
      _total += __updateAdapterOfNotification.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns how many rows matched the id, which is 0 when none did.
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
    // Same acquire and release pattern as deleteById, with no arguments to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, for example 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Notification> getAll() {
    final String _sql = "SELECT * FROM notifications";
    // The second argument is the number of bind arguments, 0 here. The query object is released in
    // finally after the cursor closes, so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the loop. getColumnIndexOrThrow throws if the
      // result lacks any of these columns, unlike the lenient mapping used by query.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
      final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
      final int _cursorIndexOfIsUnseen = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnseen");
      final int _cursorIndexOfFcmMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmMessageId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfPromoRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "promoRedeemed");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final NotificationType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        // Turns the stored integer back into a NotificationType. What an unknown integer becomes
        // depends on the converter.
        _tmpType = __notificationTypeConverter.toNotificationType(_tmp);
        final String _tmpDeeplink;
        _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
        final boolean _tmpIsUnread;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnread);
        // Any nonzero integer reads as true, so 2 would also count as unread.
        _tmpIsUnread = _tmp_1 != 0;
        final boolean _tmpIsUnseen;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnseen);
        _tmpIsUnseen = _tmp_2 != 0;
        final String _tmpFcmMessageId;
        _tmpFcmMessageId = _cursor.getString(_cursorIndexOfFcmMessageId);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        final Boolean _tmpPromoRedeemed;
        final Integer _tmp_3;
        // NULL is checked first because getInt on a NULL column yields 0, which would turn a null
        // promoRedeemed into false.
        if (_cursor.isNull(_cursorIndexOfPromoRedeemed)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfPromoRedeemed);
        }
        _tmpPromoRedeemed = _tmp_3 == null ? null : _tmp_3 != 0;
        // The constructor takes every column except id, so the id is applied afterwards through
        // setId.
        _item = new Notification(_tmpMessage,_tmpTimeStamp,_tmpType,_tmpDeeplink,_tmpIsUnread,_tmpIsUnseen,_tmpFcmMessageId,_tmpMessageId,_tmpPromoRedeemed);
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

  @Override
  public Notification getById(final long id) {
    final String _sql = "SELECT * FROM notifications WHERE id = ?";
    // One bind argument, filled with the requested id just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
      final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
      final int _cursorIndexOfIsUnseen = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnseen");
      final int _cursorIndexOfFcmMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmMessageId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfPromoRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "promoRedeemed");
      final Notification _result;
      // Only the first row is read. With no matching row, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final NotificationType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __notificationTypeConverter.toNotificationType(_tmp);
        final String _tmpDeeplink;
        _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
        final boolean _tmpIsUnread;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnread);
        _tmpIsUnread = _tmp_1 != 0;
        final boolean _tmpIsUnseen;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnseen);
        _tmpIsUnseen = _tmp_2 != 0;
        final String _tmpFcmMessageId;
        _tmpFcmMessageId = _cursor.getString(_cursorIndexOfFcmMessageId);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        final Boolean _tmpPromoRedeemed;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPromoRedeemed)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfPromoRedeemed);
        }
        _tmpPromoRedeemed = _tmp_3 == null ? null : _tmp_3 != 0;
        _result = new Notification(_tmpMessage,_tmpTimeStamp,_tmpType,_tmpDeeplink,_tmpIsUnread,_tmpIsUnseen,_tmpFcmMessageId,_tmpMessageId,_tmpPromoRedeemed);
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

  @Override
  public List<Notification> getAllByIds(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds one placeholder per id. For example, ids [4, 7, 9] give SELECT * FROM notifications
    // WHERE id in (?,?,?).
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM notifications WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, so every placeholder has a binding slot.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids in list order starting at index 1. A null element is bound as NULL, which
    // matches no row.
    for (Long _item : ids) {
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
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
      final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
      final int _cursorIndexOfIsUnseen = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnseen");
      final int _cursorIndexOfFcmMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmMessageId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfPromoRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "promoRedeemed");
      // Rows come back in SQLite's order, not in the order of ids. An id with no row is simply
      // absent, and repeating an id does not repeat its row.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item_1;
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final NotificationType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __notificationTypeConverter.toNotificationType(_tmp);
        final String _tmpDeeplink;
        _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
        final boolean _tmpIsUnread;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnread);
        _tmpIsUnread = _tmp_1 != 0;
        final boolean _tmpIsUnseen;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnseen);
        _tmpIsUnseen = _tmp_2 != 0;
        final String _tmpFcmMessageId;
        _tmpFcmMessageId = _cursor.getString(_cursorIndexOfFcmMessageId);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        final Boolean _tmpPromoRedeemed;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPromoRedeemed)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfPromoRedeemed);
        }
        _tmpPromoRedeemed = _tmp_3 == null ? null : _tmp_3 != 0;
        _item_1 = new Notification(_tmpMessage,_tmpTimeStamp,_tmpType,_tmpDeeplink,_tmpIsUnread,_tmpIsUnseen,_tmpFcmMessageId,_tmpMessageId,_tmpPromoRedeemed);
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

  @Override
  public Flowable<List<Notification>> getAllByIdsFlowable(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM notifications WHERE id in (");
    // The id list is read now, when the method is called, so changing the list later does not
    // change what the stream queries.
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
    // RxRoom runs the callable for each subscriber and again whenever the notifications table is
    // invalidated, emitting a fresh list each time. The false flag runs each query outside a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"notifications"}, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        // The same bound statement serves every re-run, so only the cursor is closed after each
        // pass, not the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink");
          final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
          final int _cursorIndexOfIsUnseen = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnseen");
          final int _cursorIndexOfFcmMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmMessageId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfPromoRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "promoRedeemed");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item_1;
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final NotificationType _tmpType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __notificationTypeConverter.toNotificationType(_tmp);
            final String _tmpDeeplink;
            _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
            final boolean _tmpIsUnread;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnread);
            _tmpIsUnread = _tmp_1 != 0;
            final boolean _tmpIsUnseen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnseen);
            _tmpIsUnseen = _tmp_2 != 0;
            final String _tmpFcmMessageId;
            _tmpFcmMessageId = _cursor.getString(_cursorIndexOfFcmMessageId);
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            final Boolean _tmpPromoRedeemed;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPromoRedeemed)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfPromoRedeemed);
            }
            _tmpPromoRedeemed = _tmp_3 == null ? null : _tmp_3 != 0;
            _item_1 = new Notification(_tmpMessage,_tmpTimeStamp,_tmpType,_tmpDeeplink,_tmpIsUnread,_tmpIsUnseen,_tmpFcmMessageId,_tmpMessageId,_tmpPromoRedeemed);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            _result.add(_item_1);
          }
          // Each emission is a new list built from the current table contents. An empty result
          // emits an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Notification> query(final SupportSQLiteQuery query) {
    // Runs whatever SQL the caller built. The query object is not released here, so its lifecycle
    // stays with the caller.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        // Rows are mapped through the lenient converter below, so a query that selects only some
        // columns still works.
        _item = __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesNotification(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps the cursor's current row, leaving absent columns at defaults: null for strings, type and
   * promoRedeemed, 0 for timeStamp and id, false for the flags. For example, SELECT id, message
   * FROM notifications yields entities with their id and message, timeStamp 0 and isUnread false.
   * Column positions are looked up again for every row.
   */
  private Notification __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesNotification(final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfMessage = cursor.getColumnIndex("message");
    final int _cursorIndexOfTimeStamp = cursor.getColumnIndex("timeStamp");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfDeeplink = cursor.getColumnIndex("deeplink");
    final int _cursorIndexOfIsUnread = cursor.getColumnIndex("isUnread");
    final int _cursorIndexOfIsUnseen = cursor.getColumnIndex("isUnseen");
    final int _cursorIndexOfFcmMessageId = cursor.getColumnIndex("gcmMessageId");
    final int _cursorIndexOfMessageId = cursor.getColumnIndex("messageId");
    final int _cursorIndexOfPromoRedeemed = cursor.getColumnIndex("promoRedeemed");
    final Notification _entity;
    final String _tmpMessage;
    // getColumnIndex returns -1 for a column the query did not select, which is what each of these
    // checks tests.
    if (_cursorIndexOfMessage == -1) {
      _tmpMessage = null;
    } else {
      _tmpMessage = cursor.getString(_cursorIndexOfMessage);
    }
    final long _tmpTimeStamp;
    if (_cursorIndexOfTimeStamp == -1) {
      _tmpTimeStamp = 0;
    } else {
      _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
    }
    final NotificationType _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfType);
      _tmpType = __notificationTypeConverter.toNotificationType(_tmp);
    }
    final String _tmpDeeplink;
    if (_cursorIndexOfDeeplink == -1) {
      _tmpDeeplink = null;
    } else {
      _tmpDeeplink = cursor.getString(_cursorIndexOfDeeplink);
    }
    final boolean _tmpIsUnread;
    if (_cursorIndexOfIsUnread == -1) {
      _tmpIsUnread = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsUnread);
      _tmpIsUnread = _tmp_1 != 0;
    }
    final boolean _tmpIsUnseen;
    if (_cursorIndexOfIsUnseen == -1) {
      _tmpIsUnseen = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsUnseen);
      _tmpIsUnseen = _tmp_2 != 0;
    }
    final String _tmpFcmMessageId;
    if (_cursorIndexOfFcmMessageId == -1) {
      _tmpFcmMessageId = null;
    } else {
      _tmpFcmMessageId = cursor.getString(_cursorIndexOfFcmMessageId);
    }
    final String _tmpMessageId;
    if (_cursorIndexOfMessageId == -1) {
      _tmpMessageId = null;
    } else {
      _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
    }
    final Boolean _tmpPromoRedeemed;
    // An absent column and a stored NULL both give a null promoRedeemed, so callers cannot tell
    // them apart.
    if (_cursorIndexOfPromoRedeemed == -1) {
      _tmpPromoRedeemed = null;
    } else {
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfPromoRedeemed)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfPromoRedeemed);
      }
      _tmpPromoRedeemed = _tmp_3 == null ? null : _tmp_3 != 0;
    }
    _entity = new Notification(_tmpMessage,_tmpTimeStamp,_tmpType,_tmpDeeplink,_tmpIsUnread,_tmpIsUnseen,_tmpFcmMessageId,_tmpMessageId,_tmpPromoRedeemed);
    final long _tmpId;
    // Without an id column the entity keeps id 0, so writing it back through insert would create a
    // new row rather than replace the one it came from.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    _entity.setId(_tmpId);
    return _entity;
  }
}
