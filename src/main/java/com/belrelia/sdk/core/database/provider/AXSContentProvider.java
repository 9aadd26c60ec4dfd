/*
 * Exposes ten SQLite tables through a content provider. A static URI matcher maps each table URI
 * to a code from 0 to 9, and query, insert, delete and update each switch on that code to pick the
 * table. setAuthority must run before any request, because it builds the public URIs and registers
 * every path in the matcher; until then no URI matches. Every write goes through a helper that
 * notifies observers of the URI only when rows changed, and query registers its cursor for those
 * notifications. Insert is an upsert keyed on each table's key column.
 */
package com.belrelia.sdk.core.database.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import unnamed.DatabaseHelper;
import unnamed.DbRecord;
import unnamed.EventTable;
import unnamed.FlashSeatsEventTable;
import unnamed.FlashSeatsListingTable;
import unnamed.FlashSeatsOfferTable;
import unnamed.FlashSeatsOrderTable;
import unnamed.FlashSeatsTicketTable;
import unnamed.OrderTable;
import unnamed.ProductTable;
import unnamed.TicketTable;
import unnamed.VenueTable;

public class AXSContentProvider extends ContentProvider {

    /**
     * Log tag for the delete and update helpers; upsertRecord logs its failures under a separate
     * fixed tag.
     */
    private String tag = AXSContentProvider.class.getSimpleName();

    /**
     * Shared by all instances and set only through setAuthority; it forms the host part of every
     * URI built there.
     */
    private static String authority;
    // all uris
    public static Uri orderUri;
    public static Uri productUri;
    public static Uri ticketUri;
    public static Uri eventUri;
    public static Uri venueUri;
    public static Uri flashSeatsOrderUri;
    public static Uri flashSeatsTicketUri;
    public static Uri flashSeatsEventUri;
    public static Uri flashSeatsListingUri;
    public static Uri flashSeatsOfferUri;

    /**
     * Starts empty with NO_MATCH as the root code, so match returns -1 for any URI until
     * setAuthority adds the ten paths. The codes added there must stay in step with the case
     * labels in every switch below.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Created in onCreate and used only there, to obtain the database handle.
     */
    private DatabaseHelper dbHelper;

    // the instance of the database
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        // get access to the database helper
        dbHelper = new DatabaseHelper(getContext());
        // Assigns and tests in one step; a null database makes the provider report that it failed
        // to start.
        if ((database = dbHelper.getDatabase()) == null) {
            return false;
        } else if (database.isReadOnly()) {
            // a read-only database cannot be written to, so the provider is unusable
            database.close();
            database = null;
            return false;
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    /**
     * Must be called with the provider's authority before the provider serves requests. Each
     * table's path is its getTableName value, and the code passed to addURI is the case label used
     * in query, insert, delete and update.
     */
    public static void setAuthority(String authority) {
        AXSContentProvider.authority = authority;
        orderUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + OrderTable.getInstance().getTableName());
        productUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + ProductTable.getInstance().getTableName());
        ticketUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + TicketTable.getInstance().getTableName());
        eventUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + EventTable.getInstance().getTableName());
        venueUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + VenueTable.getInstance().getTableName());
        flashSeatsOrderUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + FlashSeatsOrderTable.getInstance().getTableName());
        flashSeatsTicketUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + FlashSeatsTicketTable.getInstance().getTableName());
        flashSeatsEventUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + FlashSeatsEventTable.getInstance().getTableName());
        flashSeatsListingUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + FlashSeatsListingTable.getInstance().getTableName());
        flashSeatsOfferUri = Uri.parse("content://" + AXSContentProvider.authority + "/" + FlashSeatsOfferTable.getInstance().getTableName());
        // The codes follow the order of the URI fields above, running from the order table at 0 to
        // the offer table at 9; the listing table, for example, matches code 8.
        uriMatcher.addURI(AXSContentProvider.authority, OrderTable.getInstance().getTableName(), 0);
        uriMatcher.addURI(AXSContentProvider.authority, ProductTable.getInstance().getTableName(), 1);
        uriMatcher.addURI(AXSContentProvider.authority, TicketTable.getInstance().getTableName(), 2);
        uriMatcher.addURI(AXSContentProvider.authority, EventTable.getInstance().getTableName(), 3);
        uriMatcher.addURI(AXSContentProvider.authority, VenueTable.getInstance().getTableName(), 4);
        uriMatcher.addURI(AXSContentProvider.authority, FlashSeatsOrderTable.getInstance().getTableName(), 5);
        uriMatcher.addURI(AXSContentProvider.authority, FlashSeatsTicketTable.getInstance().getTableName(), 6);
        uriMatcher.addURI(AXSContentProvider.authority, FlashSeatsEventTable.getInstance().getTableName(), 7);
        uriMatcher.addURI(AXSContentProvider.authority, FlashSeatsListingTable.getInstance().getTableName(), 8);
        uriMatcher.addURI(AXSContentProvider.authority, FlashSeatsOfferTable.getInstance().getTableName(), 9);
    }

    // returns the number of rows deleted, 0 when nothing matched or an error occurred
    private int deleteRows(Uri uri, String tableName, String selection, String[] selectionArgs) {
        try {
            // rowId holds the number of deleted rows that delete returns.
            int rowId = database.delete(tableName, selection, selectionArgs);
            // Observers are told only when at least one row went away, so a delete that matched
            // nothing wakes no cursor.
            if (rowId > 0) {
                // notify DB table change listeners
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return rowId;
        } catch (Exception e) {
            Log.e(tag, "Problem while deleting from uri: " + uri, e);
        }
        return 0;
    }

    // returns the number of rows updated, 0 when nothing matched or an error occurred
    private int updateRows(Uri uri, String tableName, ContentValues values, String selection, String[] selectionArgs) {
        try {
            int count = database.update(tableName, values, selection, selectionArgs);
            // As in deleteRows, only a positive count triggers a change notification.
            if (count > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return count;
        } catch (Exception e) {
            Log.e(tag, "Problem while updating uri: " + uri, e);
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // Starts as the caller's order; each case replaces it with a descending key sort only when
        // the caller's value is null or empty.
        String orderBy = sortOrder;

        switch (uriMatcher.match(uri)) {
            case 0:
                // The name is quoted because ORDER is an SQL keyword and cannot stand bare as a
                // table name.
                queryBuilder.setTables("'order'");
                if (TextUtils.isEmpty(sortOrder)) {
                    // For example, a query on orderUri with a null sortOrder becomes ORDER BY
                    // order_date DESC, listing the newest orders first.
                    orderBy = "order_date DESC";
                }
                break;
            case 1:
                queryBuilder.setTables("product");
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "product_id DESC";
                }
                break;
            case 2:
                queryBuilder.setTables("ticket");
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "ticket_id DESC";
                }
                break;
            case 3:
                queryBuilder.setTables("event");
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "event_id DESC";
                }
                break;
            case 4:
                queryBuilder.setTables("venue");
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "venue_id DESC";
                }
                break;
            case 5:
                queryBuilder.setTables("flashseats_order");
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "order_id DESC";
                }
                break;
            case 6:
                queryBuilder.setTables("flashseats_ticket");
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "ticket_id DESC";
                }
                break;
            case 7:
                queryBuilder.setTables("flashseats_event");
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "event_id DESC";
                }
                break;
            case 8:
                queryBuilder.setTables("flashseats_listing");
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "listing_id DESC";
                }
                break;
            case 9:
                queryBuilder.setTables("flashseats_offer");
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "offer_id DESC";
                }
                break;
            default:
                break;
        }

        // No grouping or having is applied, and the caller's selection and arguments pass through
        // unchanged.
        Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, orderBy);
        // Ties the cursor to the requested URI, so the notifyChange calls that the write paths
        // make on that URI reach it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stays null for an unmatched URI, which then reaches the exception below just as a failed
        // write does.
        Uri insertedRecord = null;

        switch (uriMatcher.match(uri)) {
            case 0:
                insertedRecord = upsertRecord(uri, OrderTable.getInstance(), values);
                break;
            case 1:
                insertedRecord = upsertRecord(uri, ProductTable.getInstance(), values);
                break;
            case 2:
                insertedRecord = upsertRecord(uri, TicketTable.getInstance(), values);
                break;
            case 3:
                insertedRecord = upsertRecord(uri, EventTable.getInstance(), values);
                break;
            case 4:
                insertedRecord = upsertRecord(uri, VenueTable.getInstance(), values);
                break;
            case 5:
                insertedRecord = upsertRecord(uri, FlashSeatsOrderTable.getInstance(), values);
                break;
            case 6:
                insertedRecord = upsertRecord(uri, FlashSeatsTicketTable.getInstance(), values);
                break;
            case 7:
                insertedRecord = upsertRecord(uri, FlashSeatsEventTable.getInstance(), values);
                break;
            case 8:
                insertedRecord = upsertRecord(uri, FlashSeatsListingTable.getInstance(), values);
                break;
            case 9:
                insertedRecord = upsertRecord(uri, FlashSeatsOfferTable.getInstance(), values);
                break;
            default:
                break;
        }

        if (insertedRecord == null) {
            // Callers get an exception rather than null, both for an unknown URI and for an upsert
            // that wrote nothing or threw.
            throw new SQLException("Problem while inserting into uri: " + uri);
        }

        return insertedRecord;
    }

    // inserts the record, or updates it when its key is already present
    private Uri upsertRecord(Uri uri, DbRecord dbRecord, ContentValues values) {
        // Stays 0 if the lookup or the write throws, which makes the method return null.
        long rowId = 0;
        try {
            // Looks for an existing row whose key column equals the key in values. The key is
            // turned into text with String.valueOf, so a key of 42 is bound as "42".
            Cursor query = database.query(dbRecord.getTableName(), null, dbRecord.getKeyColumn() + "=?", new String[]{String.valueOf(values.get(dbRecord.getKeyColumn()))}, null, null, null);
            int count = query.getCount();
            // Only the row count is needed, so the cursor is closed at once.
            query.close();
            if (count == 0) {
                Log.i(tag, String.format("%s:%s not found in the '%s' table, inserting new record", dbRecord.getKeyColumn(), values.get(dbRecord.getKeyColumn()), dbRecord.getTableName()));
                // insert returns the new row id, or -1 on failure, so a failed insert leads to a
                // null return below.
                rowId = database.insert(dbRecord.getTableName(), null, values);
            } else {
                Log.i(tag, String.format("%s:%s is already in the '%s' table, updating existing record", dbRecord.getKeyColumn(), values.get(dbRecord.getKeyColumn()), dbRecord.getTableName()));
                // Here the result is the number of rows updated, so a key that already exists and
                // is rewritten once gives 1, which counts as success.
                rowId = database.update(dbRecord.getTableName(), values, dbRecord.getKeyColumn() + "=?", new String[]{values.getAsString(dbRecord.getKeyColumn())});
            }
        } catch (Exception e) {
            // The error is logged and not rethrown, so the caller sees only the null return.
            Log.e("DB_ERROR", e.toString());
        }
        if (rowId > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            // Returns the same URI the caller passed, not one that carries the new row id.
            return uri;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // An unmatched URI returns 0 without touching the database.
        int deleteResult = 0;

        switch (uriMatcher.match(uri)) {
            case 0:
                deleteResult = deleteRows(uri, OrderTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            case 1:
                deleteResult = deleteRows(uri, ProductTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            case 2:
                deleteResult = deleteRows(uri, TicketTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            case 3:
                deleteResult = deleteRows(uri, EventTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            case 4:
                deleteResult = deleteRows(uri, VenueTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            case 5:
                deleteResult = deleteRows(uri, FlashSeatsOrderTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            case 6:
                deleteResult = deleteRows(uri, FlashSeatsTicketTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            case 7:
                deleteResult = deleteRows(uri, FlashSeatsEventTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            case 8:
                deleteResult = deleteRows(uri, FlashSeatsListingTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            case 9:
                deleteResult = deleteRows(uri, FlashSeatsOfferTable.getInstance().getTableName(), selection, selectionArgs);
                break;
            default:
                break;
        }

        return deleteResult;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateResult = 0;

        // Every matched code updates the rows of the caller's selection with values. An unmatched URI
        // returns 0.
        switch (uriMatcher.match(uri)) {
            case 0:
                updateResult = updateRows(uri, OrderTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
            case 1:
                updateResult = updateRows(uri, ProductTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
            case 2:
                updateResult = updateRows(uri, TicketTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
            case 3:
                updateResult = updateRows(uri, EventTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
            case 4:
                updateResult = updateRows(uri, VenueTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
            case 5:
                updateResult = updateRows(uri, FlashSeatsOrderTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
            case 6:
                updateResult = updateRows(uri, FlashSeatsTicketTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
            case 7:
                updateResult = updateRows(uri, FlashSeatsEventTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
            case 8:
                updateResult = updateRows(uri, FlashSeatsListingTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
            case 9:
                updateResult = updateRows(uri, FlashSeatsOfferTable.getInstance().getTableName(), values, selection, selectionArgs);
                break;
        }

        return updateResult;
    }
}
