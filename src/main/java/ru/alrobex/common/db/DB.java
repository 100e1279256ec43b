/*
 * Every method reads or writes through the one connection in the field db. On the first run, the
 * asset import creates and fills the tables. The XML parsers and the screens supply the writes.
 * Reads return raw cursors that the caller must close. Store reads share one select that adds
 * is_active; they append their own WHERE and ORDER clauses. Coupon reads share one select that
 * turns the stored expiry into a date.
 */
package ru.alrobex.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import ru.alrobex.common.network.CompanyXMLParser;
import ru.alrobex.common.network.CouponsXMLParser;
import ru.alrobex.common.network.PopularStoresXMLParser;
import ru.alrobex.common.utils.AssetsUtils;

/**
 * The stores and coupons. One instance, opened by init and closed by close. Inserting a row whose
 * id is already there replaces it.
 */
public class DB {
    private static final String DB_NAME = "coupons.db";
    private static final int DB_VERSION = 1;

    // is_active is 1 for a store with at least one coupon.
    private static final String STORES_QUERY = "SELECT _id, logo, is_favorite,"
            + " EXISTS (SELECT 1 FROM coupons WHERE store_id = stores._id) AS is_active FROM stores";
    /**
     * Ends in WHERE, so each caller must append a condition. date(exp_date, 'unixepoch') reads
     * exp_date as Unix seconds and returns YYYY-MM-DD, so the screens show dates such as
     * 2027-03-31.
     */
    private static final String COUPONS_QUERY = "SELECT _id, title, description, code, link, good_count, bad_count,"
            + " date(exp_date, 'unixepoch') AS exp_date FROM coupons WHERE ";

    private static DB instance;
    private SQLiteDatabase db;

    /**
     * Lazily creates the one instance; it holds no connection until init runs.
     */
    public static synchronized DB getInstance() {
        if (instance == null) {
            instance = new DB();
        }
        return instance;
    }

    /** Opens the database. A new one is filled from the XML files in assets. */
    public void init(final Context context) {
        // getWritableDatabase calls onCreate only when the database has not been created yet, so
        // the asset import runs only on that first open.
        db = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL("CREATE TABLE stores (_id INTEGER PRIMARY KEY, name TEXT, export_filename TEXT,"
                        + " description TEXT, keywords TEXT, logo TEXT,"
                        + " is_popular INTEGER DEFAULT 0, is_favorite INTEGER DEFAULT 0)");
                database.execSQL("CREATE TABLE coupons (_id INTEGER PRIMARY KEY, title TEXT, store_id INTEGER,"
                        + " description TEXT, link TEXT, printable_url TEXT, code TEXT, exp_date TEXT,"
                        + " good_count INTEGER, bad_count INTEGER, type INTEGER)");

                // The parsers write through getInstance(), before getWritableDatabase returns.
                db = database;
                // Stores come first, then coupons, then the popular marks, which update store rows
                // that must already exist.
                CompanyXMLParser.addDataToDB(AssetsUtils.getFile(context, "stores.xml"));
                CouponsXMLParser.addCouponsDataToDB(AssetsUtils.getFile(context, "coupons.xml"));
                PopularStoresXMLParser.updatePopularStoresData(AssetsUtils.getFile(context, "popular_stores.xml"));
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void close() {
        db.close();
    }

    public void insertStore(int id, String name, String exportFilename, String description, String keywords,
                            String logo) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("name", name);
        values.put("export_filename", exportFilename);
        values.put("description", description);
        values.put("keywords", keywords);
        values.put("logo", logo);
        // REPLACE deletes the old row and inserts a new one, so the columns not set here,
        // is_popular and is_favorite, fall back to their default 0.
        db.insertWithOnConflict("stores", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertCoupon(long id, String title, long storeId, String description, String link,
                             String printableUrl, String code, String expDate, int goodCount, int badCount,
                             int type) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("title", title);
        values.put("store_id", storeId);
        values.put("description", description);
        values.put("link", link);
        values.put("printable_url", printableUrl);
        values.put("code", code);
        values.put("exp_date", expDate);
        values.put("good_count", goodCount);
        values.put("bad_count", badCount);
        values.put("type", type);
        // A replaced coupon takes the new store_id, which moves it into another store's list.
        db.insertWithOnConflict("coupons", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateCoupon(long id, int goodCount, int badCount) {
        ContentValues values = new ContentValues();
        values.put("good_count", goodCount);
        values.put("bad_count", badCount);
        // An id with no row changes nothing.
        db.update("coupons", values, "_id = ?", new String[] {String.valueOf(id)});
    }

    /** Afterwards exactly these stores are popular. */
    public void setPopular(ArrayList<Long> storeIds) {
        // The clear and the marking commit together: if an update throws, endTransaction runs
        // without setTransactionSuccessful and rolls both back. Ids with no row are skipped, and
        // an empty list leaves no store popular.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("is_popular", 0);
            db.update("stores", values, null, null);
            values.put("is_popular", 1);
            for (Long id : storeIds) {
                db.update("stores", values, "_id = ?", new String[] {String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void setFavorite(long storeId, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", favorite ? 1 : 0);
        db.update("stores", values, "_id = ?", new String[] {String.valueOf(storeId)});
    }

    public Cursor getAllStores() {
        // ORDER BY name works although name is not selected, as SQLite allows ordering by any
        // column of the table.
        return db.rawQuery(STORES_QUERY + " ORDER BY name", null);
    }

    public Cursor getPopularStores() {
        return db.rawQuery(STORES_QUERY + " WHERE is_popular = ? ORDER BY name", new String[] {"1"});
    }

    public Cursor getFavoriteStores() {
        return db.rawQuery(STORES_QUERY + " WHERE is_favorite = ? ORDER BY name", new String[] {"1"});
    }

    public Cursor getCoupons(long storeId) {
        return db.rawQuery(COUPONS_QUERY + "store_id = ? ORDER BY _id", new String[] {String.valueOf(storeId)});
    }

    public Cursor getCoupon(long id) {
        // At most one row, since _id is the primary key.
        return db.rawQuery(COUPONS_QUERY + "_id = ?", new String[] {String.valueOf(id)});
    }
}
