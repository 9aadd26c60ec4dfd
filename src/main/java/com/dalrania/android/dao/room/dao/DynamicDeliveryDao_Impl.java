/*
 * Maps DynamicDelivery objects to and from rows of the dynamic_delivery table through Room and
 * SQLite. Writes use three entity adapters and two shared statements, all built once in the
 * constructor. Each write runs in its own transaction, which rolls back unless it reaches
 * setTransactionSuccessful. Reads turn each cursor row into a DynamicDelivery from 31 flat columns
 * plus an embedded DynamicDeliveryContent held in ten content_ prefixed columns; that content is
 * left null when all ten are NULL. One read returns an RxJava Flowable that Room re-runs when the
 * table changes, and a raw-query read tolerates cursors that lack columns.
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

import com.dalrania.android.dao.room.entities.DynamicDelivery;
import com.dalrania.android.dao.room.entities.DynamicDeliveryContent;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicDeliveryDao_Impl extends DynamicDeliveryDao {
  // Database that every adapter, shared statement and query below is tied to. It also supplies the
  // transaction calls and the suspending-transaction guard that each public method calls first.
  private final RoomDatabase __db;

  // Insert adapter shared by the single, list and varargs insert methods. They differ only in how
  // many row ids they hand back, not in the SQL or in how an entity is bound.
  private final EntityInsertionAdapter<DynamicDelivery> __insertionAdapterOfDynamicDelivery;

  // Delete adapter that matches rows by id alone. Every other field of the entity passed to it is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<DynamicDelivery> __deletionAdapterOfDynamicDelivery;

  // Update adapter that rewrites all 41 columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<DynamicDelivery> __updateAdapterOfDynamicDelivery;

  // Reusable compiled DELETE with a single id placeholder. Callers must pair acquire with release
  // so that the cached statement is handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable compiled DELETE with no placeholders, used to empty the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the five write helpers once per DAO instance. Each helper supplies its SQL through
  // createQuery, and the two entity adapters also supply a bind method that fills the placeholders
  // from one entity. The database passed in must hold a dynamic_delivery table with exactly the
  // column names used below.
  public DynamicDeliveryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means that an insert which would break a uniqueness constraint first deletes the
    // conflicting row and then writes the new one. Repeating an insert therefore overwrites the
    // row instead of failing with a constraint error.
    this.__insertionAdapterOfDynamicDelivery = new EntityInsertionAdapter<DynamicDelivery>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes every bind index. Position 1 is id, positions 2 to 31 are the
        // flat fields and positions 32 to 41 are the embedded content fields. Adding or moving a
        // column means changing this list, the placeholder count and the indices in bind together.
        return "INSERT OR REPLACE INTO `dynamic_delivery` (`id`,`description`,`shortDescription`,`cost`,`emailNotes`,`statusDescription`,`perTicket`,`perTicketPrice`,`minPrice`,`maxPrice`,`category`,`display`,`webActive`,`specialDeliveryInstructions`,`upgradableShipping`,`intraCanadian`,`electronic`,`instantDownload`,`emailDelivery`,`shipping`,`hardStock`,`flashSeats`,`electronicTransfer`,`carrierFedex`,`specialDelivery`,`mobileEticket`,`printAtHome`,`prepaidCardUPS`,`deliveryAtVenue`,`pickupNearVenue`,`willCall`,`content_id`,`content_nativeIcon`,`content_tip`,`content_description`,`content_tfsTip`,`content_tfsDescription`,`content_escapedTip`,`content_escapedDescription`,`content_escapedTfsTip`,`content_escapedTfsDescription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicDelivery value) {
        // The id is bound with bindLong unconditionally, so this column is never written as NULL
        // by this adapter.
        stmt.bindLong(1, value.getId());
        // Each nullable string follows one pattern: a null getter result binds SQL NULL and any
        // other value binds the text, so bindString never receives null.
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortDescription());
        }
        // Cost and the three price fields are bound as doubles and stored with floating-point
        // rounding. For example, a cost computed as 0.1 + 0.2 is stored as 0.30000000000000004.
        stmt.bindDouble(4, value.getCost());
        if (value.getEmailNotes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmailNotes());
        }
        if (value.getStatusDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatusDescription());
        }
        final int _tmp;
        // Each boolean is stored as INTEGER 1 or 0. The readers treat any non-zero value as true,
        // so a row edited by hand to hold 2 still reads back as true.
        _tmp = value.getPerTicket() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindDouble(8, value.getPerTicketPrice());
        stmt.bindDouble(9, value.getMinPrice());
        stmt.bindDouble(10, value.getMaxPrice());
        if (value.getCategory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCategory());
        }
        final int _tmp_1;
        _tmp_1 = value.getDisplay() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getWebActive() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getSpecialDeliveryInstructions() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getUpgradableShipping() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getIntraCanadian() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getElectronic() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        // The column named instantDownload takes the value of getInstantDelivery, and every reader
        // pairs the same column with the InstantDelivery constructor slot. Renaming either side
        // means changing the SQL strings and the getter call together.
        _tmp_7 = value.getInstantDelivery() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getEmailDelivery() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getShipping() ? 1 : 0;
        stmt.bindLong(20, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getHardStock() ? 1 : 0;
        stmt.bindLong(21, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getFlashSeats() ? 1 : 0;
        stmt.bindLong(22, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getElectronicTransfer() ? 1 : 0;
        stmt.bindLong(23, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getCarrierFedex() ? 1 : 0;
        stmt.bindLong(24, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getSpecialDelivery() ? 1 : 0;
        stmt.bindLong(25, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getMobileEticket() ? 1 : 0;
        stmt.bindLong(26, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getPrintAtHome() ? 1 : 0;
        stmt.bindLong(27, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.getPrepaidCardUPS() ? 1 : 0;
        stmt.bindLong(28, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getDeliveryAtVenue() ? 1 : 0;
        stmt.bindLong(29, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.getPickupNearVenue() ? 1 : 0;
        stmt.bindLong(30, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.getWillCall() ? 1 : 0;
        stmt.bindLong(31, _tmp_20);
        // The content is fetched once, so that the null test and all ten bindings below work on
        // the same object.
        final DynamicDeliveryContent _tmpContent = value.getContent();
        if (_tmpContent != null) {
          // content_id is bound with bindLong, so any present content always writes a non-null
          // content_id. Because the readers rebuild content whenever any content column is
          // non-null, a content whose strings are all null still comes back as an object, not as
          // null.
          stmt.bindLong(32, _tmpContent.getId());
          if (_tmpContent.getNativeIcon() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpContent.getNativeIcon());
          }
          if (_tmpContent.getTip() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpContent.getTip());
          }
          if (_tmpContent.getDescription() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpContent.getDescription());
          }
          if (_tmpContent.getTfsTip() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpContent.getTfsTip());
          }
          if (_tmpContent.getTfsDescription() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpContent.getTfsDescription());
          }
          if (_tmpContent.getEscapedTip() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpContent.getEscapedTip());
          }
          if (_tmpContent.getEscapedDescription() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpContent.getEscapedDescription());
          }
          if (_tmpContent.getEscapedTfsTip() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpContent.getEscapedTfsTip());
          }
          if (_tmpContent.getEscapedTfsDescription() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpContent.getEscapedTfsDescription());
          }
        } else {
          // With no content, all ten content_ slots are set to NULL explicitly. The compiled
          // statement is reused for every entity of a batch and keeps its earlier bindings.
          // Skipping these calls could therefore write the previous entity's content into this
          // row.
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
        }
      }
    };
    // Only the id placeholder exists. Two entities with the same id delete the same row, and the
    // second delete reports 0 because the row is already gone.
    this.__deletionAdapterOfDynamicDelivery = new EntityDeletionOrUpdateAdapter<DynamicDelivery>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dynamic_delivery` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicDelivery value) {
        // The id is the only value taken from the entity. A null entity fails here at getId before
        // any SQL runs.
        stmt.bindLong(1, value.getId());
      }
    };
    // OR REPLACE on the update means that a change which would violate a uniqueness constraint
    // removes the conflicting row instead of aborting the statement.
    this.__updateAdapterOfDynamicDelivery = new EntityDeletionOrUpdateAdapter<DynamicDelivery>(__db) {
      @Override
      public String createQuery() {
        // The statement has forty-two placeholders. Positions 1 to 41 follow the insert column
        // order, and position 42 is the WHERE id that selects the row to rewrite.
        return "UPDATE OR REPLACE `dynamic_delivery` SET `id` = ?,`description` = ?,`shortDescription` = ?,`cost` = ?,`emailNotes` = ?,`statusDescription` = ?,`perTicket` = ?,`perTicketPrice` = ?,`minPrice` = ?,`maxPrice` = ?,`category` = ?,`display` = ?,`webActive` = ?,`specialDeliveryInstructions` = ?,`upgradableShipping` = ?,`intraCanadian` = ?,`electronic` = ?,`instantDownload` = ?,`emailDelivery` = ?,`shipping` = ?,`hardStock` = ?,`flashSeats` = ?,`electronicTransfer` = ?,`carrierFedex` = ?,`specialDelivery` = ?,`mobileEticket` = ?,`printAtHome` = ?,`prepaidCardUPS` = ?,`deliveryAtVenue` = ?,`pickupNearVenue` = ?,`willCall` = ?,`content_id` = ?,`content_nativeIcon` = ?,`content_tip` = ?,`content_description` = ?,`content_tfsTip` = ?,`content_tfsDescription` = ?,`content_escapedTip` = ?,`content_escapedDescription` = ?,`content_escapedTfsTip` = ?,`content_escapedTfsDescription` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicDelivery value) {
        // Positions 1 to 41 are bound exactly as in the insert adapter. Any change to one bind
        // method must be mirrored in the other, or inserts and updates will store the same entity
        // differently.
        stmt.bindLong(1, value.getId());
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortDescription());
        }
        stmt.bindDouble(4, value.getCost());
        if (value.getEmailNotes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmailNotes());
        }
        if (value.getStatusDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatusDescription());
        }
        final int _tmp;
        _tmp = value.getPerTicket() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindDouble(8, value.getPerTicketPrice());
        stmt.bindDouble(9, value.getMinPrice());
        stmt.bindDouble(10, value.getMaxPrice());
        if (value.getCategory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCategory());
        }
        final int _tmp_1;
        _tmp_1 = value.getDisplay() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getWebActive() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getSpecialDeliveryInstructions() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getUpgradableShipping() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getIntraCanadian() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getElectronic() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getInstantDelivery() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getEmailDelivery() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getShipping() ? 1 : 0;
        stmt.bindLong(20, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getHardStock() ? 1 : 0;
        stmt.bindLong(21, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getFlashSeats() ? 1 : 0;
        stmt.bindLong(22, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getElectronicTransfer() ? 1 : 0;
        stmt.bindLong(23, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getCarrierFedex() ? 1 : 0;
        stmt.bindLong(24, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getSpecialDelivery() ? 1 : 0;
        stmt.bindLong(25, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getMobileEticket() ? 1 : 0;
        stmt.bindLong(26, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getPrintAtHome() ? 1 : 0;
        stmt.bindLong(27, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.getPrepaidCardUPS() ? 1 : 0;
        stmt.bindLong(28, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getDeliveryAtVenue() ? 1 : 0;
        stmt.bindLong(29, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.getPickupNearVenue() ? 1 : 0;
        stmt.bindLong(30, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.getWillCall() ? 1 : 0;
        stmt.bindLong(31, _tmp_20);
        // Null content sets all ten content_ columns of the existing row to NULL, so an update
        // cannot leave the row's earlier content in place.
        final DynamicDeliveryContent _tmpContent = value.getContent();
        if (_tmpContent != null) {
          stmt.bindLong(32, _tmpContent.getId());
          if (_tmpContent.getNativeIcon() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpContent.getNativeIcon());
          }
          if (_tmpContent.getTip() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpContent.getTip());
          }
          if (_tmpContent.getDescription() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpContent.getDescription());
          }
          if (_tmpContent.getTfsTip() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpContent.getTfsTip());
          }
          if (_tmpContent.getTfsDescription() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpContent.getTfsDescription());
          }
          if (_tmpContent.getEscapedTip() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpContent.getEscapedTip());
          }
          if (_tmpContent.getEscapedDescription() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpContent.getEscapedDescription());
          }
          if (_tmpContent.getEscapedTfsTip() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpContent.getEscapedTfsTip());
          }
          if (_tmpContent.getEscapedTfsDescription() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpContent.getEscapedTfsDescription());
          }
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
        }
        // The WHERE id comes from the same getter as position 1, so SET id = ? writes the id back
        // unchanged. An entity with id 7 runs SET id = 7 ... WHERE id = 7. If no row 7 exists,
        // nothing changes and the count is 0.
        stmt.bindLong(42, value.getId());
      }
    };
    // Kept separate from the delete adapter, so that deleting by id needs only a number and not a
    // fully built entity.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dynamic_delivery WHERE id = ?";
        return _query;
      }
    };
    // The SQL has no placeholders, so the same compiled statement runs unchanged on every call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dynamic_delivery";
        return _query;
      }
    };
  }

  // Columns missing from the cursor fall back to default values.
  private DynamicDelivery __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesDynamicDelivery(Cursor cursor) {
    // getColumnIndex returns -1 for a column the cursor lacks instead of throwing. This is what
    // lets the converter accept caller-written queries that select only some columns.
    final int _cursorIndexOfId_1 = cursor.getColumnIndex("id");
    final int _cursorIndexOfDescription_1 = cursor.getColumnIndex("description");
    final int _cursorIndexOfShortDescription = cursor.getColumnIndex("shortDescription");
    final int _cursorIndexOfCost = cursor.getColumnIndex("cost");
    final int _cursorIndexOfEmailNotes = cursor.getColumnIndex("emailNotes");
    final int _cursorIndexOfStatusDescription = cursor.getColumnIndex("statusDescription");
    final int _cursorIndexOfPerTicket = cursor.getColumnIndex("perTicket");
    final int _cursorIndexOfPerTicketPrice = cursor.getColumnIndex("perTicketPrice");
    final int _cursorIndexOfMinPrice = cursor.getColumnIndex("minPrice");
    final int _cursorIndexOfMaxPrice = cursor.getColumnIndex("maxPrice");
    final int _cursorIndexOfCategory = cursor.getColumnIndex("category");
    final int _cursorIndexOfDisplay = cursor.getColumnIndex("display");
    final int _cursorIndexOfWebActive = cursor.getColumnIndex("webActive");
    final int _cursorIndexOfSpecialDeliveryInstructions = cursor.getColumnIndex("specialDeliveryInstructions");
    final int _cursorIndexOfUpgradableShipping = cursor.getColumnIndex("upgradableShipping");
    final int _cursorIndexOfIntraCanadian = cursor.getColumnIndex("intraCanadian");
    final int _cursorIndexOfElectronic = cursor.getColumnIndex("electronic");
    final int _cursorIndexOfInstantDelivery = cursor.getColumnIndex("instantDownload");
    final int _cursorIndexOfEmailDelivery = cursor.getColumnIndex("emailDelivery");
    final int _cursorIndexOfShipping = cursor.getColumnIndex("shipping");
    final int _cursorIndexOfHardStock = cursor.getColumnIndex("hardStock");
    final int _cursorIndexOfFlashSeats = cursor.getColumnIndex("flashSeats");
    final int _cursorIndexOfElectronicTransfer = cursor.getColumnIndex("electronicTransfer");
    final int _cursorIndexOfCarrierFedex = cursor.getColumnIndex("carrierFedex");
    final int _cursorIndexOfSpecialDelivery = cursor.getColumnIndex("specialDelivery");
    final int _cursorIndexOfMobileEticket = cursor.getColumnIndex("mobileEticket");
    final int _cursorIndexOfPrintAtHome = cursor.getColumnIndex("printAtHome");
    final int _cursorIndexOfPrepaidCardUPS = cursor.getColumnIndex("prepaidCardUPS");
    final int _cursorIndexOfDeliveryAtVenue = cursor.getColumnIndex("deliveryAtVenue");
    final int _cursorIndexOfPickupNearVenue = cursor.getColumnIndex("pickupNearVenue");
    final int _cursorIndexOfWillCall = cursor.getColumnIndex("willCall");
    // The unsuffixed _cursorIndexOfId and _cursorIndexOfDescription point at content_id and
    // content_description. The row's own id and description use the _1 names. Swapping them
    // compiles, but it silently mixes up the fields.
    final int _cursorIndexOfId = cursor.getColumnIndex("content_id");
    final int _cursorIndexOfNativeIcon = cursor.getColumnIndex("content_nativeIcon");
    final int _cursorIndexOfTip = cursor.getColumnIndex("content_tip");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("content_description");
    final int _cursorIndexOfTfsTip = cursor.getColumnIndex("content_tfsTip");
    final int _cursorIndexOfTfsDescription = cursor.getColumnIndex("content_tfsDescription");
    final int _cursorIndexOfEscapedTip = cursor.getColumnIndex("content_escapedTip");
    final int _cursorIndexOfEscapedDescription = cursor.getColumnIndex("content_escapedDescription");
    final int _cursorIndexOfEscapedTfsTip = cursor.getColumnIndex("content_escapedTfsTip");
    final int _cursorIndexOfEscapedTfsDescription = cursor.getColumnIndex("content_escapedTfsDescription");
    // Worked example: a cursor from SELECT id, cost FROM dynamic_delivery yields the stored id and
    // cost, null for every string, 0.0 for the three prices and false for every flag.
    final long _tmpId = _cursorIndexOfId_1 == -1 ? 0L : cursor.getLong(_cursorIndexOfId_1);
    final String _tmpDescription = _cursorIndexOfDescription_1 == -1 ? null : cursor.getString(_cursorIndexOfDescription_1);
    final String _tmpShortDescription = _cursorIndexOfShortDescription == -1 ? null : cursor.getString(_cursorIndexOfShortDescription);
    final double _tmpCost = _cursorIndexOfCost == -1 ? 0.0 : cursor.getDouble(_cursorIndexOfCost);
    final String _tmpEmailNotes = _cursorIndexOfEmailNotes == -1 ? null : cursor.getString(_cursorIndexOfEmailNotes);
    final String _tmpStatusDescription = _cursorIndexOfStatusDescription == -1 ? null : cursor.getString(_cursorIndexOfStatusDescription);
    // A present boolean column is true for any non-zero integer. An absent column short-circuits
    // to false without reading the cursor.
    final boolean _tmpPerTicket = _cursorIndexOfPerTicket != -1 && cursor.getInt(_cursorIndexOfPerTicket) != 0;
    final double _tmpPerTicketPrice = _cursorIndexOfPerTicketPrice == -1 ? 0.0 : cursor.getDouble(_cursorIndexOfPerTicketPrice);
    final double _tmpMinPrice = _cursorIndexOfMinPrice == -1 ? 0.0 : cursor.getDouble(_cursorIndexOfMinPrice);
    final double _tmpMaxPrice = _cursorIndexOfMaxPrice == -1 ? 0.0 : cursor.getDouble(_cursorIndexOfMaxPrice);
    final String _tmpCategory = _cursorIndexOfCategory == -1 ? null : cursor.getString(_cursorIndexOfCategory);
    final boolean _tmpDisplay = _cursorIndexOfDisplay != -1 && cursor.getInt(_cursorIndexOfDisplay) != 0;
    final boolean _tmpWebActive = _cursorIndexOfWebActive != -1 && cursor.getInt(_cursorIndexOfWebActive) != 0;
    final boolean _tmpSpecialDeliveryInstructions = _cursorIndexOfSpecialDeliveryInstructions != -1 && cursor.getInt(_cursorIndexOfSpecialDeliveryInstructions) != 0;
    final boolean _tmpUpgradableShipping = _cursorIndexOfUpgradableShipping != -1 && cursor.getInt(_cursorIndexOfUpgradableShipping) != 0;
    final boolean _tmpIntraCanadian = _cursorIndexOfIntraCanadian != -1 && cursor.getInt(_cursorIndexOfIntraCanadian) != 0;
    final boolean _tmpElectronic = _cursorIndexOfElectronic != -1 && cursor.getInt(_cursorIndexOfElectronic) != 0;
    final boolean _tmpInstantDelivery = _cursorIndexOfInstantDelivery != -1 && cursor.getInt(_cursorIndexOfInstantDelivery) != 0;
    final boolean _tmpEmailDelivery = _cursorIndexOfEmailDelivery != -1 && cursor.getInt(_cursorIndexOfEmailDelivery) != 0;
    final boolean _tmpShipping = _cursorIndexOfShipping != -1 && cursor.getInt(_cursorIndexOfShipping) != 0;
    final boolean _tmpHardStock = _cursorIndexOfHardStock != -1 && cursor.getInt(_cursorIndexOfHardStock) != 0;
    final boolean _tmpFlashSeats = _cursorIndexOfFlashSeats != -1 && cursor.getInt(_cursorIndexOfFlashSeats) != 0;
    final boolean _tmpElectronicTransfer = _cursorIndexOfElectronicTransfer != -1 && cursor.getInt(_cursorIndexOfElectronicTransfer) != 0;
    final boolean _tmpCarrierFedex = _cursorIndexOfCarrierFedex != -1 && cursor.getInt(_cursorIndexOfCarrierFedex) != 0;
    final boolean _tmpSpecialDelivery = _cursorIndexOfSpecialDelivery != -1 && cursor.getInt(_cursorIndexOfSpecialDelivery) != 0;
    final boolean _tmpMobileEticket = _cursorIndexOfMobileEticket != -1 && cursor.getInt(_cursorIndexOfMobileEticket) != 0;
    final boolean _tmpPrintAtHome = _cursorIndexOfPrintAtHome != -1 && cursor.getInt(_cursorIndexOfPrintAtHome) != 0;
    final boolean _tmpPrepaidCardUPS = _cursorIndexOfPrepaidCardUPS != -1 && cursor.getInt(_cursorIndexOfPrepaidCardUPS) != 0;
    final boolean _tmpDeliveryAtVenue = _cursorIndexOfDeliveryAtVenue != -1 && cursor.getInt(_cursorIndexOfDeliveryAtVenue) != 0;
    final boolean _tmpPickupNearVenue = _cursorIndexOfPickupNearVenue != -1 && cursor.getInt(_cursorIndexOfPickupNearVenue) != 0;
    final boolean _tmpWillCall = _cursorIndexOfWillCall != -1 && cursor.getInt(_cursorIndexOfWillCall) != 0;
    DynamicDeliveryContent _tmpContent = null;
    // Content is built when at least one content_ column is both selected and non-null. If a query
    // selects none of them, or every selected one is NULL, the content stays null.
    if ((_cursorIndexOfId != -1 && !cursor.isNull(_cursorIndexOfId))
        || (_cursorIndexOfNativeIcon != -1 && !cursor.isNull(_cursorIndexOfNativeIcon))
        || (_cursorIndexOfTip != -1 && !cursor.isNull(_cursorIndexOfTip))
        || (_cursorIndexOfDescription != -1 && !cursor.isNull(_cursorIndexOfDescription))
        || (_cursorIndexOfTfsTip != -1 && !cursor.isNull(_cursorIndexOfTfsTip))
        || (_cursorIndexOfTfsDescription != -1 && !cursor.isNull(_cursorIndexOfTfsDescription))
        || (_cursorIndexOfEscapedTip != -1 && !cursor.isNull(_cursorIndexOfEscapedTip))
        || (_cursorIndexOfEscapedDescription != -1 && !cursor.isNull(_cursorIndexOfEscapedDescription))
        || (_cursorIndexOfEscapedTfsTip != -1 && !cursor.isNull(_cursorIndexOfEscapedTfsTip))
        || (_cursorIndexOfEscapedTfsDescription != -1 && !cursor.isNull(_cursorIndexOfEscapedTfsDescription))) {
      _tmpContent = new DynamicDeliveryContent();
      // Each setter runs only for a selected column, so unselected content fields keep whatever a
      // new DynamicDeliveryContent starts with. Selected string columns are passed straight from
      // getString, without their own null check.
      if (_cursorIndexOfId != -1) {
        _tmpContent.setId(cursor.getLong(_cursorIndexOfId));
      }
      if (_cursorIndexOfNativeIcon != -1) {
        _tmpContent.setNativeIcon(cursor.getString(_cursorIndexOfNativeIcon));
      }
      if (_cursorIndexOfTip != -1) {
        _tmpContent.setTip(cursor.getString(_cursorIndexOfTip));
      }
      if (_cursorIndexOfDescription != -1) {
        _tmpContent.setDescription(cursor.getString(_cursorIndexOfDescription));
      }
      if (_cursorIndexOfTfsTip != -1) {
        _tmpContent.setTfsTip(cursor.getString(_cursorIndexOfTfsTip));
      }
      if (_cursorIndexOfTfsDescription != -1) {
        _tmpContent.setTfsDescription(cursor.getString(_cursorIndexOfTfsDescription));
      }
      if (_cursorIndexOfEscapedTip != -1) {
        _tmpContent.setEscapedTip(cursor.getString(_cursorIndexOfEscapedTip));
      }
      if (_cursorIndexOfEscapedDescription != -1) {
        _tmpContent.setEscapedDescription(cursor.getString(_cursorIndexOfEscapedDescription));
      }
      if (_cursorIndexOfEscapedTfsTip != -1) {
        _tmpContent.setEscapedTfsTip(cursor.getString(_cursorIndexOfEscapedTfsTip));
      }
      if (_cursorIndexOfEscapedTfsDescription != -1) {
        _tmpContent.setEscapedTfsDescription(cursor.getString(_cursorIndexOfEscapedTfsDescription));
      }
    }
    // Arguments must follow the DynamicDelivery constructor order exactly: 31 flat values, then
    // the content. Swapping two booleans would still compile and would store each flag in the
    // wrong field.
    return new DynamicDelivery(_tmpId,_tmpDescription,_tmpShortDescription,_tmpCost,_tmpEmailNotes,_tmpStatusDescription,_tmpPerTicket,_tmpPerTicketPrice,_tmpMinPrice,_tmpMaxPrice,_tmpCategory,_tmpDisplay,_tmpWebActive,_tmpSpecialDeliveryInstructions,_tmpUpgradableShipping,_tmpIntraCanadian,_tmpElectronic,_tmpInstantDelivery,_tmpEmailDelivery,_tmpShipping,_tmpHardStock,_tmpFlashSeats,_tmpElectronicTransfer,_tmpCarrierFedex,_tmpSpecialDelivery,_tmpMobileEticket,_tmpPrintAtHome,_tmpPrepaidCardUPS,_tmpDeliveryAtVenue,_tmpPickupNearVenue,_tmpWillCall,_tmpContent);
  }

  // Inserts or replaces one row and returns the row id that the insert statement reports. The
  // write runs in its own transaction, so a failure leaves the table as it was.
  @Override
  public long insert(final DynamicDelivery dynamicDelivery) {
    // This is Room's guard, which throws before any work is done if this blocking call is made
    // from a coroutine context belonging to a suspending transaction that this thread is not
    // running.
    __db.assertNotSuspendingTransaction();
    // The transaction begins after the guard and before the write. The try/finally pairs it with
    // endTransaction, which commits only if setTransactionSuccessful was reached and otherwise
    // rolls back.
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the shared insert statement, binds this entity and executes it.
      // A null argument fails inside bind at getId, before any row is written.
      long _result = __insertionAdapterOfDynamicDelivery.insertAndReturnId(dynamicDelivery);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // This runs on both success and exception. Without it the transaction would stay open on
      // this thread.
      __db.endTransaction();
    }
  }

  // Deletes the row matching the entity's id and returns the number of rows removed, which is 0
  // when no row has that id.
  @Override
  public int delete(final DynamicDelivery dynamicDelivery) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the shared DELETE, executes it and returns the
      // affected-row count, which is added to the zero-initialised total.
      _total += __deletionAdapterOfDynamicDelivery.handle(dynamicDelivery);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row matching the entity's id and returns the number of rows updated. When no row
  // has that id it returns 0, and nothing is inserted.
  @Override
  public int update(final DynamicDelivery dynamicDelivery) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the 42-placeholder UPDATE once for this entity and returns its affected-row
      // count.
      _total += __updateAdapterOfDynamicDelivery.handle(dynamicDelivery);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by raw id and returns how many rows were removed. Unlike delete(entity), it needs no
  // object to be built first.
  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement. It must be returned through release in the
    // finally below; otherwise every later call gets a freshly compiled statement instead of the
    // cached one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The query has a single placeholder, so the id goes at index 1. Binding happens before the
    // transaction starts, and only the execution runs inside it.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE removed. For an unknown id that
      // is 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in the same finally, so the statement is handed back even
      // when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Removes every row and returns how many were deleted, which is 0 on an already empty table.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // A single statement execution counts all deleted rows at once. The transaction still wraps
      // it, so a failure leaves the table unchanged.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Hands the shared statement back for the next deleteAll, even when execution threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes each given entity by id in one transaction, so either all deletions apply or none do.
  // An empty array runs no statement and returns 0.
  @Override
  public int delete(final DynamicDelivery... dynamicDelivery) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per entity and sums the counts. For entities
      // with ids 3, 3 and 8, where only 3 is stored, it returns 1 + 0 + 0 = 1, because the second
      // 3 finds the row already gone.
      _total += __deletionAdapterOfDynamicDelivery.handleMultiple(dynamicDelivery);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates all given entities in one transaction. If any one update throws, the updates already
  // applied in this call are rolled back with it.
  @Override
  public int update(final DynamicDelivery... dynamicDelivery) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // This is the sum of the per-entity counts. For ids 4 and 9 with only 4 stored, the result
      // is 1 + 0 = 1, and no row 9 is created.
      _total += __updateAdapterOfDynamicDelivery.handleMultiple(dynamicDelivery);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces every element of the list in one transaction and returns one row id per
  // element, in list order.
  @Override
  public Long[] insert(final List<? extends DynamicDelivery> dynamicDelivery) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back as a boxed Long array as long as the list. An empty list gives an empty
      // array, and the transaction commits without writing anything.
      Long[] _result = __insertionAdapterOfDynamicDelivery.insertAndReturnIdsArrayBox(dynamicDelivery);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every row. The SQL has no ORDER BY, so the order of the list is whatever SQLite returns.
  // An empty table gives an empty list, never null.
  @Override
  public List<DynamicDelivery> getAll() {
    // Content columns come first, and the row's own columns are aliased to their plain names so
    // that the lookups below find them by name. Only these names matter to the mapping, not the
    // column positions.
    final String _sql = "SELECT `content_id`, `content_nativeIcon`, `content_tip`, `content_description`, `content_tfsTip`, `content_tfsDescription`, `content_escapedTip`, `content_escapedDescription`, `content_escapedTfsTip`, `content_escapedTfsDescription`, `dynamic_delivery`.`id` AS `id`, `dynamic_delivery`.`description` AS `description`, `dynamic_delivery`.`shortDescription` AS `shortDescription`, `dynamic_delivery`.`cost` AS `cost`, `dynamic_delivery`.`emailNotes` AS `emailNotes`, `dynamic_delivery`.`statusDescription` AS `statusDescription`, `dynamic_delivery`.`perTicket` AS `perTicket`, `dynamic_delivery`.`perTicketPrice` AS `perTicketPrice`, `dynamic_delivery`.`minPrice` AS `minPrice`, `dynamic_delivery`.`maxPrice` AS `maxPrice`, `dynamic_delivery`.`category` AS `category`, `dynamic_delivery`.`display` AS `display`, `dynamic_delivery`.`webActive` AS `webActive`, `dynamic_delivery`.`specialDeliveryInstructions` AS `specialDeliveryInstructions`, `dynamic_delivery`.`upgradableShipping` AS `upgradableShipping`, `dynamic_delivery`.`intraCanadian` AS `intraCanadian`, `dynamic_delivery`.`electronic` AS `electronic`, `dynamic_delivery`.`instantDownload` AS `instantDownload`, `dynamic_delivery`.`emailDelivery` AS `emailDelivery`, `dynamic_delivery`.`shipping` AS `shipping`, `dynamic_delivery`.`hardStock` AS `hardStock`, `dynamic_delivery`.`flashSeats` AS `flashSeats`, `dynamic_delivery`.`electronicTransfer` AS `electronicTransfer`, `dynamic_delivery`.`carrierFedex` AS `carrierFedex`, `dynamic_delivery`.`specialDelivery` AS `specialDelivery`, `dynamic_delivery`.`mobileEticket` AS `mobileEticket`, `dynamic_delivery`.`printAtHome` AS `printAtHome`, `dynamic_delivery`.`prepaidCardUPS` AS `prepaidCardUPS`, `dynamic_delivery`.`deliveryAtVenue` AS `deliveryAtVenue`, `dynamic_delivery`.`pickupNearVenue` AS `pickupNearVenue`, `dynamic_delivery`.`willCall` AS `willCall` FROM dynamic_delivery";
    // The query takes no bind arguments. The pooled query object is returned by release in the
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // With maybeCopy false and no cancellation signal, the live cursor is iterated directly, so it
    // must be closed in the finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if a named column is missing, unlike the tolerant
      // converter used by query. The SQL above selects all 41 names it asks for.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfNativeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nativeIcon");
      final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tip");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_description");
      final int _cursorIndexOfTfsTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tfsTip");
      final int _cursorIndexOfTfsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tfsDescription");
      final int _cursorIndexOfEscapedTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTip");
      final int _cursorIndexOfEscapedDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedDescription");
      final int _cursorIndexOfEscapedTfsTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTfsTip");
      final int _cursorIndexOfEscapedTfsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTfsDescription");
      // This _1 index is the row's own id. The unsuffixed _cursorIndexOfId above is content_id.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfEmailNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "emailNotes");
      final int _cursorIndexOfStatusDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDescription");
      final int _cursorIndexOfPerTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "perTicket");
      final int _cursorIndexOfPerTicketPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "perTicketPrice");
      final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice");
      final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPrice");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      final int _cursorIndexOfWebActive = CursorUtil.getColumnIndexOrThrow(_cursor, "webActive");
      final int _cursorIndexOfSpecialDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "specialDeliveryInstructions");
      final int _cursorIndexOfUpgradableShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradableShipping");
      final int _cursorIndexOfIntraCanadian = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCanadian");
      final int _cursorIndexOfElectronic = CursorUtil.getColumnIndexOrThrow(_cursor, "electronic");
      final int _cursorIndexOfInstantDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "instantDownload");
      final int _cursorIndexOfEmailDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "emailDelivery");
      final int _cursorIndexOfShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping");
      final int _cursorIndexOfHardStock = CursorUtil.getColumnIndexOrThrow(_cursor, "hardStock");
      final int _cursorIndexOfFlashSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "flashSeats");
      final int _cursorIndexOfElectronicTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicTransfer");
      final int _cursorIndexOfCarrierFedex = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierFedex");
      final int _cursorIndexOfSpecialDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "specialDelivery");
      final int _cursorIndexOfMobileEticket = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEticket");
      final int _cursorIndexOfPrintAtHome = CursorUtil.getColumnIndexOrThrow(_cursor, "printAtHome");
      final int _cursorIndexOfPrepaidCardUPS = CursorUtil.getColumnIndexOrThrow(_cursor, "prepaidCardUPS");
      final int _cursorIndexOfDeliveryAtVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAtVenue");
      final int _cursorIndexOfPickupNearVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupNearVenue");
      final int _cursorIndexOfWillCall = CursorUtil.getColumnIndexOrThrow(_cursor, "willCall");
      // The list is presized to the cursor's row count so that it does not grow while it is
      // filled.
      final List<DynamicDelivery> _result = new ArrayList<DynamicDelivery>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DynamicDelivery _item;
        final long _tmpId;
        // Primitive columns are read without a null check. Only the String columns are tested with
        // isNull first.
        _tmpId = _cursor.getLong(_cursorIndexOfId_1);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription_1)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription_1);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final double _tmpCost;
        _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        final String _tmpEmailNotes;
        if (_cursor.isNull(_cursorIndexOfEmailNotes)) {
          _tmpEmailNotes = null;
        } else {
          _tmpEmailNotes = _cursor.getString(_cursorIndexOfEmailNotes);
        }
        final String _tmpStatusDescription;
        if (_cursor.isNull(_cursorIndexOfStatusDescription)) {
          _tmpStatusDescription = null;
        } else {
          _tmpStatusDescription = _cursor.getString(_cursorIndexOfStatusDescription);
        }
        final boolean _tmpPerTicket;
        final int _tmp;
        // Any non-zero stored value reads as true, matching the 1 or 0 written by the adapters.
        _tmp = _cursor.getInt(_cursorIndexOfPerTicket);
        _tmpPerTicket = _tmp != 0;
        final double _tmpPerTicketPrice;
        _tmpPerTicketPrice = _cursor.getDouble(_cursorIndexOfPerTicketPrice);
        final double _tmpMinPrice;
        _tmpMinPrice = _cursor.getDouble(_cursorIndexOfMinPrice);
        final double _tmpMaxPrice;
        _tmpMaxPrice = _cursor.getDouble(_cursorIndexOfMaxPrice);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final boolean _tmpDisplay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisplay);
        _tmpDisplay = _tmp_1 != 0;
        final boolean _tmpWebActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWebActive);
        _tmpWebActive = _tmp_2 != 0;
        final boolean _tmpSpecialDeliveryInstructions;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSpecialDeliveryInstructions);
        _tmpSpecialDeliveryInstructions = _tmp_3 != 0;
        final boolean _tmpUpgradableShipping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfUpgradableShipping);
        _tmpUpgradableShipping = _tmp_4 != 0;
        final boolean _tmpIntraCanadian;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIntraCanadian);
        _tmpIntraCanadian = _tmp_5 != 0;
        final boolean _tmpElectronic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfElectronic);
        _tmpElectronic = _tmp_6 != 0;
        final boolean _tmpInstantDelivery;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInstantDelivery);
        _tmpInstantDelivery = _tmp_7 != 0;
        final boolean _tmpEmailDelivery;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfEmailDelivery);
        _tmpEmailDelivery = _tmp_8 != 0;
        final boolean _tmpShipping;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfShipping);
        _tmpShipping = _tmp_9 != 0;
        final boolean _tmpHardStock;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHardStock);
        _tmpHardStock = _tmp_10 != 0;
        final boolean _tmpFlashSeats;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfFlashSeats);
        _tmpFlashSeats = _tmp_11 != 0;
        final boolean _tmpElectronicTransfer;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfElectronicTransfer);
        _tmpElectronicTransfer = _tmp_12 != 0;
        final boolean _tmpCarrierFedex;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCarrierFedex);
        _tmpCarrierFedex = _tmp_13 != 0;
        final boolean _tmpSpecialDelivery;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfSpecialDelivery);
        _tmpSpecialDelivery = _tmp_14 != 0;
        final boolean _tmpMobileEticket;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfMobileEticket);
        _tmpMobileEticket = _tmp_15 != 0;
        final boolean _tmpPrintAtHome;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfPrintAtHome);
        _tmpPrintAtHome = _tmp_16 != 0;
        final boolean _tmpPrepaidCardUPS;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfPrepaidCardUPS);
        _tmpPrepaidCardUPS = _tmp_17 != 0;
        final boolean _tmpDeliveryAtVenue;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfDeliveryAtVenue);
        _tmpDeliveryAtVenue = _tmp_18 != 0;
        final boolean _tmpPickupNearVenue;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfPickupNearVenue);
        _tmpPickupNearVenue = _tmp_19 != 0;
        final boolean _tmpWillCall;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfWillCall);
        _tmpWillCall = _tmp_20 != 0;
        final DynamicDeliveryContent _tmpContent;
        // Content is null only when all ten content_ columns are NULL. One non-null column is
        // enough to build an object, and content_id is non-null for every row the adapters wrote
        // with content present.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNativeIcon) && _cursor.isNull(_cursorIndexOfTip) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTfsTip) && _cursor.isNull(_cursorIndexOfTfsDescription) && _cursor.isNull(_cursorIndexOfEscapedTip) && _cursor.isNull(_cursorIndexOfEscapedDescription) && _cursor.isNull(_cursorIndexOfEscapedTfsTip) && _cursor.isNull(_cursorIndexOfEscapedTfsDescription))) {
          _tmpContent = new DynamicDeliveryContent();
          final long _tmpId_1;
          // Once content is judged present, its fields are read without their own null checks,
          // unlike the row's strings above.
          _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpContent.setId(_tmpId_1);
          final String _tmpNativeIcon;
          _tmpNativeIcon = _cursor.getString(_cursorIndexOfNativeIcon);
          _tmpContent.setNativeIcon(_tmpNativeIcon);
          final String _tmpTip;
          _tmpTip = _cursor.getString(_cursorIndexOfTip);
          _tmpContent.setTip(_tmpTip);
          final String _tmpDescription_1;
          _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription);
          _tmpContent.setDescription(_tmpDescription_1);
          final String _tmpTfsTip;
          _tmpTfsTip = _cursor.getString(_cursorIndexOfTfsTip);
          _tmpContent.setTfsTip(_tmpTfsTip);
          final String _tmpTfsDescription;
          _tmpTfsDescription = _cursor.getString(_cursorIndexOfTfsDescription);
          _tmpContent.setTfsDescription(_tmpTfsDescription);
          final String _tmpEscapedTip;
          _tmpEscapedTip = _cursor.getString(_cursorIndexOfEscapedTip);
          _tmpContent.setEscapedTip(_tmpEscapedTip);
          final String _tmpEscapedDescription;
          _tmpEscapedDescription = _cursor.getString(_cursorIndexOfEscapedDescription);
          _tmpContent.setEscapedDescription(_tmpEscapedDescription);
          final String _tmpEscapedTfsTip;
          _tmpEscapedTfsTip = _cursor.getString(_cursorIndexOfEscapedTfsTip);
          _tmpContent.setEscapedTfsTip(_tmpEscapedTfsTip);
          final String _tmpEscapedTfsDescription;
          _tmpEscapedTfsDescription = _cursor.getString(_cursorIndexOfEscapedTfsDescription);
          _tmpContent.setEscapedTfsDescription(_tmpEscapedTfsDescription);
        } else {
          _tmpContent = null;
        }
        // The constructor argument order here must stay identical to the converter's and to the
        // DynamicDelivery constructor.
        _item = new DynamicDelivery(_tmpId,_tmpDescription,_tmpShortDescription,_tmpCost,_tmpEmailNotes,_tmpStatusDescription,_tmpPerTicket,_tmpPerTicketPrice,_tmpMinPrice,_tmpMaxPrice,_tmpCategory,_tmpDisplay,_tmpWebActive,_tmpSpecialDeliveryInstructions,_tmpUpgradableShipping,_tmpIntraCanadian,_tmpElectronic,_tmpInstantDelivery,_tmpEmailDelivery,_tmpShipping,_tmpHardStock,_tmpFlashSeats,_tmpElectronicTransfer,_tmpCarrierFedex,_tmpSpecialDelivery,_tmpMobileEticket,_tmpPrintAtHome,_tmpPrepaidCardUPS,_tmpDeliveryAtVenue,_tmpPickupNearVenue,_tmpWillCall,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose id appears in the list. Result order follows SQLite, not the list, and
  // ids with no row are simply absent, so the result can be shorter than the input.
  @Override
  public List<DynamicDelivery> getAllByIds(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // SELECT * yields the table's stored column names, which are the same names the aliased list
    // in getAll produces, so the mapping below is unchanged.
    _stringBuilder.append(" FROM dynamic_delivery WHERE id IN (");
    final int _inputSize = ids.size();
    // One question mark is written per id, separated by commas. For ids [5, 9, 12] this gives
    // WHERE id IN (?,?,?). An empty list gives IN (), which SQLite accepts and which matches
    // nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one bind argument per id, because the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds SQL NULL, which equals no id, so it adds no row. A repeated id does
      // not repeat rows either, since IN tests each row once.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The guard runs after binding and before the query touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * must still expose every name looked up here, or the lookup throws before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfNativeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nativeIcon");
      final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tip");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_description");
      final int _cursorIndexOfTfsTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tfsTip");
      final int _cursorIndexOfTfsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tfsDescription");
      final int _cursorIndexOfEscapedTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTip");
      final int _cursorIndexOfEscapedDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedDescription");
      final int _cursorIndexOfEscapedTfsTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTfsTip");
      final int _cursorIndexOfEscapedTfsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTfsDescription");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfEmailNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "emailNotes");
      final int _cursorIndexOfStatusDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDescription");
      final int _cursorIndexOfPerTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "perTicket");
      final int _cursorIndexOfPerTicketPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "perTicketPrice");
      final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice");
      final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPrice");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      final int _cursorIndexOfWebActive = CursorUtil.getColumnIndexOrThrow(_cursor, "webActive");
      final int _cursorIndexOfSpecialDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "specialDeliveryInstructions");
      final int _cursorIndexOfUpgradableShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradableShipping");
      final int _cursorIndexOfIntraCanadian = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCanadian");
      final int _cursorIndexOfElectronic = CursorUtil.getColumnIndexOrThrow(_cursor, "electronic");
      final int _cursorIndexOfInstantDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "instantDownload");
      final int _cursorIndexOfEmailDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "emailDelivery");
      final int _cursorIndexOfShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping");
      final int _cursorIndexOfHardStock = CursorUtil.getColumnIndexOrThrow(_cursor, "hardStock");
      final int _cursorIndexOfFlashSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "flashSeats");
      final int _cursorIndexOfElectronicTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicTransfer");
      final int _cursorIndexOfCarrierFedex = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierFedex");
      final int _cursorIndexOfSpecialDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "specialDelivery");
      final int _cursorIndexOfMobileEticket = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEticket");
      final int _cursorIndexOfPrintAtHome = CursorUtil.getColumnIndexOrThrow(_cursor, "printAtHome");
      final int _cursorIndexOfPrepaidCardUPS = CursorUtil.getColumnIndexOrThrow(_cursor, "prepaidCardUPS");
      final int _cursorIndexOfDeliveryAtVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAtVenue");
      final int _cursorIndexOfPickupNearVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupNearVenue");
      final int _cursorIndexOfWillCall = CursorUtil.getColumnIndexOrThrow(_cursor, "willCall");
      // The list is presized from the cursor's count. With no matching ids it stays empty and is
      // returned as an empty list.
      final List<DynamicDelivery> _result = new ArrayList<DynamicDelivery>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DynamicDelivery _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId_1);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription_1)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription_1);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final double _tmpCost;
        _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        final String _tmpEmailNotes;
        if (_cursor.isNull(_cursorIndexOfEmailNotes)) {
          _tmpEmailNotes = null;
        } else {
          _tmpEmailNotes = _cursor.getString(_cursorIndexOfEmailNotes);
        }
        final String _tmpStatusDescription;
        if (_cursor.isNull(_cursorIndexOfStatusDescription)) {
          _tmpStatusDescription = null;
        } else {
          _tmpStatusDescription = _cursor.getString(_cursorIndexOfStatusDescription);
        }
        final boolean _tmpPerTicket;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPerTicket);
        _tmpPerTicket = _tmp != 0;
        final double _tmpPerTicketPrice;
        _tmpPerTicketPrice = _cursor.getDouble(_cursorIndexOfPerTicketPrice);
        final double _tmpMinPrice;
        _tmpMinPrice = _cursor.getDouble(_cursorIndexOfMinPrice);
        final double _tmpMaxPrice;
        _tmpMaxPrice = _cursor.getDouble(_cursorIndexOfMaxPrice);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final boolean _tmpDisplay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisplay);
        _tmpDisplay = _tmp_1 != 0;
        final boolean _tmpWebActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWebActive);
        _tmpWebActive = _tmp_2 != 0;
        final boolean _tmpSpecialDeliveryInstructions;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSpecialDeliveryInstructions);
        _tmpSpecialDeliveryInstructions = _tmp_3 != 0;
        final boolean _tmpUpgradableShipping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfUpgradableShipping);
        _tmpUpgradableShipping = _tmp_4 != 0;
        final boolean _tmpIntraCanadian;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIntraCanadian);
        _tmpIntraCanadian = _tmp_5 != 0;
        final boolean _tmpElectronic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfElectronic);
        _tmpElectronic = _tmp_6 != 0;
        final boolean _tmpInstantDelivery;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInstantDelivery);
        _tmpInstantDelivery = _tmp_7 != 0;
        final boolean _tmpEmailDelivery;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfEmailDelivery);
        _tmpEmailDelivery = _tmp_8 != 0;
        final boolean _tmpShipping;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfShipping);
        _tmpShipping = _tmp_9 != 0;
        final boolean _tmpHardStock;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHardStock);
        _tmpHardStock = _tmp_10 != 0;
        final boolean _tmpFlashSeats;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfFlashSeats);
        _tmpFlashSeats = _tmp_11 != 0;
        final boolean _tmpElectronicTransfer;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfElectronicTransfer);
        _tmpElectronicTransfer = _tmp_12 != 0;
        final boolean _tmpCarrierFedex;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCarrierFedex);
        _tmpCarrierFedex = _tmp_13 != 0;
        final boolean _tmpSpecialDelivery;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfSpecialDelivery);
        _tmpSpecialDelivery = _tmp_14 != 0;
        final boolean _tmpMobileEticket;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfMobileEticket);
        _tmpMobileEticket = _tmp_15 != 0;
        final boolean _tmpPrintAtHome;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfPrintAtHome);
        _tmpPrintAtHome = _tmp_16 != 0;
        final boolean _tmpPrepaidCardUPS;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfPrepaidCardUPS);
        _tmpPrepaidCardUPS = _tmp_17 != 0;
        final boolean _tmpDeliveryAtVenue;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfDeliveryAtVenue);
        _tmpDeliveryAtVenue = _tmp_18 != 0;
        final boolean _tmpPickupNearVenue;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfPickupNearVenue);
        _tmpPickupNearVenue = _tmp_19 != 0;
        final boolean _tmpWillCall;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfWillCall);
        _tmpWillCall = _tmp_20 != 0;
        final DynamicDeliveryContent _tmpContent;
        // The same content rule as in getAll applies: content is null only when all ten content_
        // columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNativeIcon) && _cursor.isNull(_cursorIndexOfTip) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTfsTip) && _cursor.isNull(_cursorIndexOfTfsDescription) && _cursor.isNull(_cursorIndexOfEscapedTip) && _cursor.isNull(_cursorIndexOfEscapedDescription) && _cursor.isNull(_cursorIndexOfEscapedTfsTip) && _cursor.isNull(_cursorIndexOfEscapedTfsDescription))) {
          _tmpContent = new DynamicDeliveryContent();
          final long _tmpId_1;
          _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpContent.setId(_tmpId_1);
          final String _tmpNativeIcon;
          _tmpNativeIcon = _cursor.getString(_cursorIndexOfNativeIcon);
          _tmpContent.setNativeIcon(_tmpNativeIcon);
          final String _tmpTip;
          _tmpTip = _cursor.getString(_cursorIndexOfTip);
          _tmpContent.setTip(_tmpTip);
          final String _tmpDescription_1;
          _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription);
          _tmpContent.setDescription(_tmpDescription_1);
          final String _tmpTfsTip;
          _tmpTfsTip = _cursor.getString(_cursorIndexOfTfsTip);
          _tmpContent.setTfsTip(_tmpTfsTip);
          final String _tmpTfsDescription;
          _tmpTfsDescription = _cursor.getString(_cursorIndexOfTfsDescription);
          _tmpContent.setTfsDescription(_tmpTfsDescription);
          final String _tmpEscapedTip;
          _tmpEscapedTip = _cursor.getString(_cursorIndexOfEscapedTip);
          _tmpContent.setEscapedTip(_tmpEscapedTip);
          final String _tmpEscapedDescription;
          _tmpEscapedDescription = _cursor.getString(_cursorIndexOfEscapedDescription);
          _tmpContent.setEscapedDescription(_tmpEscapedDescription);
          final String _tmpEscapedTfsTip;
          _tmpEscapedTfsTip = _cursor.getString(_cursorIndexOfEscapedTfsTip);
          _tmpContent.setEscapedTfsTip(_tmpEscapedTfsTip);
          final String _tmpEscapedTfsDescription;
          _tmpEscapedTfsDescription = _cursor.getString(_cursorIndexOfEscapedTfsDescription);
          _tmpContent.setEscapedTfsDescription(_tmpEscapedTfsDescription);
        } else {
          _tmpContent = null;
        }
        _item_1 = new DynamicDelivery(_tmpId,_tmpDescription,_tmpShortDescription,_tmpCost,_tmpEmailNotes,_tmpStatusDescription,_tmpPerTicket,_tmpPerTicketPrice,_tmpMinPrice,_tmpMaxPrice,_tmpCategory,_tmpDisplay,_tmpWebActive,_tmpSpecialDeliveryInstructions,_tmpUpgradableShipping,_tmpIntraCanadian,_tmpElectronic,_tmpInstantDelivery,_tmpEmailDelivery,_tmpShipping,_tmpHardStock,_tmpFlashSeats,_tmpElectronicTransfer,_tmpCarrierFedex,_tmpSpecialDelivery,_tmpMobileEticket,_tmpPrintAtHome,_tmpPrepaidCardUPS,_tmpDeliveryAtVenue,_tmpPickupNearVenue,_tmpWillCall,_tmpContent);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both given back here, since this method runs its query
      // exactly once.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flowable that runs the query and runs it again whenever Room marks dynamic_delivery
  // as changed, emitting the full matching list each time.
  @Override
  public Flowable<List<DynamicDelivery>> getAllByIdsFlowable(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM dynamic_delivery WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The query is built and bound once, at call time. Later changes to the ids list do not alter
    // what the Flowable queries.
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
    // The false argument means each run is not wrapped in a transaction. The table-name array is
    // what Room watches, so a query reading more tables would need them listed here to refresh.
    return RxRoom.createFlowable(__db, false, new String[]{"dynamic_delivery"}, new Callable<List<DynamicDelivery>>() {
      @Override
      public List<DynamicDelivery> call() throws Exception {
        // This runs on every emission. Each run opens its own cursor over the same already-bound
        // statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfNativeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nativeIcon");
          final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tip");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_description");
          final int _cursorIndexOfTfsTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tfsTip");
          final int _cursorIndexOfTfsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tfsDescription");
          final int _cursorIndexOfEscapedTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTip");
          final int _cursorIndexOfEscapedDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedDescription");
          final int _cursorIndexOfEscapedTfsTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTfsTip");
          final int _cursorIndexOfEscapedTfsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTfsDescription");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfEmailNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "emailNotes");
          final int _cursorIndexOfStatusDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDescription");
          final int _cursorIndexOfPerTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "perTicket");
          final int _cursorIndexOfPerTicketPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "perTicketPrice");
          final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice");
          final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPrice");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
          final int _cursorIndexOfWebActive = CursorUtil.getColumnIndexOrThrow(_cursor, "webActive");
          final int _cursorIndexOfSpecialDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "specialDeliveryInstructions");
          final int _cursorIndexOfUpgradableShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradableShipping");
          final int _cursorIndexOfIntraCanadian = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCanadian");
          final int _cursorIndexOfElectronic = CursorUtil.getColumnIndexOrThrow(_cursor, "electronic");
          final int _cursorIndexOfInstantDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "instantDownload");
          final int _cursorIndexOfEmailDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "emailDelivery");
          final int _cursorIndexOfShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping");
          final int _cursorIndexOfHardStock = CursorUtil.getColumnIndexOrThrow(_cursor, "hardStock");
          final int _cursorIndexOfFlashSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "flashSeats");
          final int _cursorIndexOfElectronicTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicTransfer");
          final int _cursorIndexOfCarrierFedex = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierFedex");
          final int _cursorIndexOfSpecialDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "specialDelivery");
          final int _cursorIndexOfMobileEticket = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEticket");
          final int _cursorIndexOfPrintAtHome = CursorUtil.getColumnIndexOrThrow(_cursor, "printAtHome");
          final int _cursorIndexOfPrepaidCardUPS = CursorUtil.getColumnIndexOrThrow(_cursor, "prepaidCardUPS");
          final int _cursorIndexOfDeliveryAtVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAtVenue");
          final int _cursorIndexOfPickupNearVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupNearVenue");
          final int _cursorIndexOfWillCall = CursorUtil.getColumnIndexOrThrow(_cursor, "willCall");
          // Each run builds a new list, so a list already emitted is not changed by later runs.
          final List<DynamicDelivery> _result = new ArrayList<DynamicDelivery>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DynamicDelivery _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId_1);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription_1)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription_1);
            }
            final String _tmpShortDescription;
            if (_cursor.isNull(_cursorIndexOfShortDescription)) {
              _tmpShortDescription = null;
            } else {
              _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            }
            final double _tmpCost;
            _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
            final String _tmpEmailNotes;
            if (_cursor.isNull(_cursorIndexOfEmailNotes)) {
              _tmpEmailNotes = null;
            } else {
              _tmpEmailNotes = _cursor.getString(_cursorIndexOfEmailNotes);
            }
            final String _tmpStatusDescription;
            if (_cursor.isNull(_cursorIndexOfStatusDescription)) {
              _tmpStatusDescription = null;
            } else {
              _tmpStatusDescription = _cursor.getString(_cursorIndexOfStatusDescription);
            }
            final boolean _tmpPerTicket;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPerTicket);
            _tmpPerTicket = _tmp != 0;
            final double _tmpPerTicketPrice;
            _tmpPerTicketPrice = _cursor.getDouble(_cursorIndexOfPerTicketPrice);
            final double _tmpMinPrice;
            _tmpMinPrice = _cursor.getDouble(_cursorIndexOfMinPrice);
            final double _tmpMaxPrice;
            _tmpMaxPrice = _cursor.getDouble(_cursorIndexOfMaxPrice);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpDisplay;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDisplay);
            _tmpDisplay = _tmp_1 != 0;
            final boolean _tmpWebActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWebActive);
            _tmpWebActive = _tmp_2 != 0;
            final boolean _tmpSpecialDeliveryInstructions;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSpecialDeliveryInstructions);
            _tmpSpecialDeliveryInstructions = _tmp_3 != 0;
            final boolean _tmpUpgradableShipping;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfUpgradableShipping);
            _tmpUpgradableShipping = _tmp_4 != 0;
            final boolean _tmpIntraCanadian;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIntraCanadian);
            _tmpIntraCanadian = _tmp_5 != 0;
            final boolean _tmpElectronic;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfElectronic);
            _tmpElectronic = _tmp_6 != 0;
            final boolean _tmpInstantDelivery;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfInstantDelivery);
            _tmpInstantDelivery = _tmp_7 != 0;
            final boolean _tmpEmailDelivery;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEmailDelivery);
            _tmpEmailDelivery = _tmp_8 != 0;
            final boolean _tmpShipping;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfShipping);
            _tmpShipping = _tmp_9 != 0;
            final boolean _tmpHardStock;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHardStock);
            _tmpHardStock = _tmp_10 != 0;
            final boolean _tmpFlashSeats;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfFlashSeats);
            _tmpFlashSeats = _tmp_11 != 0;
            final boolean _tmpElectronicTransfer;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfElectronicTransfer);
            _tmpElectronicTransfer = _tmp_12 != 0;
            final boolean _tmpCarrierFedex;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfCarrierFedex);
            _tmpCarrierFedex = _tmp_13 != 0;
            final boolean _tmpSpecialDelivery;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfSpecialDelivery);
            _tmpSpecialDelivery = _tmp_14 != 0;
            final boolean _tmpMobileEticket;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfMobileEticket);
            _tmpMobileEticket = _tmp_15 != 0;
            final boolean _tmpPrintAtHome;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfPrintAtHome);
            _tmpPrintAtHome = _tmp_16 != 0;
            final boolean _tmpPrepaidCardUPS;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfPrepaidCardUPS);
            _tmpPrepaidCardUPS = _tmp_17 != 0;
            final boolean _tmpDeliveryAtVenue;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfDeliveryAtVenue);
            _tmpDeliveryAtVenue = _tmp_18 != 0;
            final boolean _tmpPickupNearVenue;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfPickupNearVenue);
            _tmpPickupNearVenue = _tmp_19 != 0;
            final boolean _tmpWillCall;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfWillCall);
            _tmpWillCall = _tmp_20 != 0;
            final DynamicDeliveryContent _tmpContent;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNativeIcon) && _cursor.isNull(_cursorIndexOfTip) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTfsTip) && _cursor.isNull(_cursorIndexOfTfsDescription) && _cursor.isNull(_cursorIndexOfEscapedTip) && _cursor.isNull(_cursorIndexOfEscapedDescription) && _cursor.isNull(_cursorIndexOfEscapedTfsTip) && _cursor.isNull(_cursorIndexOfEscapedTfsDescription))) {
              _tmpContent = new DynamicDeliveryContent();
              final long _tmpId_1;
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpContent.setId(_tmpId_1);
              final String _tmpNativeIcon;
              _tmpNativeIcon = _cursor.getString(_cursorIndexOfNativeIcon);
              _tmpContent.setNativeIcon(_tmpNativeIcon);
              final String _tmpTip;
              _tmpTip = _cursor.getString(_cursorIndexOfTip);
              _tmpContent.setTip(_tmpTip);
              final String _tmpDescription_1;
              _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription);
              _tmpContent.setDescription(_tmpDescription_1);
              final String _tmpTfsTip;
              _tmpTfsTip = _cursor.getString(_cursorIndexOfTfsTip);
              _tmpContent.setTfsTip(_tmpTfsTip);
              final String _tmpTfsDescription;
              _tmpTfsDescription = _cursor.getString(_cursorIndexOfTfsDescription);
              _tmpContent.setTfsDescription(_tmpTfsDescription);
              final String _tmpEscapedTip;
              _tmpEscapedTip = _cursor.getString(_cursorIndexOfEscapedTip);
              _tmpContent.setEscapedTip(_tmpEscapedTip);
              final String _tmpEscapedDescription;
              _tmpEscapedDescription = _cursor.getString(_cursorIndexOfEscapedDescription);
              _tmpContent.setEscapedDescription(_tmpEscapedDescription);
              final String _tmpEscapedTfsTip;
              _tmpEscapedTfsTip = _cursor.getString(_cursorIndexOfEscapedTfsTip);
              _tmpContent.setEscapedTfsTip(_tmpEscapedTfsTip);
              final String _tmpEscapedTfsDescription;
              _tmpEscapedTfsDescription = _cursor.getString(_cursorIndexOfEscapedTfsDescription);
              _tmpContent.setEscapedTfsDescription(_tmpEscapedTfsDescription);
            } else {
              _tmpContent = null;
            }
            _item_1 = new DynamicDelivery(_tmpId,_tmpDescription,_tmpShortDescription,_tmpCost,_tmpEmailNotes,_tmpStatusDescription,_tmpPerTicket,_tmpPerTicketPrice,_tmpMinPrice,_tmpMaxPrice,_tmpCategory,_tmpDisplay,_tmpWebActive,_tmpSpecialDeliveryInstructions,_tmpUpgradableShipping,_tmpIntraCanadian,_tmpElectronic,_tmpInstantDelivery,_tmpEmailDelivery,_tmpShipping,_tmpHardStock,_tmpFlashSeats,_tmpElectronicTransfer,_tmpCarrierFedex,_tmpSpecialDelivery,_tmpMobileEticket,_tmpPrintAtHome,_tmpPrepaidCardUPS,_tmpDeliveryAtVenue,_tmpPickupNearVenue,_tmpWillCall,_tmpContent);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement has to survive for the next
          // re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released when the callable is garbage-collected, not after each run,
        // because every re-run reuses the same bound statement.
        _statement.release();
      }
    });
  }

  // Runs a query supplied by the caller and maps each row with the tolerant converter. The query
  // may select any subset of columns, and absent ones take default values.
  @Override
  public List<DynamicDelivery> query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // No binding happens here. The caller's query object carries its own SQL and arguments, and no
    // table is watched for changes.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<DynamicDelivery> _result = new ArrayList<DynamicDelivery>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DynamicDelivery _item;
        // The converter reads the cursor at its current position, so it must run after moveToNext
        // and before the next move.
        _item = __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesDynamicDelivery(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed. The caller owns the query object, and it is not released here.
      _cursor.close();
    }
  }

  // Returns the row with the given id, or null when no row has it.
  @Override
  public DynamicDelivery getById(final long id) {
    final String _sql = "SELECT `content_id`, `content_nativeIcon`, `content_tip`, `content_description`, `content_tfsTip`, `content_tfsDescription`, `content_escapedTip`, `content_escapedDescription`, `content_escapedTfsTip`, `content_escapedTfsDescription`, `dynamic_delivery`.`id` AS `id`, `dynamic_delivery`.`description` AS `description`, `dynamic_delivery`.`shortDescription` AS `shortDescription`, `dynamic_delivery`.`cost` AS `cost`, `dynamic_delivery`.`emailNotes` AS `emailNotes`, `dynamic_delivery`.`statusDescription` AS `statusDescription`, `dynamic_delivery`.`perTicket` AS `perTicket`, `dynamic_delivery`.`perTicketPrice` AS `perTicketPrice`, `dynamic_delivery`.`minPrice` AS `minPrice`, `dynamic_delivery`.`maxPrice` AS `maxPrice`, `dynamic_delivery`.`category` AS `category`, `dynamic_delivery`.`display` AS `display`, `dynamic_delivery`.`webActive` AS `webActive`, `dynamic_delivery`.`specialDeliveryInstructions` AS `specialDeliveryInstructions`, `dynamic_delivery`.`upgradableShipping` AS `upgradableShipping`, `dynamic_delivery`.`intraCanadian` AS `intraCanadian`, `dynamic_delivery`.`electronic` AS `electronic`, `dynamic_delivery`.`instantDownload` AS `instantDownload`, `dynamic_delivery`.`emailDelivery` AS `emailDelivery`, `dynamic_delivery`.`shipping` AS `shipping`, `dynamic_delivery`.`hardStock` AS `hardStock`, `dynamic_delivery`.`flashSeats` AS `flashSeats`, `dynamic_delivery`.`electronicTransfer` AS `electronicTransfer`, `dynamic_delivery`.`carrierFedex` AS `carrierFedex`, `dynamic_delivery`.`specialDelivery` AS `specialDelivery`, `dynamic_delivery`.`mobileEticket` AS `mobileEticket`, `dynamic_delivery`.`printAtHome` AS `printAtHome`, `dynamic_delivery`.`prepaidCardUPS` AS `prepaidCardUPS`, `dynamic_delivery`.`deliveryAtVenue` AS `deliveryAtVenue`, `dynamic_delivery`.`pickupNearVenue` AS `pickupNearVenue`, `dynamic_delivery`.`willCall` AS `willCall` FROM dynamic_delivery WHERE id = ?";
    // One bind argument fills the WHERE id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfNativeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nativeIcon");
      final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tip");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_description");
      final int _cursorIndexOfTfsTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tfsTip");
      final int _cursorIndexOfTfsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tfsDescription");
      final int _cursorIndexOfEscapedTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTip");
      final int _cursorIndexOfEscapedDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedDescription");
      final int _cursorIndexOfEscapedTfsTip = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTfsTip");
      final int _cursorIndexOfEscapedTfsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "content_escapedTfsDescription");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfEmailNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "emailNotes");
      final int _cursorIndexOfStatusDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDescription");
      final int _cursorIndexOfPerTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "perTicket");
      final int _cursorIndexOfPerTicketPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "perTicketPrice");
      final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minPrice");
      final int _cursorIndexOfMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPrice");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      final int _cursorIndexOfWebActive = CursorUtil.getColumnIndexOrThrow(_cursor, "webActive");
      final int _cursorIndexOfSpecialDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "specialDeliveryInstructions");
      final int _cursorIndexOfUpgradableShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradableShipping");
      final int _cursorIndexOfIntraCanadian = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCanadian");
      final int _cursorIndexOfElectronic = CursorUtil.getColumnIndexOrThrow(_cursor, "electronic");
      final int _cursorIndexOfInstantDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "instantDownload");
      final int _cursorIndexOfEmailDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "emailDelivery");
      final int _cursorIndexOfShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping");
      final int _cursorIndexOfHardStock = CursorUtil.getColumnIndexOrThrow(_cursor, "hardStock");
      final int _cursorIndexOfFlashSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "flashSeats");
      final int _cursorIndexOfElectronicTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "electronicTransfer");
      final int _cursorIndexOfCarrierFedex = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierFedex");
      final int _cursorIndexOfSpecialDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "specialDelivery");
      final int _cursorIndexOfMobileEticket = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEticket");
      final int _cursorIndexOfPrintAtHome = CursorUtil.getColumnIndexOrThrow(_cursor, "printAtHome");
      final int _cursorIndexOfPrepaidCardUPS = CursorUtil.getColumnIndexOrThrow(_cursor, "prepaidCardUPS");
      final int _cursorIndexOfDeliveryAtVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAtVenue");
      final int _cursorIndexOfPickupNearVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupNearVenue");
      final int _cursorIndexOfWillCall = CursorUtil.getColumnIndexOrThrow(_cursor, "willCall");
      final DynamicDelivery _result;
      // Only the first row is mapped, so any further rows with this id would be ignored. With no
      // row, the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId_1);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription_1)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription_1);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final double _tmpCost;
        _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        final String _tmpEmailNotes;
        if (_cursor.isNull(_cursorIndexOfEmailNotes)) {
          _tmpEmailNotes = null;
        } else {
          _tmpEmailNotes = _cursor.getString(_cursorIndexOfEmailNotes);
        }
        final String _tmpStatusDescription;
        if (_cursor.isNull(_cursorIndexOfStatusDescription)) {
          _tmpStatusDescription = null;
        } else {
          _tmpStatusDescription = _cursor.getString(_cursorIndexOfStatusDescription);
        }
        final boolean _tmpPerTicket;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPerTicket);
        _tmpPerTicket = _tmp != 0;
        final double _tmpPerTicketPrice;
        _tmpPerTicketPrice = _cursor.getDouble(_cursorIndexOfPerTicketPrice);
        final double _tmpMinPrice;
        _tmpMinPrice = _cursor.getDouble(_cursorIndexOfMinPrice);
        final double _tmpMaxPrice;
        _tmpMaxPrice = _cursor.getDouble(_cursorIndexOfMaxPrice);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final boolean _tmpDisplay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDisplay);
        _tmpDisplay = _tmp_1 != 0;
        final boolean _tmpWebActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWebActive);
        _tmpWebActive = _tmp_2 != 0;
        final boolean _tmpSpecialDeliveryInstructions;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSpecialDeliveryInstructions);
        _tmpSpecialDeliveryInstructions = _tmp_3 != 0;
        final boolean _tmpUpgradableShipping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfUpgradableShipping);
        _tmpUpgradableShipping = _tmp_4 != 0;
        final boolean _tmpIntraCanadian;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIntraCanadian);
        _tmpIntraCanadian = _tmp_5 != 0;
        final boolean _tmpElectronic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfElectronic);
        _tmpElectronic = _tmp_6 != 0;
        final boolean _tmpInstantDelivery;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInstantDelivery);
        _tmpInstantDelivery = _tmp_7 != 0;
        final boolean _tmpEmailDelivery;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfEmailDelivery);
        _tmpEmailDelivery = _tmp_8 != 0;
        final boolean _tmpShipping;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfShipping);
        _tmpShipping = _tmp_9 != 0;
        final boolean _tmpHardStock;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHardStock);
        _tmpHardStock = _tmp_10 != 0;
        final boolean _tmpFlashSeats;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfFlashSeats);
        _tmpFlashSeats = _tmp_11 != 0;
        final boolean _tmpElectronicTransfer;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfElectronicTransfer);
        _tmpElectronicTransfer = _tmp_12 != 0;
        final boolean _tmpCarrierFedex;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfCarrierFedex);
        _tmpCarrierFedex = _tmp_13 != 0;
        final boolean _tmpSpecialDelivery;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfSpecialDelivery);
        _tmpSpecialDelivery = _tmp_14 != 0;
        final boolean _tmpMobileEticket;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfMobileEticket);
        _tmpMobileEticket = _tmp_15 != 0;
        final boolean _tmpPrintAtHome;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfPrintAtHome);
        _tmpPrintAtHome = _tmp_16 != 0;
        final boolean _tmpPrepaidCardUPS;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfPrepaidCardUPS);
        _tmpPrepaidCardUPS = _tmp_17 != 0;
        final boolean _tmpDeliveryAtVenue;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfDeliveryAtVenue);
        _tmpDeliveryAtVenue = _tmp_18 != 0;
        final boolean _tmpPickupNearVenue;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfPickupNearVenue);
        _tmpPickupNearVenue = _tmp_19 != 0;
        final boolean _tmpWillCall;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfWillCall);
        _tmpWillCall = _tmp_20 != 0;
        final DynamicDeliveryContent _tmpContent;
        // The same rule as the list readers applies: content is built unless all ten content_
        // columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNativeIcon) && _cursor.isNull(_cursorIndexOfTip) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTfsTip) && _cursor.isNull(_cursorIndexOfTfsDescription) && _cursor.isNull(_cursorIndexOfEscapedTip) && _cursor.isNull(_cursorIndexOfEscapedDescription) && _cursor.isNull(_cursorIndexOfEscapedTfsTip) && _cursor.isNull(_cursorIndexOfEscapedTfsDescription))) {
          _tmpContent = new DynamicDeliveryContent();
          final long _tmpId_1;
          _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpContent.setId(_tmpId_1);
          final String _tmpNativeIcon;
          _tmpNativeIcon = _cursor.getString(_cursorIndexOfNativeIcon);
          _tmpContent.setNativeIcon(_tmpNativeIcon);
          final String _tmpTip;
          _tmpTip = _cursor.getString(_cursorIndexOfTip);
          _tmpContent.setTip(_tmpTip);
          final String _tmpDescription_1;
          _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription);
          _tmpContent.setDescription(_tmpDescription_1);
          final String _tmpTfsTip;
          _tmpTfsTip = _cursor.getString(_cursorIndexOfTfsTip);
          _tmpContent.setTfsTip(_tmpTfsTip);
          final String _tmpTfsDescription;
          _tmpTfsDescription = _cursor.getString(_cursorIndexOfTfsDescription);
          _tmpContent.setTfsDescription(_tmpTfsDescription);
          final String _tmpEscapedTip;
          _tmpEscapedTip = _cursor.getString(_cursorIndexOfEscapedTip);
          _tmpContent.setEscapedTip(_tmpEscapedTip);
          final String _tmpEscapedDescription;
          _tmpEscapedDescription = _cursor.getString(_cursorIndexOfEscapedDescription);
          _tmpContent.setEscapedDescription(_tmpEscapedDescription);
          final String _tmpEscapedTfsTip;
          _tmpEscapedTfsTip = _cursor.getString(_cursorIndexOfEscapedTfsTip);
          _tmpContent.setEscapedTfsTip(_tmpEscapedTfsTip);
          final String _tmpEscapedTfsDescription;
          _tmpEscapedTfsDescription = _cursor.getString(_cursorIndexOfEscapedTfsDescription);
          _tmpContent.setEscapedTfsDescription(_tmpEscapedTfsDescription);
        } else {
          _tmpContent = null;
        }
        _result = new DynamicDelivery(_tmpId,_tmpDescription,_tmpShortDescription,_tmpCost,_tmpEmailNotes,_tmpStatusDescription,_tmpPerTicket,_tmpPerTicketPrice,_tmpMinPrice,_tmpMaxPrice,_tmpCategory,_tmpDisplay,_tmpWebActive,_tmpSpecialDeliveryInstructions,_tmpUpgradableShipping,_tmpIntraCanadian,_tmpElectronic,_tmpInstantDelivery,_tmpEmailDelivery,_tmpShipping,_tmpHardStock,_tmpFlashSeats,_tmpElectronicTransfer,_tmpCarrierFedex,_tmpSpecialDelivery,_tmpMobileEticket,_tmpPrintAtHome,_tmpPrepaidCardUPS,_tmpDeliveryAtVenue,_tmpPickupNearVenue,_tmpWillCall,_tmpContent);
      } else {
        // A missing row is reported as null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Varargs insert with the same replace behaviour as the list overload. It returns one row id per
  // argument, in argument order.
  @Override
  public Long[] insert(final DynamicDelivery... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are bound and inserted through the one shared statement inside this
      // transaction, so a failure part way rolls back the earlier inserts of this call too.
      Long[] _result = __insertionAdapterOfDynamicDelivery.insertAndReturnIdsArrayBox(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
