package com.base.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Row access over one SQLiteOpenHelper. Every row comes back as ContentValues, and selection
 * values always go in as bound arguments. Calls are serialised on the manager.
 */
public class DatabaseManager {

    private static DatabaseManager INSTANCE;

    private final SQLiteOpenHelper mHelper;

    private DatabaseManager(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    /**
     * The manager is kept for the helper it was made with; a different helper gets a new one.
     */
    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper helper) {
        if (helper == null) {
            throw new IllegalArgumentException("SQLiteOpenHelper is null");
        }
        if (INSTANCE == null || INSTANCE.mHelper != helper) {
            INSTANCE = new DatabaseManager(helper);
        }
        return INSTANCE;
    }

    /**
     * True when a row was written; a row with the same unique key is replaced.
     */
    public synchronized boolean replace(String table, String nullColumnHack, ContentValues values) {
        return mHelper.getWritableDatabase().replace(table, nullColumnHack, values) != -1;
    }

    /**
     * True when at least one row changed.
     */
    public synchronized boolean update(String table, ContentValues values, String whereClause,
                                       String[] whereArgs) {
        return mHelper.getWritableDatabase().update(table, values, whereClause, whereArgs) > 0;
    }

    /**
     * True when at least one row was removed.
     */
    public synchronized boolean delete(String table, String whereClause, String[] whereArgs) {
        return mHelper.getWritableDatabase().delete(table, whereClause, whereArgs) > 0;
    }

    public synchronized List<ContentValues> query(boolean distinct, String table, String[] columns,
                                                  String selection, String[] selectionArgs,
                                                  String groupBy, String having, String orderBy,
                                                  String limit) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return readRows(db.query(distinct, table, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit));
    }

    public synchronized List<ContentValues> queryAll(String table) {
        return query(false, table, null, null, null, null, null, null, null);
    }

    public synchronized int queryCount(String table) {
        return (int) DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), table);
    }

    private static List<ContentValues> readRows(Cursor cursor) {
        List<ContentValues> rows = new ArrayList<>();
        if (cursor == null) {
            return rows;
        }
        try {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                rows.add(values);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
