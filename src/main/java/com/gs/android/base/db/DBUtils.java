/*
 * Stores and reads user records in a "users" table keyed by uid, through one lazily created
 * instance that wraps a DatabaseManager. Each write saves some User fields as columns, the whole
 * User as Gson JSON in "info", and the current epoch milliseconds as a string in "login_time".
 * Reads rebuild each User from "info" and then overwrite its login time from the column. insert
 * calls queryInfoByUid first to choose between update and replace. Every method catches Throwable
 * and logs it, then returns null, false, 0 or the users gathered so far instead of throwing.
 */
package com.gs.android.base.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.base.database.DatabaseManager;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.LogUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBUtils {

    private static DBUtils INSTANCE;
    /**
     * Stays null if construction failed; later calls then throw NullPointerException inside their
     * try blocks and end in the logged error path.
     */
    private DatabaseManager mDatabaseManager = null;

    private DBUtils() {
        try {
            // GameModel must already hold an application context when getInstance is first called;
            // any failure here is swallowed silently.
            mDatabaseManager = DatabaseManager.getInstance(new DataBaseHelper(GameModel.getApplicationContext()));
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * 获取单例暴露接口
     */
    public static synchronized DBUtils getInstance() {
        // The method itself is synchronized, so only one thread at a time can reach the creation
        // check.
        if (INSTANCE == null) {
            synchronized (DBUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DBUtils();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * 插入用户信息
     */
    public void insert(String uid, User info) {
        try {
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("access_key", info.getAccessKey());
            values.put("expires", info.getExpires());
            values.put("uname", info.getuName());
            values.put("face", info.getFace());
            values.put("s_face", info.getsFace());
            // Milliseconds are stored as a decimal string, for example 12345 becomes "12345", and
            // queryAll parses it back with Long.parseLong to sort.
            values.put("login_time", System.currentTimeMillis() + "");
            // The JSON in "info" is what queries turn back into User; the separate columns allow
            // matching on uid or access_key.
            String json = new Gson().toJson(info);
            values.put("info", json);

            // queryInfoByUid also returns null when the row has no "info" column or the query
            // fails, so those cases take the replace branch.
            User record = queryInfoByUid(uid);//查询是否存在
            if (record != null) {
                LogUtils.d("db", "User info exists, updating...");
                mDatabaseManager.update("users", values, "uid=?", new String[]{uid});
            } else {
                LogUtils.d("db", "User info does not exist, inserting...");
                // Only this branch writes the uid column, because update matches on uid and leaves
                // it untouched.
                mDatabaseManager.replace("users", null, values);
            }
        } catch (Throwable e) {
            LogUtils.e("db", e.getMessage());
        }
    }

    /**
     * 更新用户信息
     */
    public void update(String uid, User info) {
        try {
            ContentValues values = new ContentValues();
            values.put("access_key", info.getAccessKey());
            values.put("expires", info.getExpires());
            values.put("uname", info.getuName());
            values.put("face", info.getFace());
            values.put("s_face", info.getsFace());
            values.put("login_time", System.currentTimeMillis() + "");
            String json = new Gson().toJson(info);
            values.put("info", json);

            // Changes only rows whose uid matches; if none exists, nothing is inserted, and the
            // result is only logged.
            boolean res = mDatabaseManager.update("users", values, "uid=?", new String[]{uid});
            LogUtils.d("db", "update: uid=" + uid + ", success=" + res);
        } catch (Throwable e) {
            LogUtils.e("db", e.getMessage());
        }
    }

    /**
     * 查询用户信息
     */
    public User queryInfoByUid(String uid) {
        try {
            List<ContentValues> list = mDatabaseManager.query(false, "users", null, "uid=?", new String[]{uid}, null, null, null, null);
            if (list != null && !list.isEmpty()) {
                ContentValues values = list.get(0);
                // A row without "info" falls through and yields null, as if the user were absent.
                if (values.containsKey("info")) {
                    User info = new Gson().fromJson(values.getAsString("info"), User.class);
                    // The column value replaces whatever login time the stored JSON held, so the
                    // time of the last write wins.
                    info.setLoginTime(values.getAsString("login_time"));
                    LogUtils.d("db", "queryInfoByUid: uid=" + uid);
                    return info;
                }
            }
        } catch (Throwable e) {
            LogUtils.e("db", e.getMessage());
        }

        return null;
    }

    /**
     * 根据uid删除用户
     *
     * @param uuid uid
     */
    public boolean deleteUserByUid(String uuid) {
        try {
            // Null or empty input returns false before any database call.
            if (TextUtils.isEmpty(uuid)) {
                return false;
            }

            boolean bRet = mDatabaseManager.delete("users", "uid=?", new String[]{uuid});
            LogUtils.e("db", "deleteUserByUid: uid=" + uuid + ", success=" + bRet);
            return bRet;
        } catch (Throwable e) {
            LogUtils.e("db", "deleteUserByUid failed: " + e.getMessage());
        }
        return false;
    }

    /**
     * 根据ColumnName[access_key] 删除用户
     *
     * @param accessKey access_key
     */
    public boolean deleteUserByAccessKey(String accessKey) {
        try {
            if (TextUtils.isEmpty(accessKey)) {
                return false;
            }

            boolean bRet = mDatabaseManager.delete("users", "access_key=?", new String[]{accessKey});
            LogUtils.e("db", "deleteUserByUid: success=" + bRet);
            return bRet;
        } catch (Throwable e) {
            LogUtils.e("db", "deleteUserByUid failed: " + e.getMessage());
        }

        return false;
    }

    /**
     * 查询全部用户信息
     */
    public List<User> queryAll() {
        List<User> ret = new ArrayList<>();

        try {
            // A row whose "info" is missing or fails to parse throws, and the outer catch returns
            // only the users added before it.
            for (ContentValues values : mDatabaseManager.queryAll("users")) {
                String json = values.getAsString("info");
                User info = new Gson().fromJson(json, User.class);
                info.setLoginTime(values.getAsString("login_time"));
                ret.add(info);
            }
            //按登录时间排序
            try {
                // Compares b to a, so the newest comes first: login times 200 and 100 give the 200
                // user, then the 100 user. If any login time isn't a number, the exception is
                // ignored and the list is returned as the sort left it.
                Collections.sort(ret, (o1, o2) -> {
                    long a = Long.parseLong(o1.getLoginTime());
                    long b = Long.parseLong(o2.getLoginTime());
                    return Long.compare(b, a);
                });
            } catch (Throwable t) {

            }
            LogUtils.d("db", "queryAll: found " + ret.size() + " users");

        } catch (Throwable e) {
            LogUtils.e("db", e.getMessage());
        }
        return ret;
    }

    public int queryCount() {
        try {
            LogUtils.d("db", "queryCount: querying user count");
            // A failure also gives 0, which looks the same as an empty table.
            return mDatabaseManager.queryCount("users");
        } catch (Throwable e) {
            LogUtils.e("db", "queryCount failed: " + e.getMessage());
        }
        return 0;
    }

}
