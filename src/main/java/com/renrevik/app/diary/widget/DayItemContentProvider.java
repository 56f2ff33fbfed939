/*
 * Exposes two SQLite tables, history and suggestions, through a ContentProvider whose URI path
 * names the table and optionally a row id. Each operation turns the URI and selection into a
 * UriTableQuery, then runs it against the database of the shared DayItemDbHelper obtained in
 * onCreate. A path of one segment addresses the whole table with the caller's selection. A path of
 * two segments addresses one row by _id and refuses any extra selection.
 */
package com.renrevik.app.diary.widget;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import app.util.DebugLog;

/**
 * 商品浏览记录，搜索框下拉记录
 */
public class DayItemContentProvider extends ContentProvider {
    public SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // One helper per process, shared with every other caller of getInstance.
        dbHelper = DayItemDbHelper.getInstance(getContext());
        DebugLog.log("DayItemShop onCreate");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        try {
            final UriTableQuery query = new UriTableQuery(uri, selection, selectionArgs);
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(query.tableName);

            // getWritableDatabase opens or creates the database, running onCreate or onUpgrade on
            // first use.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (!db.isOpen()) {
                db = dbHelper.getWritableDatabase();
            }
            cursor = builder.query(db, projection,
                    query.selection, query.selectionArgs, null, null, sortOrder);
            // Lets the cursor's observers hear change notifications sent for this URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        final UriTableQuery query = new UriTableQuery(uri, null, null);
        // Table URIs get a dir type and row URIs an item type; for example, a path of history
        // gives vnd.android.cursor.dir/history.
        if (TextUtils.isEmpty(query.selection)) {
            return "vnd.android.cursor.dir/" + query.tableName;
        } else {
            return "vnd.android.cursor.item/" + query.tableName;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final UriTableQuery query = new UriTableQuery(uri, selection, selectionArgs);
        return dbHelper.getWritableDatabase().delete(query.tableName, query.selection,
                query.selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final UriTableQuery query = new UriTableQuery(uri, selection, selectionArgs);
        return dbHelper.getWritableDatabase().update(query.tableName, values, query.selection,
                query.selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Insert accepts only the one-segment form; a row URI throws IllegalArgumentException.
        final UriTableQuery query = new UriTableQuery(uri);
        long rowID = dbHelper.getWritableDatabase().insert(query.tableName, null, initialValues);
        // SQLiteDatabase.insert returns -1 on failure. On success the row id is appended, so a
        // history URI with new row 7 returns the history URI ending in /7.
        if (rowID <= 0) {
            return null;
        }
        return ContentUris.withAppendedId(uri, rowID);
    }

    /**
     * Table name, WHERE clause and arguments derived from a content URI. The table name is the
     * first path segment exactly as given.
     */
    public static class UriTableQuery {
        public final String tableName;
        public final String selection;
        public final String[] selectionArgs;

        public UriTableQuery(Uri uri) {
            if (uri.getPathSegments().size() != 1) {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
            tableName = uri.getPathSegments().get(0);
            selection = null;
            selectionArgs = null;
        }

        public UriTableQuery(Uri uri, String selection, String[] selectionArgs) {
            if (uri.getPathSegments().size() == 1) {
                tableName = uri.getPathSegments().get(0);
                this.selection = selection;
                this.selectionArgs = selectionArgs;
            } else if (uri.getPathSegments().size() != 2) {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            } else if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            } else {
                tableName = uri.getPathSegments().get(0);
                // The id comes from the last segment, so a path suggestions/5 gives table
                // suggestions and selection _id=5. A non-numeric id makes parseId throw
                // NumberFormatException.
                this.selection = "_id=" + ContentUris.parseId(uri);
                this.selectionArgs = null;
            }
        }
    }

    public static class DayItemDbHelper extends SQLiteOpenHelper {
        /**
         * Raising this version runs onUpgrade on existing databases.
         */
        public static final int DB_VERSION = 21;
        public static final String DB_NAME = "dayitem.db";
        public static DayItemDbHelper instance;

        public DayItemDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Synchronized so that concurrent first calls create only one helper.
         */
        public static synchronized DayItemDbHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DayItemDbHelper(context);
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "goods_id TEXT," +
                    "goods_sku TEXT," +
                    "goods_title TEXT," +
                    "goods_img TEXT," +
                    "shop_price TEXT," +
                    "attrs TEXT," +
                    "add_time TEXT," +
                    "goods_status TEXT DEFAULT \"1\"," +
                    "goods_type TEXT," +
                    "wid TEXT," +
                    "category_id TEXT," +
                    "stock_num TEXT);");

            db.execSQL("CREATE TABLE suggestions (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "search_title TEXT," +
                    "search_value TEXT," +
                    "search_id TEXT," +
                    "search_action TEXT," +
                    "search_refine_value TEXT," +
                    "search_wid TEXT," +
                    "search_order_by_name TEXT," +
                    "search_time TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade, whatever the old version, discards all stored rows and recreates the
            // schema through onCreate.
            db.execSQL(" DROP TABLE IF EXISTS history");
            db.execSQL(" DROP TABLE IF EXISTS suggestions");
            onCreate(db);
        }
    }
}
