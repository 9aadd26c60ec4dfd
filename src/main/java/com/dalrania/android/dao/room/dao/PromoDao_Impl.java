/*
 * Maps Promo objects to and from rows of the SQLite table `promo` through Room, offering blocking
 * reads, an RxJava Flowable read, an RxJava Maybe read, and inserts, updates and deletes. The
 * constructor builds one insert adapter, one delete adapter, one update adapter and three shared
 * delete statements, all tied to the single RoomDatabase held in __db. Write methods run these
 * inside a database transaction and return row counts or row ids. Every read builds a Promo the
 * same way: scalar columns pass straight through, integer flags become booleans, two columns go
 * through the list and amount-type converters, and the seven modal_content_* columns fold into a
 * nested PromoContent or null. The two reactive reads bind their arguments at call time but run
 * the query only when subscribed.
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

import com.dalrania.android.dao.room.converters.CommaSeparatedListTypeConverter;
import com.dalrania.android.dao.room.converters.PromoAmountTypeConverter;
import com.dalrania.android.dao.room.entities.Promo;
import com.dalrania.android.dao.room.entities.PromoContent;
import com.dalrania.model.entities.PromoAmountType;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the PromoDao contract over one RoomDatabase. Every member below reaches the database
 * only through __db, so all of them share its connection, its transaction state and its
 * table-invalidation tracking.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PromoDao_Impl extends PromoDao {
  // The database every adapter, shared statement and query runs against. Its beginTransaction,
  // setTransactionSuccessful and endTransaction calls are what make each write method
  // all-or-nothing.
  private final RoomDatabase __db;

  // Writes a whole row with INSERT OR REPLACE. Inserting a Promo whose id matches an existing row
  // therefore replaces that row instead of failing on the key.
  private final EntityInsertionAdapter<Promo> __insertionAdapterOfPromo;

  // Deletes by primary key only. Every field of the Promo except its id is ignored when matching.
  private final EntityDeletionOrUpdateAdapter<Promo> __deletionAdapterOfPromo;

  // Rewrites every column of the row whose id matches. UPDATE OR REPLACE means a unique-constraint
  // clash removes the clashing row instead of aborting the update.
  private final EntityDeletionOrUpdateAdapter<Promo> __updateAdapterOfPromo;

  // Compiled once and reused across calls through acquire and release. It serves delete(String),
  // which removes rows by utmPromoCode.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reused statement behind deleteById.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reused statement behind deleteAll. It has no parameters, so nothing is bound before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Turns the validEventIds list into one text column and back. Each DAO instance keeps its own
  // converter, and every read and write path below uses it.
  private final CommaSeparatedListTypeConverter __commaSeparatedListTypeConverter = new CommaSeparatedListTypeConverter();

  // Turns a PromoAmountType into the text stored in `amountType` and back again when rows are
  // read.
  private final PromoAmountTypeConverter __promoAmountTypeConverter = new PromoAmountTypeConverter();

  // Only creates the adapters and shared statements. Each supplies its SQL through createQuery,
  // and nothing in this constructor runs SQL.
  public PromoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromo = new EntityInsertionAdapter<Promo>(__db) {
      @Override
      public String createQuery() {
        // The nullif(?, 0) wrapper stores an id of 0 as NULL. A new Promo with id 0 therefore
        // writes NULL into `id`. A Promo with id 42 writes 42 and, through OR REPLACE, overwrites
        // any existing row with key 42. The column list fixes the positions used by bind below: id
        // is 1, the scalar fields are 2 to 17, and the embedded modal content is 18 to 24.
        return "INSERT OR REPLACE INTO `promo` (`id`,`utmPromoCode`,`bannerImageUrl`,`isValid`,`amount`,`maxDiscount`,`minTotal`,`minQuantity`,`repeatCustomer`,`isPercentage`,`contentUrl`,`validEventIds`,`isNativeAppOnly`,`isNewUserOnly`,`isReferral`,`hideDiscount`,`amountType`,`modal_content_type`,`modal_content_headline`,`modal_content_subHeadline`,`modal_content_details`,`modal_content_ctaButton`,`modal_content_legalText`,`modal_content_backgroundImage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Promo value) {
        // Positions must follow the column order in the INSERT text exactly. Moving one bind
        // shifts every later value into the wrong column without any error being raised.
        stmt.bindLong(1, value.getId());
        // Nullable text fields bind SQL NULL instead of passing null to bindString.
        if (value.getUtmPromoCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUtmPromoCode());
        }
        if (value.getBannerImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBannerImageUrl());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The read paths treat any nonzero integer as true, so a
        // stored 2 reads back as true.
        _tmp = value.isValid() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // These three values are bound through bindDouble. Every read path fetches them back with
        // getFloat.
        stmt.bindDouble(5, value.getAmount());
        stmt.bindDouble(6, value.getMaxDiscount());
        stmt.bindDouble(7, value.getMinTotal());
        // minQuantity is bound as an integer at position 8.
        stmt.bindLong(8, value.getMinQuantity());
        final int _tmp_1;
        _tmp_1 = value.getRepeatCustomer() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPercentage() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getContentUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentUrl());
        }
        // The converter's output decides the stored text. When it returns null, the column gets
        // SQL NULL at position 12.
        final String _tmp_3 = __commaSeparatedListTypeConverter.intListToString(value.getValidEventIds());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isNativeAppOnly() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isNewUserOnly() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isReferral() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHideDiscount() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        // Same pattern for the amount type: the converter's string goes in, and a null result
        // becomes SQL NULL at position 17.
        final String _tmp_8 = __promoAmountTypeConverter.toAmountTypeString(value.getAmountType());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        // The embedded PromoContent is flattened into the seven modal_content_* columns, one
        // nullable text column per field, at positions 18 to 24.
        final PromoContent _tmpModalContent = value.getModalContent();
        if (_tmpModalContent != null) {
          if (_tmpModalContent.getType() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpModalContent.getType());
          }
          if (_tmpModalContent.getHeadline() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpModalContent.getHeadline());
          }
          if (_tmpModalContent.getSubHeadline() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpModalContent.getSubHeadline());
          }
          if (_tmpModalContent.getDetails() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpModalContent.getDetails());
          }
          if (_tmpModalContent.getCtaButton() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpModalContent.getCtaButton());
          }
          if (_tmpModalContent.getLegalText() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpModalContent.getLegalText());
          }
          if (_tmpModalContent.getBackgroundImage() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpModalContent.getBackgroundImage());
          }
        } else {
          // A missing PromoContent writes NULL into all seven columns. Reads rebuild PromoContent
          // only when at least one of those columns is non-NULL. So a PromoContent whose seven
          // fields are all null is stored the same way as no PromoContent, and it comes back as
          // null.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    this.__deletionAdapterOfPromo = new EntityDeletionOrUpdateAdapter<Promo>(__db) {
      @Override
      public String createQuery() {
        // The row is found by id alone. Deleting a Promo whose id is not in the table changes
        // nothing and counts zero.
        return "DELETE FROM `promo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Promo value) {
        // The only binding this statement needs is the id from the entity.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPromo = new EntityDeletionOrUpdateAdapter<Promo>(__db) {
      @Override
      public String createQuery() {
        // Twenty-four SET placeholders followed by one WHERE placeholder, 25 in total. The SET
        // part uses the same column order as the insert, so the bind body mirrors the insert's
        // bind and then adds position 25.
        return "UPDATE OR REPLACE `promo` SET `id` = ?,`utmPromoCode` = ?,`bannerImageUrl` = ?,`isValid` = ?,`amount` = ?,`maxDiscount` = ?,`minTotal` = ?,`minQuantity` = ?,`repeatCustomer` = ?,`isPercentage` = ?,`contentUrl` = ?,`validEventIds` = ?,`isNativeAppOnly` = ?,`isNewUserOnly` = ?,`isReferral` = ?,`hideDiscount` = ?,`amountType` = ?,`modal_content_type` = ?,`modal_content_headline` = ?,`modal_content_subHeadline` = ?,`modal_content_details` = ?,`modal_content_ctaButton` = ?,`modal_content_legalText` = ?,`modal_content_backgroundImage` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Promo value) {
        // Positions 1 to 24 repeat the insert binding exactly, field for field. Keep the two in
        // step when a column is added.
        stmt.bindLong(1, value.getId());
        if (value.getUtmPromoCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUtmPromoCode());
        }
        if (value.getBannerImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBannerImageUrl());
        }
        final int _tmp;
        _tmp = value.isValid() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindDouble(5, value.getAmount());
        stmt.bindDouble(6, value.getMaxDiscount());
        stmt.bindDouble(7, value.getMinTotal());
        stmt.bindLong(8, value.getMinQuantity());
        final int _tmp_1;
        _tmp_1 = value.getRepeatCustomer() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPercentage() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getContentUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentUrl());
        }
        final String _tmp_3 = __commaSeparatedListTypeConverter.intListToString(value.getValidEventIds());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isNativeAppOnly() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isNewUserOnly() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isReferral() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHideDiscount() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final String _tmp_8 = __promoAmountTypeConverter.toAmountTypeString(value.getAmountType());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        // The embedded content is handled as in the insert: seven NULLs when it is missing,
        // otherwise one nullable string per field.
        final PromoContent _tmpModalContent = value.getModalContent();
        if (_tmpModalContent != null) {
          if (_tmpModalContent.getType() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpModalContent.getType());
          }
          if (_tmpModalContent.getHeadline() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpModalContent.getHeadline());
          }
          if (_tmpModalContent.getSubHeadline() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpModalContent.getSubHeadline());
          }
          if (_tmpModalContent.getDetails() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpModalContent.getDetails());
          }
          if (_tmpModalContent.getCtaButton() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpModalContent.getCtaButton());
          }
          if (_tmpModalContent.getLegalText() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpModalContent.getLegalText());
          }
          if (_tmpModalContent.getBackgroundImage() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpModalContent.getBackgroundImage());
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // The WHERE id is bound from the same getId as the SET id. The key of a row therefore
        // never changes through this adapter. A Promo with id 5 runs SET id = 5 … WHERE id = 5,
        // and one whose id has no row updates nothing rather than inserting.
        stmt.bindLong(25, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row carrying the given promo code, not just the first. The number removed
        // is what delete(String) returns.
        final String _query = "DELETE FROM promo WHERE utmPromoCode = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes by primary key. It returns 0 when no row has the id.
        final String _query = "DELETE FROM promo WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the table. The count returned is the number of rows that existed.
        final String _query = "DELETE FROM promo";
        return _query;
      }
    };
  }

  // A lenient row mapper used only by query(SupportSQLiteQuery), where the caller's SQL may select
  // any subset of columns. It looks columns up with getColumnIndex, which returns -1 for a missing
  // column, and substitutes a default for each column that is absent instead of throwing.
  private Promo __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesPromo(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfUtmPromoCode = cursor.getColumnIndex("utmPromoCode");
    final int _cursorIndexOfBannerImageUrl = cursor.getColumnIndex("bannerImageUrl");
    final int _cursorIndexOfIsValid = cursor.getColumnIndex("isValid");
    final int _cursorIndexOfAmount = cursor.getColumnIndex("amount");
    final int _cursorIndexOfMaxDiscount = cursor.getColumnIndex("maxDiscount");
    final int _cursorIndexOfMinTotal = cursor.getColumnIndex("minTotal");
    final int _cursorIndexOfMinQuantity = cursor.getColumnIndex("minQuantity");
    final int _cursorIndexOfRepeatCustomer = cursor.getColumnIndex("repeatCustomer");
    final int _cursorIndexOfIsPercentage = cursor.getColumnIndex("isPercentage");
    final int _cursorIndexOfContentUrl = cursor.getColumnIndex("contentUrl");
    final int _cursorIndexOfValidEventIds = cursor.getColumnIndex("validEventIds");
    final int _cursorIndexOfIsNativeAppOnly = cursor.getColumnIndex("isNativeAppOnly");
    final int _cursorIndexOfIsNewUserOnly = cursor.getColumnIndex("isNewUserOnly");
    final int _cursorIndexOfIsReferral = cursor.getColumnIndex("isReferral");
    final int _cursorIndexOfHideDiscount = cursor.getColumnIndex("hideDiscount");
    final int _cursorIndexOfAmountType = cursor.getColumnIndex("amountType");
    final int _cursorIndexOfmodalContentType = cursor.getColumnIndex("modal_content_type");
    final int _cursorIndexOfmodalContentHeadline = cursor.getColumnIndex("modal_content_headline");
    final int _cursorIndexOfmodalContentSubHeadline = cursor.getColumnIndex("modal_content_subHeadline");
    final int _cursorIndexOfmodalContentDetails = cursor.getColumnIndex("modal_content_details");
    final int _cursorIndexOfmodalContentCtaButton = cursor.getColumnIndex("modal_content_ctaButton");
    final int _cursorIndexOfmodalContentLegalText = cursor.getColumnIndex("modal_content_legalText");
    final int _cursorIndexOfmodalContentBackgroundImage = cursor.getColumnIndex("modal_content_backgroundImage");
    // Absent text columns become null, absent flags become false and absent numbers become 0. A
    // raw query selecting only id and utmPromoCode yields a Promo with amount 0f, minQuantity 0
    // and every flag false.
    final String _tmpUtmPromoCode;
    if (_cursorIndexOfUtmPromoCode == -1) {
      _tmpUtmPromoCode = null;
    } else {
      _tmpUtmPromoCode = cursor.getString(_cursorIndexOfUtmPromoCode);
    }
    final String _tmpBannerImageUrl;
    if (_cursorIndexOfBannerImageUrl == -1) {
      _tmpBannerImageUrl = null;
    } else {
      _tmpBannerImageUrl = cursor.getString(_cursorIndexOfBannerImageUrl);
    }
    final boolean _tmpIsValid;
    if (_cursorIndexOfIsValid == -1) {
      _tmpIsValid = false;
    } else {
      final int _tmp;
      // Present flag columns are read as integers and compared with zero, so NULL (read as 0) also
      // gives false.
      _tmp = cursor.getInt(_cursorIndexOfIsValid);
      _tmpIsValid = _tmp != 0;
    }
    final float _tmpAmount;
    if (_cursorIndexOfAmount == -1) {
      _tmpAmount = 0f;
    } else {
      _tmpAmount = cursor.getFloat(_cursorIndexOfAmount);
    }
    final float _tmpMaxDiscount;
    if (_cursorIndexOfMaxDiscount == -1) {
      _tmpMaxDiscount = 0f;
    } else {
      _tmpMaxDiscount = cursor.getFloat(_cursorIndexOfMaxDiscount);
    }
    final float _tmpMinTotal;
    if (_cursorIndexOfMinTotal == -1) {
      _tmpMinTotal = 0f;
    } else {
      _tmpMinTotal = cursor.getFloat(_cursorIndexOfMinTotal);
    }
    final int _tmpMinQuantity;
    if (_cursorIndexOfMinQuantity == -1) {
      _tmpMinQuantity = 0;
    } else {
      _tmpMinQuantity = cursor.getInt(_cursorIndexOfMinQuantity);
    }
    final boolean _tmpRepeatCustomer;
    if (_cursorIndexOfRepeatCustomer == -1) {
      _tmpRepeatCustomer = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfRepeatCustomer);
      _tmpRepeatCustomer = _tmp_1 != 0;
    }
    final boolean _tmpIsPercentage;
    if (_cursorIndexOfIsPercentage == -1) {
      _tmpIsPercentage = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsPercentage);
      _tmpIsPercentage = _tmp_2 != 0;
    }
    final String _tmpContentUrl;
    if (_cursorIndexOfContentUrl == -1) {
      _tmpContentUrl = null;
    } else {
      _tmpContentUrl = cursor.getString(_cursorIndexOfContentUrl);
    }
    final List<Long> _tmpValidEventIds;
    // An absent validEventIds column gives a null list without calling the converter. A present
    // column passes its text, SQL NULL included, to stringToIntList.
    if (_cursorIndexOfValidEventIds == -1) {
      _tmpValidEventIds = null;
    } else {
      final String _tmp_4;
      _tmp_4 = cursor.getString(_cursorIndexOfValidEventIds);
      _tmpValidEventIds = __commaSeparatedListTypeConverter.stringToIntList(_tmp_4);
    }
    final boolean _tmpIsNativeAppOnly;
    if (_cursorIndexOfIsNativeAppOnly == -1) {
      _tmpIsNativeAppOnly = false;
    } else {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfIsNativeAppOnly);
      _tmpIsNativeAppOnly = _tmp_6 != 0;
    }
    final boolean _tmpIsNewUserOnly;
    if (_cursorIndexOfIsNewUserOnly == -1) {
      _tmpIsNewUserOnly = false;
    } else {
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfIsNewUserOnly);
      _tmpIsNewUserOnly = _tmp_7 != 0;
    }
    final boolean _tmpIsReferral;
    if (_cursorIndexOfIsReferral == -1) {
      _tmpIsReferral = false;
    } else {
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfIsReferral);
      _tmpIsReferral = _tmp_8 != 0;
    }
    final boolean _tmpHideDiscount;
    if (_cursorIndexOfHideDiscount == -1) {
      _tmpHideDiscount = false;
    } else {
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfHideDiscount);
      _tmpHideDiscount = _tmp_9 != 0;
    }
    final PromoAmountType _tmpAmountType;
    if (_cursorIndexOfAmountType == -1) {
      // Absent amount type gives null. A present column goes through toPromoAmountType.
      _tmpAmountType = null;
    } else {
      final String _tmp_10;
      _tmp_10 = cursor.getString(_cursorIndexOfAmountType);
      _tmpAmountType = __promoAmountTypeConverter.toPromoAmountType(_tmp_10);
    }
    final PromoContent _tmpModalContent;
    // PromoContent is built when at least one of the seven columns is both selected and non-NULL.
    // If only modal_content_headline holds text, the result is a PromoContent with that headline
    // and six null fields. If all are absent or NULL, modal content is null.
    if (((_cursorIndexOfmodalContentType != -1 && !cursor.isNull(_cursorIndexOfmodalContentType)) || (_cursorIndexOfmodalContentHeadline != -1 && !cursor.isNull(_cursorIndexOfmodalContentHeadline)) || (_cursorIndexOfmodalContentSubHeadline != -1 && !cursor.isNull(_cursorIndexOfmodalContentSubHeadline)) || (_cursorIndexOfmodalContentDetails != -1 && !cursor.isNull(_cursorIndexOfmodalContentDetails)) || (_cursorIndexOfmodalContentCtaButton != -1 && !cursor.isNull(_cursorIndexOfmodalContentCtaButton)) || (_cursorIndexOfmodalContentLegalText != -1 && !cursor.isNull(_cursorIndexOfmodalContentLegalText)) || (_cursorIndexOfmodalContentBackgroundImage != -1 && !cursor.isNull(_cursorIndexOfmodalContentBackgroundImage)))) {
      final String _tmpType;
      // Inside the branch, each field still checks its own column, because the condition above
      // only proves that one of the seven is present.
      if (_cursorIndexOfmodalContentType == -1) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getString(_cursorIndexOfmodalContentType);
      }
      final String _tmpHeadline;
      if (_cursorIndexOfmodalContentHeadline == -1) {
        _tmpHeadline = null;
      } else {
        _tmpHeadline = cursor.getString(_cursorIndexOfmodalContentHeadline);
      }
      final String _tmpSubHeadline;
      if (_cursorIndexOfmodalContentSubHeadline == -1) {
        _tmpSubHeadline = null;
      } else {
        _tmpSubHeadline = cursor.getString(_cursorIndexOfmodalContentSubHeadline);
      }
      final String _tmpDetails;
      if (_cursorIndexOfmodalContentDetails == -1) {
        _tmpDetails = null;
      } else {
        _tmpDetails = cursor.getString(_cursorIndexOfmodalContentDetails);
      }
      final String _tmpCtaButton;
      if (_cursorIndexOfmodalContentCtaButton == -1) {
        _tmpCtaButton = null;
      } else {
        _tmpCtaButton = cursor.getString(_cursorIndexOfmodalContentCtaButton);
      }
      final String _tmpLegalText;
      if (_cursorIndexOfmodalContentLegalText == -1) {
        _tmpLegalText = null;
      } else {
        _tmpLegalText = cursor.getString(_cursorIndexOfmodalContentLegalText);
      }
      final String _tmpBackgroundImage;
      if (_cursorIndexOfmodalContentBackgroundImage == -1) {
        _tmpBackgroundImage = null;
      } else {
        _tmpBackgroundImage = cursor.getString(_cursorIndexOfmodalContentBackgroundImage);
      }
      _tmpModalContent = new PromoContent(_tmpType,_tmpHeadline,_tmpSubHeadline,_tmpDetails,_tmpCtaButton,_tmpLegalText,_tmpBackgroundImage);
    }  else  {
      _tmpModalContent = null;
    }
    // The Promo constructor takes values in a different order from the table: modal content comes
    // right after validEventIds and before isNativeAppOnly. Argument order must match the
    // constructor, not the column list.
    final Promo _promo = new Promo(_tmpUtmPromoCode,_tmpBannerImageUrl,_tmpIsValid,_tmpAmount,_tmpMaxDiscount,_tmpMinTotal,_tmpMinQuantity,_tmpRepeatCustomer,_tmpIsPercentage,_tmpContentUrl,_tmpValidEventIds,_tmpModalContent,_tmpIsNativeAppOnly,_tmpIsNewUserOnly,_tmpIsReferral,_tmpHideDiscount,_tmpAmountType);
    // The id is applied after construction through setId. It is skipped when the query did not
    // select `id`, leaving whatever value the constructor set.
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _promo.setId(_tmpId);
    }
    return _promo;
  }

  @Override
  public int deleteAll() {
    // Room's guard that throws when this blocking call is made from inside a coroutine-suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It must be handed back through release, which the
    // finally block always does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // Marking success before endTransaction is what commits the delete. If executeUpdateDelete
      // throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended before the statement is released, and both happen in finally so
      // they run on success and on failure.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public List<Promo> getAll() {
    // Columns are named explicitly and aliased back to their plain names, so the index lookups
    // below find them by name. The position of a column in this SELECT does not matter.
    final String _sql = "SELECT `modal_content_type`, `modal_content_headline`, `modal_content_subHeadline`, `modal_content_details`, `modal_content_ctaButton`, `modal_content_legalText`, `modal_content_backgroundImage`, `promo`.`id` AS `id`, `promo`.`utmPromoCode` AS `utmPromoCode`, `promo`.`bannerImageUrl` AS `bannerImageUrl`, `promo`.`isValid` AS `isValid`, `promo`.`amount` AS `amount`, `promo`.`maxDiscount` AS `maxDiscount`, `promo`.`minTotal` AS `minTotal`, `promo`.`minQuantity` AS `minQuantity`, `promo`.`repeatCustomer` AS `repeatCustomer`, `promo`.`isPercentage` AS `isPercentage`, `promo`.`contentUrl` AS `contentUrl`, `promo`.`validEventIds` AS `validEventIds`, `promo`.`isNativeAppOnly` AS `isNativeAppOnly`, `promo`.`isNewUserOnly` AS `isNewUserOnly`, `promo`.`isReferral` AS `isReferral`, `promo`.`hideDiscount` AS `hideDiscount`, `promo`.`amountType` AS `amountType` FROM promo";
    // A pooled query object with zero bind arguments. It goes back to the pool through release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil for an ordinary cursor with no cancellation signal. The
    // cursor is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow is strict, unlike the lenient mapper. Every column here is named in
      // the SELECT, so a missing one means the SQL and this mapping disagree, and the call throws
      // instead of substituting a default.
      final int _cursorIndexOfModalContenttype = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_type");
      final int _cursorIndexOfModalContentheadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_headline");
      final int _cursorIndexOfModalContentsubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_subHeadline");
      final int _cursorIndexOfModalContentdetails = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_details");
      final int _cursorIndexOfModalContentctaButton = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_ctaButton");
      final int _cursorIndexOfModalContentlegalText = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_legalText");
      final int _cursorIndexOfModalContentbackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_backgroundImage");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUtmPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "utmPromoCode");
      final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImageUrl");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
      final int _cursorIndexOfMinTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "minTotal");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
      final int _cursorIndexOfRepeatCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCustomer");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPercentage");
      final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
      final int _cursorIndexOfValidEventIds = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventIds");
      final int _cursorIndexOfIsNativeAppOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNativeAppOnly");
      final int _cursorIndexOfIsNewUserOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewUserOnly");
      final int _cursorIndexOfIsReferral = CursorUtil.getColumnIndexOrThrow(_cursor, "isReferral");
      final int _cursorIndexOfHideDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDiscount");
      final int _cursorIndexOfAmountType = CursorUtil.getColumnIndexOrThrow(_cursor, "amountType");
      // The list is presized to the row count so adding rows does not grow it repeatedly.
      final List<Promo> _result = new ArrayList<Promo>(_cursor.getCount());
      // Each iteration turns the current row into one Promo. Flags are decoded with != 0 and the
      // list and amount type pass through the converters.
      while (_cursor.moveToNext()) {
        final Promo _item;
        final String _tmpUtmPromoCode;
        _tmpUtmPromoCode = _cursor.getString(_cursorIndexOfUtmPromoCode);
        final String _tmpBannerImageUrl;
        _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
        final boolean _tmpIsValid;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp != 0;
        final float _tmpAmount;
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        final float _tmpMaxDiscount;
        _tmpMaxDiscount = _cursor.getFloat(_cursorIndexOfMaxDiscount);
        final float _tmpMinTotal;
        _tmpMinTotal = _cursor.getFloat(_cursorIndexOfMinTotal);
        final int _tmpMinQuantity;
        _tmpMinQuantity = _cursor.getInt(_cursorIndexOfMinQuantity);
        final boolean _tmpRepeatCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepeatCustomer);
        _tmpRepeatCustomer = _tmp_1 != 0;
        final boolean _tmpIsPercentage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _tmpIsPercentage = _tmp_2 != 0;
        final String _tmpContentUrl;
        _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
        final List<Long> _tmpValidEventIds;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfValidEventIds);
        _tmpValidEventIds = __commaSeparatedListTypeConverter.stringToIntList(_tmp_4);
        final boolean _tmpIsNativeAppOnly;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNativeAppOnly);
        _tmpIsNativeAppOnly = _tmp_6 != 0;
        final boolean _tmpIsNewUserOnly;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsNewUserOnly);
        _tmpIsNewUserOnly = _tmp_7 != 0;
        final boolean _tmpIsReferral;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsReferral);
        _tmpIsReferral = _tmp_8 != 0;
        final boolean _tmpHideDiscount;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfHideDiscount);
        _tmpHideDiscount = _tmp_9 != 0;
        final PromoAmountType _tmpAmountType;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfAmountType);
        _tmpAmountType = __promoAmountTypeConverter.toPromoAmountType(_tmp_10);
        final PromoContent _tmpModalContent;
        // PromoContent is non-null exactly when at least one of the seven modal columns is
        // non-NULL. A row written with null modal content reads back as null here.
        if (!(_cursor.isNull(_cursorIndexOfModalContenttype) && _cursor.isNull(_cursorIndexOfModalContentheadline) && _cursor.isNull(_cursorIndexOfModalContentsubHeadline) && _cursor.isNull(_cursorIndexOfModalContentdetails) && _cursor.isNull(_cursorIndexOfModalContentctaButton) && _cursor.isNull(_cursorIndexOfModalContentlegalText) && _cursor.isNull(_cursorIndexOfModalContentbackgroundImage))) {
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfModalContenttype);
          final String _tmpHeadline;
          _tmpHeadline = _cursor.getString(_cursorIndexOfModalContentheadline);
          final String _tmpSubHeadline;
          _tmpSubHeadline = _cursor.getString(_cursorIndexOfModalContentsubHeadline);
          final String _tmpDetails;
          _tmpDetails = _cursor.getString(_cursorIndexOfModalContentdetails);
          final String _tmpCtaButton;
          _tmpCtaButton = _cursor.getString(_cursorIndexOfModalContentctaButton);
          final String _tmpLegalText;
          _tmpLegalText = _cursor.getString(_cursorIndexOfModalContentlegalText);
          final String _tmpBackgroundImage;
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfModalContentbackgroundImage);
          _tmpModalContent = new PromoContent(_tmpType,_tmpHeadline,_tmpSubHeadline,_tmpDetails,_tmpCtaButton,_tmpLegalText,_tmpBackgroundImage);
        }  else  {
          _tmpModalContent = null;
        }
        // Constructor argument order puts modal content after validEventIds and before the four
        // trailing flags. The id is set afterwards, since the constructor takes no id.
        _item = new Promo(_tmpUtmPromoCode,_tmpBannerImageUrl,_tmpIsValid,_tmpAmount,_tmpMaxDiscount,_tmpMinTotal,_tmpMinQuantity,_tmpRepeatCustomer,_tmpIsPercentage,_tmpContentUrl,_tmpValidEventIds,_tmpModalContent,_tmpIsNativeAppOnly,_tmpIsNewUserOnly,_tmpIsReferral,_tmpHideDiscount,_tmpAmountType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is returned to the pool. Both happen even
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Promo> getAllByIds(final List<Long> id) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    // SELECT * is used, yet the mapping below still finds columns by name, so the table's physical
    // column order does not matter.
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM promo WHERE id in (");
    // The placeholder count comes from the list size, so a null list throws NullPointerException
    // here, before any query runs.
    final int _inputSize = id.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per list element. The pooled query object is sized to exactly that many.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : id) {
      // A null element is bound as SQL NULL. Since `id IN (NULL)` is never true, it matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The blocking query runs right here on the calling thread, after all ids are bound.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModalContenttype = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_type");
      final int _cursorIndexOfModalContentheadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_headline");
      final int _cursorIndexOfModalContentsubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_subHeadline");
      final int _cursorIndexOfModalContentdetails = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_details");
      final int _cursorIndexOfModalContentctaButton = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_ctaButton");
      final int _cursorIndexOfModalContentlegalText = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_legalText");
      final int _cursorIndexOfModalContentbackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_backgroundImage");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUtmPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "utmPromoCode");
      final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImageUrl");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
      final int _cursorIndexOfMinTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "minTotal");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
      final int _cursorIndexOfRepeatCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCustomer");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPercentage");
      final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
      final int _cursorIndexOfValidEventIds = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventIds");
      final int _cursorIndexOfIsNativeAppOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNativeAppOnly");
      final int _cursorIndexOfIsNewUserOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewUserOnly");
      final int _cursorIndexOfIsReferral = CursorUtil.getColumnIndexOrThrow(_cursor, "isReferral");
      final int _cursorIndexOfHideDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDiscount");
      final int _cursorIndexOfAmountType = CursorUtil.getColumnIndexOrThrow(_cursor, "amountType");
      // Mapping is the same as getAll, with the same strict column lookups and the same rule for
      // building PromoContent.
      final List<Promo> _result = new ArrayList<Promo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Promo _item_1;
        final String _tmpUtmPromoCode;
        _tmpUtmPromoCode = _cursor.getString(_cursorIndexOfUtmPromoCode);
        final String _tmpBannerImageUrl;
        _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
        final boolean _tmpIsValid;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp != 0;
        final float _tmpAmount;
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        final float _tmpMaxDiscount;
        _tmpMaxDiscount = _cursor.getFloat(_cursorIndexOfMaxDiscount);
        final float _tmpMinTotal;
        _tmpMinTotal = _cursor.getFloat(_cursorIndexOfMinTotal);
        final int _tmpMinQuantity;
        _tmpMinQuantity = _cursor.getInt(_cursorIndexOfMinQuantity);
        final boolean _tmpRepeatCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepeatCustomer);
        _tmpRepeatCustomer = _tmp_1 != 0;
        final boolean _tmpIsPercentage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _tmpIsPercentage = _tmp_2 != 0;
        final String _tmpContentUrl;
        _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
        final List<Long> _tmpValidEventIds;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfValidEventIds);
        _tmpValidEventIds = __commaSeparatedListTypeConverter.stringToIntList(_tmp_4);
        final boolean _tmpIsNativeAppOnly;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNativeAppOnly);
        _tmpIsNativeAppOnly = _tmp_6 != 0;
        final boolean _tmpIsNewUserOnly;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsNewUserOnly);
        _tmpIsNewUserOnly = _tmp_7 != 0;
        final boolean _tmpIsReferral;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsReferral);
        _tmpIsReferral = _tmp_8 != 0;
        final boolean _tmpHideDiscount;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfHideDiscount);
        _tmpHideDiscount = _tmp_9 != 0;
        final PromoAmountType _tmpAmountType;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfAmountType);
        _tmpAmountType = __promoAmountTypeConverter.toPromoAmountType(_tmp_10);
        final PromoContent _tmpModalContent;
        // PromoContent is built only when a modal column is non-NULL. Otherwise the field is null.
        if (!(_cursor.isNull(_cursorIndexOfModalContenttype) && _cursor.isNull(_cursorIndexOfModalContentheadline) && _cursor.isNull(_cursorIndexOfModalContentsubHeadline) && _cursor.isNull(_cursorIndexOfModalContentdetails) && _cursor.isNull(_cursorIndexOfModalContentctaButton) && _cursor.isNull(_cursorIndexOfModalContentlegalText) && _cursor.isNull(_cursorIndexOfModalContentbackgroundImage))) {
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfModalContenttype);
          final String _tmpHeadline;
          _tmpHeadline = _cursor.getString(_cursorIndexOfModalContentheadline);
          final String _tmpSubHeadline;
          _tmpSubHeadline = _cursor.getString(_cursorIndexOfModalContentsubHeadline);
          final String _tmpDetails;
          _tmpDetails = _cursor.getString(_cursorIndexOfModalContentdetails);
          final String _tmpCtaButton;
          _tmpCtaButton = _cursor.getString(_cursorIndexOfModalContentctaButton);
          final String _tmpLegalText;
          _tmpLegalText = _cursor.getString(_cursorIndexOfModalContentlegalText);
          final String _tmpBackgroundImage;
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfModalContentbackgroundImage);
          _tmpModalContent = new PromoContent(_tmpType,_tmpHeadline,_tmpSubHeadline,_tmpDetails,_tmpCtaButton,_tmpLegalText,_tmpBackgroundImage);
        }  else  {
          _tmpModalContent = null;
        }
        _item_1 = new Promo(_tmpUtmPromoCode,_tmpBannerImageUrl,_tmpIsValid,_tmpAmount,_tmpMaxDiscount,_tmpMinTotal,_tmpMinQuantity,_tmpRepeatCustomer,_tmpIsPercentage,_tmpContentUrl,_tmpValidEventIds,_tmpModalContent,_tmpIsNativeAppOnly,_tmpIsNewUserOnly,_tmpIsReferral,_tmpHideDiscount,_tmpAmountType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released, on both the success and
      // the failure path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Promo>> getAllByIdsFlowable(final List<Long> id) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM promo WHERE id in (");
    final int _inputSize = id.size();
    // Builds one placeholder per id, exactly as getAllByIds does. The bound statement is kept for
    // every future emission.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : id) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The table array names `promo` as the table whose invalidation triggers re-running the
    // callable. The false argument runs each re-query outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"promo"}, new Callable<List<Promo>>() {
      @Override
      public List<Promo> call() throws Exception {
        // The same bound statement runs on every emission. Each run opens its own cursor and
        // closes it in finally, but does not release the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfModalContenttype = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_type");
          final int _cursorIndexOfModalContentheadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_headline");
          final int _cursorIndexOfModalContentsubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_subHeadline");
          final int _cursorIndexOfModalContentdetails = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_details");
          final int _cursorIndexOfModalContentctaButton = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_ctaButton");
          final int _cursorIndexOfModalContentlegalText = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_legalText");
          final int _cursorIndexOfModalContentbackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_backgroundImage");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUtmPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "utmPromoCode");
          final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImageUrl");
          final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
          final int _cursorIndexOfMinTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "minTotal");
          final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
          final int _cursorIndexOfRepeatCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCustomer");
          final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPercentage");
          final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
          final int _cursorIndexOfValidEventIds = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventIds");
          final int _cursorIndexOfIsNativeAppOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNativeAppOnly");
          final int _cursorIndexOfIsNewUserOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewUserOnly");
          final int _cursorIndexOfIsReferral = CursorUtil.getColumnIndexOrThrow(_cursor, "isReferral");
          final int _cursorIndexOfHideDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDiscount");
          final int _cursorIndexOfAmountType = CursorUtil.getColumnIndexOrThrow(_cursor, "amountType");
          // Every emission is a fresh list. An empty result emits an empty list rather than
          // completing the stream.
          final List<Promo> _result = new ArrayList<Promo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Promo _item_1;
            final String _tmpUtmPromoCode;
            _tmpUtmPromoCode = _cursor.getString(_cursorIndexOfUtmPromoCode);
            final String _tmpBannerImageUrl;
            _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
            final boolean _tmpIsValid;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsValid);
            _tmpIsValid = _tmp != 0;
            final float _tmpAmount;
            _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
            final float _tmpMaxDiscount;
            _tmpMaxDiscount = _cursor.getFloat(_cursorIndexOfMaxDiscount);
            final float _tmpMinTotal;
            _tmpMinTotal = _cursor.getFloat(_cursorIndexOfMinTotal);
            final int _tmpMinQuantity;
            _tmpMinQuantity = _cursor.getInt(_cursorIndexOfMinQuantity);
            final boolean _tmpRepeatCustomer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRepeatCustomer);
            _tmpRepeatCustomer = _tmp_1 != 0;
            final boolean _tmpIsPercentage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPercentage);
            _tmpIsPercentage = _tmp_2 != 0;
            final String _tmpContentUrl;
            _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
            final List<Long> _tmpValidEventIds;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfValidEventIds);
            _tmpValidEventIds = __commaSeparatedListTypeConverter.stringToIntList(_tmp_4);
            final boolean _tmpIsNativeAppOnly;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsNativeAppOnly);
            _tmpIsNativeAppOnly = _tmp_6 != 0;
            final boolean _tmpIsNewUserOnly;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsNewUserOnly);
            _tmpIsNewUserOnly = _tmp_7 != 0;
            final boolean _tmpIsReferral;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsReferral);
            _tmpIsReferral = _tmp_8 != 0;
            final boolean _tmpHideDiscount;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHideDiscount);
            _tmpHideDiscount = _tmp_9 != 0;
            final PromoAmountType _tmpAmountType;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfAmountType);
            _tmpAmountType = __promoAmountTypeConverter.toPromoAmountType(_tmp_10);
            final PromoContent _tmpModalContent;
            if (!(_cursor.isNull(_cursorIndexOfModalContenttype) && _cursor.isNull(_cursorIndexOfModalContentheadline) && _cursor.isNull(_cursorIndexOfModalContentsubHeadline) && _cursor.isNull(_cursorIndexOfModalContentdetails) && _cursor.isNull(_cursorIndexOfModalContentctaButton) && _cursor.isNull(_cursorIndexOfModalContentlegalText) && _cursor.isNull(_cursorIndexOfModalContentbackgroundImage))) {
              final String _tmpType;
              _tmpType = _cursor.getString(_cursorIndexOfModalContenttype);
              final String _tmpHeadline;
              _tmpHeadline = _cursor.getString(_cursorIndexOfModalContentheadline);
              final String _tmpSubHeadline;
              _tmpSubHeadline = _cursor.getString(_cursorIndexOfModalContentsubHeadline);
              final String _tmpDetails;
              _tmpDetails = _cursor.getString(_cursorIndexOfModalContentdetails);
              final String _tmpCtaButton;
              _tmpCtaButton = _cursor.getString(_cursorIndexOfModalContentctaButton);
              final String _tmpLegalText;
              _tmpLegalText = _cursor.getString(_cursorIndexOfModalContentlegalText);
              final String _tmpBackgroundImage;
              _tmpBackgroundImage = _cursor.getString(_cursorIndexOfModalContentbackgroundImage);
              _tmpModalContent = new PromoContent(_tmpType,_tmpHeadline,_tmpSubHeadline,_tmpDetails,_tmpCtaButton,_tmpLegalText,_tmpBackgroundImage);
            }  else  {
              _tmpModalContent = null;
            }
            _item_1 = new Promo(_tmpUtmPromoCode,_tmpBannerImageUrl,_tmpIsValid,_tmpAmount,_tmpMaxDiscount,_tmpMinTotal,_tmpMinQuantity,_tmpRepeatCustomer,_tmpIsPercentage,_tmpContentUrl,_tmpValidEventIds,_tmpModalContent,_tmpIsNativeAppOnly,_tmpIsNewUserOnly,_tmpIsReferral,_tmpHideDiscount,_tmpAmountType);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query object is released only when this callable is garbage-collected. Every
      // re-run of the Flowable needs the bound statement, so releasing it after the first run
      // would hand its bindings to another query while this stream could still use them.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Promo getPromo(final String utmPromoCode) {
    // Same explicit, aliased column list as getAll, with a WHERE on the promo code.
    final String _sql = "SELECT `modal_content_type`, `modal_content_headline`, `modal_content_subHeadline`, `modal_content_details`, `modal_content_ctaButton`, `modal_content_legalText`, `modal_content_backgroundImage`, `promo`.`id` AS `id`, `promo`.`utmPromoCode` AS `utmPromoCode`, `promo`.`bannerImageUrl` AS `bannerImageUrl`, `promo`.`isValid` AS `isValid`, `promo`.`amount` AS `amount`, `promo`.`maxDiscount` AS `maxDiscount`, `promo`.`minTotal` AS `minTotal`, `promo`.`minQuantity` AS `minQuantity`, `promo`.`repeatCustomer` AS `repeatCustomer`, `promo`.`isPercentage` AS `isPercentage`, `promo`.`contentUrl` AS `contentUrl`, `promo`.`validEventIds` AS `validEventIds`, `promo`.`isNativeAppOnly` AS `isNativeAppOnly`, `promo`.`isNewUserOnly` AS `isNewUserOnly`, `promo`.`isReferral` AS `isReferral`, `promo`.`hideDiscount` AS `hideDiscount`, `promo`.`amountType` AS `amountType` FROM promo WHERE utmPromoCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (utmPromoCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, utmPromoCode);
    }
    // The bind happens before the guard and the query. Room's guard still throws when this is
    // called from a coroutine-suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModalContenttype = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_type");
      final int _cursorIndexOfModalContentheadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_headline");
      final int _cursorIndexOfModalContentsubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_subHeadline");
      final int _cursorIndexOfModalContentdetails = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_details");
      final int _cursorIndexOfModalContentctaButton = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_ctaButton");
      final int _cursorIndexOfModalContentlegalText = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_legalText");
      final int _cursorIndexOfModalContentbackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_backgroundImage");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUtmPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "utmPromoCode");
      final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImageUrl");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
      final int _cursorIndexOfMinTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "minTotal");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
      final int _cursorIndexOfRepeatCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCustomer");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPercentage");
      final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
      final int _cursorIndexOfValidEventIds = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventIds");
      final int _cursorIndexOfIsNativeAppOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNativeAppOnly");
      final int _cursorIndexOfIsNewUserOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewUserOnly");
      final int _cursorIndexOfIsReferral = CursorUtil.getColumnIndexOrThrow(_cursor, "isReferral");
      final int _cursorIndexOfHideDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDiscount");
      final int _cursorIndexOfAmountType = CursorUtil.getColumnIndexOrThrow(_cursor, "amountType");
      final Promo _result;
      // moveToFirst is false on an empty result, which leads to null. If several rows share the
      // code, only the first is mapped, and since the SQL has no ORDER BY, which row that is is
      // not fixed.
      if(_cursor.moveToFirst()) {
        final String _tmpUtmPromoCode;
        _tmpUtmPromoCode = _cursor.getString(_cursorIndexOfUtmPromoCode);
        final String _tmpBannerImageUrl;
        _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
        final boolean _tmpIsValid;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp != 0;
        final float _tmpAmount;
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        final float _tmpMaxDiscount;
        _tmpMaxDiscount = _cursor.getFloat(_cursorIndexOfMaxDiscount);
        final float _tmpMinTotal;
        _tmpMinTotal = _cursor.getFloat(_cursorIndexOfMinTotal);
        final int _tmpMinQuantity;
        _tmpMinQuantity = _cursor.getInt(_cursorIndexOfMinQuantity);
        final boolean _tmpRepeatCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepeatCustomer);
        _tmpRepeatCustomer = _tmp_1 != 0;
        final boolean _tmpIsPercentage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _tmpIsPercentage = _tmp_2 != 0;
        final String _tmpContentUrl;
        _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
        final List<Long> _tmpValidEventIds;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfValidEventIds);
        _tmpValidEventIds = __commaSeparatedListTypeConverter.stringToIntList(_tmp_4);
        final boolean _tmpIsNativeAppOnly;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNativeAppOnly);
        _tmpIsNativeAppOnly = _tmp_6 != 0;
        final boolean _tmpIsNewUserOnly;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsNewUserOnly);
        _tmpIsNewUserOnly = _tmp_7 != 0;
        final boolean _tmpIsReferral;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsReferral);
        _tmpIsReferral = _tmp_8 != 0;
        final boolean _tmpHideDiscount;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfHideDiscount);
        _tmpHideDiscount = _tmp_9 != 0;
        final PromoAmountType _tmpAmountType;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfAmountType);
        _tmpAmountType = __promoAmountTypeConverter.toPromoAmountType(_tmp_10);
        final PromoContent _tmpModalContent;
        // The same seven-column rule as the list reads: PromoContent exists only if one of its
        // columns is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfModalContenttype) && _cursor.isNull(_cursorIndexOfModalContentheadline) && _cursor.isNull(_cursorIndexOfModalContentsubHeadline) && _cursor.isNull(_cursorIndexOfModalContentdetails) && _cursor.isNull(_cursorIndexOfModalContentctaButton) && _cursor.isNull(_cursorIndexOfModalContentlegalText) && _cursor.isNull(_cursorIndexOfModalContentbackgroundImage))) {
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfModalContenttype);
          final String _tmpHeadline;
          _tmpHeadline = _cursor.getString(_cursorIndexOfModalContentheadline);
          final String _tmpSubHeadline;
          _tmpSubHeadline = _cursor.getString(_cursorIndexOfModalContentsubHeadline);
          final String _tmpDetails;
          _tmpDetails = _cursor.getString(_cursorIndexOfModalContentdetails);
          final String _tmpCtaButton;
          _tmpCtaButton = _cursor.getString(_cursorIndexOfModalContentctaButton);
          final String _tmpLegalText;
          _tmpLegalText = _cursor.getString(_cursorIndexOfModalContentlegalText);
          final String _tmpBackgroundImage;
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfModalContentbackgroundImage);
          _tmpModalContent = new PromoContent(_tmpType,_tmpHeadline,_tmpSubHeadline,_tmpDetails,_tmpCtaButton,_tmpLegalText,_tmpBackgroundImage);
        }  else  {
          _tmpModalContent = null;
        }
        _result = new Promo(_tmpUtmPromoCode,_tmpBannerImageUrl,_tmpIsValid,_tmpAmount,_tmpMaxDiscount,_tmpMinTotal,_tmpMinQuantity,_tmpRepeatCustomer,_tmpIsPercentage,_tmpContentUrl,_tmpValidEventIds,_tmpModalContent,_tmpIsNativeAppOnly,_tmpIsNewUserOnly,_tmpIsReferral,_tmpHideDiscount,_tmpAmountType);
        final long _tmpId;
        // The id is read from the cursor and applied after construction, as in every other read
        // path.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether a row was found or not.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<Promo> getPromoMaybe(final String utmPromoCode) {
    final String _sql = "SELECT `modal_content_type`, `modal_content_headline`, `modal_content_subHeadline`, `modal_content_details`, `modal_content_ctaButton`, `modal_content_legalText`, `modal_content_backgroundImage`, `promo`.`id` AS `id`, `promo`.`utmPromoCode` AS `utmPromoCode`, `promo`.`bannerImageUrl` AS `bannerImageUrl`, `promo`.`isValid` AS `isValid`, `promo`.`amount` AS `amount`, `promo`.`maxDiscount` AS `maxDiscount`, `promo`.`minTotal` AS `minTotal`, `promo`.`minQuantity` AS `minQuantity`, `promo`.`repeatCustomer` AS `repeatCustomer`, `promo`.`isPercentage` AS `isPercentage`, `promo`.`contentUrl` AS `contentUrl`, `promo`.`validEventIds` AS `validEventIds`, `promo`.`isNativeAppOnly` AS `isNativeAppOnly`, `promo`.`isNewUserOnly` AS `isNewUserOnly`, `promo`.`isReferral` AS `isReferral`, `promo`.`hideDiscount` AS `hideDiscount`, `promo`.`amountType` AS `amountType` FROM promo WHERE utmPromoCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (utmPromoCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, utmPromoCode);
    }
    // Maybe.fromCallable treats a null return from call as an empty completion, which is how the
    // no-row case becomes an empty Maybe instead of an error.
    return Maybe.fromCallable(new Callable<Promo>() {
      @Override
      public Promo call() throws Exception {
        // Each subscription runs the same bound statement and closes its own cursor. The statement
        // itself stays bound for later subscriptions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfModalContenttype = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_type");
          final int _cursorIndexOfModalContentheadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_headline");
          final int _cursorIndexOfModalContentsubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_subHeadline");
          final int _cursorIndexOfModalContentdetails = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_details");
          final int _cursorIndexOfModalContentctaButton = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_ctaButton");
          final int _cursorIndexOfModalContentlegalText = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_legalText");
          final int _cursorIndexOfModalContentbackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_backgroundImage");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUtmPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "utmPromoCode");
          final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImageUrl");
          final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
          final int _cursorIndexOfMinTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "minTotal");
          final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
          final int _cursorIndexOfRepeatCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCustomer");
          final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPercentage");
          final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
          final int _cursorIndexOfValidEventIds = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventIds");
          final int _cursorIndexOfIsNativeAppOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNativeAppOnly");
          final int _cursorIndexOfIsNewUserOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewUserOnly");
          final int _cursorIndexOfIsReferral = CursorUtil.getColumnIndexOrThrow(_cursor, "isReferral");
          final int _cursorIndexOfHideDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDiscount");
          final int _cursorIndexOfAmountType = CursorUtil.getColumnIndexOrThrow(_cursor, "amountType");
          final Promo _result;
          // Only the first row is mapped. More rows sharing the code are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpUtmPromoCode;
            _tmpUtmPromoCode = _cursor.getString(_cursorIndexOfUtmPromoCode);
            final String _tmpBannerImageUrl;
            _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
            final boolean _tmpIsValid;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsValid);
            _tmpIsValid = _tmp != 0;
            final float _tmpAmount;
            _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
            final float _tmpMaxDiscount;
            _tmpMaxDiscount = _cursor.getFloat(_cursorIndexOfMaxDiscount);
            final float _tmpMinTotal;
            _tmpMinTotal = _cursor.getFloat(_cursorIndexOfMinTotal);
            final int _tmpMinQuantity;
            _tmpMinQuantity = _cursor.getInt(_cursorIndexOfMinQuantity);
            final boolean _tmpRepeatCustomer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRepeatCustomer);
            _tmpRepeatCustomer = _tmp_1 != 0;
            final boolean _tmpIsPercentage;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPercentage);
            _tmpIsPercentage = _tmp_2 != 0;
            final String _tmpContentUrl;
            _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
            final List<Long> _tmpValidEventIds;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfValidEventIds);
            _tmpValidEventIds = __commaSeparatedListTypeConverter.stringToIntList(_tmp_4);
            final boolean _tmpIsNativeAppOnly;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsNativeAppOnly);
            _tmpIsNativeAppOnly = _tmp_6 != 0;
            final boolean _tmpIsNewUserOnly;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsNewUserOnly);
            _tmpIsNewUserOnly = _tmp_7 != 0;
            final boolean _tmpIsReferral;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsReferral);
            _tmpIsReferral = _tmp_8 != 0;
            final boolean _tmpHideDiscount;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHideDiscount);
            _tmpHideDiscount = _tmp_9 != 0;
            final PromoAmountType _tmpAmountType;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfAmountType);
            _tmpAmountType = __promoAmountTypeConverter.toPromoAmountType(_tmp_10);
            final PromoContent _tmpModalContent;
            if (!(_cursor.isNull(_cursorIndexOfModalContenttype) && _cursor.isNull(_cursorIndexOfModalContentheadline) && _cursor.isNull(_cursorIndexOfModalContentsubHeadline) && _cursor.isNull(_cursorIndexOfModalContentdetails) && _cursor.isNull(_cursorIndexOfModalContentctaButton) && _cursor.isNull(_cursorIndexOfModalContentlegalText) && _cursor.isNull(_cursorIndexOfModalContentbackgroundImage))) {
              final String _tmpType;
              _tmpType = _cursor.getString(_cursorIndexOfModalContenttype);
              final String _tmpHeadline;
              _tmpHeadline = _cursor.getString(_cursorIndexOfModalContentheadline);
              final String _tmpSubHeadline;
              _tmpSubHeadline = _cursor.getString(_cursorIndexOfModalContentsubHeadline);
              final String _tmpDetails;
              _tmpDetails = _cursor.getString(_cursorIndexOfModalContentdetails);
              final String _tmpCtaButton;
              _tmpCtaButton = _cursor.getString(_cursorIndexOfModalContentctaButton);
              final String _tmpLegalText;
              _tmpLegalText = _cursor.getString(_cursorIndexOfModalContentlegalText);
              final String _tmpBackgroundImage;
              _tmpBackgroundImage = _cursor.getString(_cursorIndexOfModalContentbackgroundImage);
              _tmpModalContent = new PromoContent(_tmpType,_tmpHeadline,_tmpSubHeadline,_tmpDetails,_tmpCtaButton,_tmpLegalText,_tmpBackgroundImage);
            }  else  {
              _tmpModalContent = null;
            }
            _result = new Promo(_tmpUtmPromoCode,_tmpBannerImageUrl,_tmpIsValid,_tmpAmount,_tmpMaxDiscount,_tmpMinTotal,_tmpMinQuantity,_tmpRepeatCustomer,_tmpIsPercentage,_tmpContentUrl,_tmpValidEventIds,_tmpModalContent,_tmpIsNativeAppOnly,_tmpIsNewUserOnly,_tmpIsReferral,_tmpHideDiscount,_tmpAmountType);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          // A null here means no row matched, and the Maybe completes empty.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the Flowable, the pooled query object goes back to the pool only when the callable
      // is garbage-collected, because any number of subscriptions may reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertUpdatePromo(final Promo record) {
    __db.beginTransaction();
    try {
      super.insertUpdatePromo(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Promo> query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Promo> _result = new ArrayList<Promo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Each row goes through the shared lenient mapper, so the missing-column rules described
        // there apply here.
        final Promo _item = __entityCursorConverter_comDalraniaAndroidDaoRoomEntitiesPromo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Promo getById(final long id) {
    final String _sql = "SELECT `modal_content_type`, `modal_content_headline`, `modal_content_subHeadline`, `modal_content_details`, `modal_content_ctaButton`, `modal_content_legalText`, `modal_content_backgroundImage`, `promo`.`id` AS `id`, `promo`.`utmPromoCode` AS `utmPromoCode`, `promo`.`bannerImageUrl` AS `bannerImageUrl`, `promo`.`isValid` AS `isValid`, `promo`.`amount` AS `amount`, `promo`.`maxDiscount` AS `maxDiscount`, `promo`.`minTotal` AS `minTotal`, `promo`.`minQuantity` AS `minQuantity`, `promo`.`repeatCustomer` AS `repeatCustomer`, `promo`.`isPercentage` AS `isPercentage`, `promo`.`contentUrl` AS `contentUrl`, `promo`.`validEventIds` AS `validEventIds`, `promo`.`isNativeAppOnly` AS `isNativeAppOnly`, `promo`.`isNewUserOnly` AS `isNewUserOnly`, `promo`.`isReferral` AS `isReferral`, `promo`.`hideDiscount` AS `hideDiscount`, `promo`.`amountType` AS `amountType` FROM promo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before the guard check and before the query runs.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModalContenttype = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_type");
      final int _cursorIndexOfModalContentheadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_headline");
      final int _cursorIndexOfModalContentsubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_subHeadline");
      final int _cursorIndexOfModalContentdetails = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_details");
      final int _cursorIndexOfModalContentctaButton = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_ctaButton");
      final int _cursorIndexOfModalContentlegalText = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_legalText");
      final int _cursorIndexOfModalContentbackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "modal_content_backgroundImage");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUtmPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "utmPromoCode");
      final int _cursorIndexOfBannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImageUrl");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfMaxDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDiscount");
      final int _cursorIndexOfMinTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "minTotal");
      final int _cursorIndexOfMinQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuantity");
      final int _cursorIndexOfRepeatCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCustomer");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPercentage");
      final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
      final int _cursorIndexOfValidEventIds = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventIds");
      final int _cursorIndexOfIsNativeAppOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNativeAppOnly");
      final int _cursorIndexOfIsNewUserOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewUserOnly");
      final int _cursorIndexOfIsReferral = CursorUtil.getColumnIndexOrThrow(_cursor, "isReferral");
      final int _cursorIndexOfHideDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDiscount");
      final int _cursorIndexOfAmountType = CursorUtil.getColumnIndexOrThrow(_cursor, "amountType");
      final Promo _result;
      // A false result from moveToFirst (no row) leads to null. Otherwise the single row is mapped
      // with the strict column lookups.
      if(_cursor.moveToFirst()) {
        final String _tmpUtmPromoCode;
        _tmpUtmPromoCode = _cursor.getString(_cursorIndexOfUtmPromoCode);
        final String _tmpBannerImageUrl;
        _tmpBannerImageUrl = _cursor.getString(_cursorIndexOfBannerImageUrl);
        final boolean _tmpIsValid;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsValid);
        _tmpIsValid = _tmp != 0;
        final float _tmpAmount;
        _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
        final float _tmpMaxDiscount;
        _tmpMaxDiscount = _cursor.getFloat(_cursorIndexOfMaxDiscount);
        final float _tmpMinTotal;
        _tmpMinTotal = _cursor.getFloat(_cursorIndexOfMinTotal);
        final int _tmpMinQuantity;
        _tmpMinQuantity = _cursor.getInt(_cursorIndexOfMinQuantity);
        final boolean _tmpRepeatCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepeatCustomer);
        _tmpRepeatCustomer = _tmp_1 != 0;
        final boolean _tmpIsPercentage;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _tmpIsPercentage = _tmp_2 != 0;
        final String _tmpContentUrl;
        _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
        final List<Long> _tmpValidEventIds;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfValidEventIds);
        _tmpValidEventIds = __commaSeparatedListTypeConverter.stringToIntList(_tmp_4);
        final boolean _tmpIsNativeAppOnly;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNativeAppOnly);
        _tmpIsNativeAppOnly = _tmp_6 != 0;
        final boolean _tmpIsNewUserOnly;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsNewUserOnly);
        _tmpIsNewUserOnly = _tmp_7 != 0;
        final boolean _tmpIsReferral;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsReferral);
        _tmpIsReferral = _tmp_8 != 0;
        final boolean _tmpHideDiscount;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfHideDiscount);
        _tmpHideDiscount = _tmp_9 != 0;
        final PromoAmountType _tmpAmountType;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfAmountType);
        _tmpAmountType = __promoAmountTypeConverter.toPromoAmountType(_tmp_10);
        final PromoContent _tmpModalContent;
        // Same seven-column rule for the nested PromoContent.
        if (!(_cursor.isNull(_cursorIndexOfModalContenttype) && _cursor.isNull(_cursorIndexOfModalContentheadline) && _cursor.isNull(_cursorIndexOfModalContentsubHeadline) && _cursor.isNull(_cursorIndexOfModalContentdetails) && _cursor.isNull(_cursorIndexOfModalContentctaButton) && _cursor.isNull(_cursorIndexOfModalContentlegalText) && _cursor.isNull(_cursorIndexOfModalContentbackgroundImage))) {
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfModalContenttype);
          final String _tmpHeadline;
          _tmpHeadline = _cursor.getString(_cursorIndexOfModalContentheadline);
          final String _tmpSubHeadline;
          _tmpSubHeadline = _cursor.getString(_cursorIndexOfModalContentsubHeadline);
          final String _tmpDetails;
          _tmpDetails = _cursor.getString(_cursorIndexOfModalContentdetails);
          final String _tmpCtaButton;
          _tmpCtaButton = _cursor.getString(_cursorIndexOfModalContentctaButton);
          final String _tmpLegalText;
          _tmpLegalText = _cursor.getString(_cursorIndexOfModalContentlegalText);
          final String _tmpBackgroundImage;
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfModalContentbackgroundImage);
          _tmpModalContent = new PromoContent(_tmpType,_tmpHeadline,_tmpSubHeadline,_tmpDetails,_tmpCtaButton,_tmpLegalText,_tmpBackgroundImage);
        }  else  {
          _tmpModalContent = null;
        }
        _result = new Promo(_tmpUtmPromoCode,_tmpBannerImageUrl,_tmpIsValid,_tmpAmount,_tmpMaxDiscount,_tmpMinTotal,_tmpMinQuantity,_tmpRepeatCustomer,_tmpIsPercentage,_tmpContentUrl,_tmpValidEventIds,_tmpModalContent,_tmpIsNativeAppOnly,_tmpIsNewUserOnly,_tmpIsReferral,_tmpHideDiscount,_tmpAmountType);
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
  public int delete(final Promo obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE, returning the number of rows it changed. A
      // failure skips setTransactionSuccessful, so the transaction rolls back.
      _total += __deletionAdapterOfPromo.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Promo obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through the insertion adapter and executes the INSERT
      // OR REPLACE.
      long _result = __insertionAdapterOfPromo.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Promo obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfPromo.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Promo... objList) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the single-row DELETE once per entity and sums the counts. Entities
      // whose ids are missing add 0.
      _total += __deletionAdapterOfPromo.handleMultiple(objList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final Promo... objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfPromo.insertAndReturnIdsArrayBox(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Promo... objList) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfPromo.handleMultiple(objList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final String utmPromoCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (utmPromoCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, utmPromoCode);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends and the shared statement is released in finally, so the statement is
      // reusable even after a failed delete.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Long[] insert(final List<? extends Promo> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfPromo.insertAndReturnIdsArrayBox(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
