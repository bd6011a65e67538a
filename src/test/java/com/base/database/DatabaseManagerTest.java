package com.base.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /** The "users" table as DBUtils uses it: one row per uid. */
    static class UsersHelper extends SQLiteOpenHelper {
        UsersHelper(Context context) {
            super(context, "users_test.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE users (uid TEXT PRIMARY KEY, access_key TEXT, expires TEXT,"
                    + " uname TEXT, face TEXT, s_face TEXT, login_time TEXT, info TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private DatabaseManager manager;

    @Before
    public void setUp() {
        manager = DatabaseManager.getInstance(new UsersHelper(RuntimeEnvironment.getApplication()));
    }

    private static ContentValues user(String uid, String accessKey, String info) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("access_key", accessKey);
        values.put("login_time", "12345");
        values.put("info", info);
        return values;
    }

    @Test
    public void keepsRowsAndReplacesByKey() {
        assertTrue(manager.replace("users", null, user("u1", "k1", "{\"n\":1}")));
        assertTrue(manager.replace("users", null, user("u2", "k2", "{\"n\":2}")));
        assertTrue(manager.replace("users", null, user("u1", "k1b", "{\"n\":3}")));

        assertEquals(2, manager.queryCount("users"));
        List<ContentValues> rows = manager.query(false, "users", null, "uid=?", new String[]{"u1"},
                null, null, null, null);
        assertEquals(1, rows.size());
        assertEquals("{\"n\":3}", rows.get(0).getAsString("info"));
        assertEquals("12345", rows.get(0).getAsString("login_time"));
        assertEquals(2, manager.queryAll("users").size());
    }

    @Test
    public void updatesAndDeletesOnlyMatchingRows() {
        manager.replace("users", null, user("u1", "k1", "a"));
        manager.replace("users", null, user("u2", "k2", "b"));

        ContentValues change = new ContentValues();
        change.put("info", "c");
        assertTrue(manager.update("users", change, "uid=?", new String[]{"u2"}));
        assertFalse(manager.update("users", change, "uid=?", new String[]{"x' OR '1'='1"}));
        assertEquals("a", manager.query(false, "users", null, "uid=?", new String[]{"u1"},
                null, null, null, null).get(0).getAsString("info"));

        assertTrue(manager.delete("users", "access_key=?", new String[]{"k2"}));
        assertFalse(manager.delete("users", "uid=?", new String[]{"u2"}));
        assertEquals(1, manager.queryCount("users"));
    }
}
