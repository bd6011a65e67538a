package com.gs.android.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's login history database: table "users", one row per uid (see DBUtils).
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "gs_users.db";
    private static final int DB_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS users ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uid TEXT UNIQUE, "
                + "access_key TEXT, "
                + "expires INTEGER, "
                + "uname TEXT, "
                + "face TEXT, "
                + "s_face TEXT, "
                + "login_time TEXT, "
                + "info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
