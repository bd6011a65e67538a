/*
 * Process-wide store for the current User. It caches the user in memory and persists it as JSON
 * under key "user" in the Model store named "login". getUser loads lazily from storage on first
 * use. saveUser and clearUser both drop the cache, so the next getUser re-reads storage. saveUser
 * also writes the user to DBUtils keyed by uid.
 */
package com.gs.android.base.model;

import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.utils.JsonUtils;

public class UserModel extends Model {

    public static final String ACTION = "login";
    public static final String KEY = "user";


    private static volatile User currentUser;
    private static volatile UserModel userModel;


    /**
     * Double-checked locking on a volatile field creates one instance.
     * GameModel.getApplicationContext must already return a usable context on the first call.
     */
    public static UserModel getInstance() {
        if (userModel == null) {
            synchronized (UserModel.class) {
                if (userModel == null) {
                    userModel = new UserModel(GameModel.getApplicationContext());
                }
            }
        }
        return userModel;
    }

    private UserModel(Context context) {
        super(context, ACTION, false);
    }

    /**
     * Returns the cached user if present. Otherwise it parses the stored JSON. A parse failure of
     * any kind is swallowed and leaves the result null, as does a missing value if fromJson yields
     * null.
     */
    public synchronized User getUser() {
        if (currentUser != null) {
            return currentUser;
        }
        try {
            String saveJson = get(KEY);
            currentUser = JsonUtils.fromJson(saveJson, User.class);
        } catch (Throwable ex) {
        }

        return currentUser;
    }

    public synchronized void saveUser(User user) {
        // The cache is cleared even when the user is rejected below, so the next getUser falls
        // back to what storage still holds.
        currentUser = null;
        // Only users with both a uid and an access key are persisted; a null user or one missing
        // either field is silently ignored.
        if (user != null && user.getUid() != null && user.getAccessKey() != null) {
            put(KEY, JsonUtils.toJson(user));
            DBUtils.getInstance().insert(user.getUid(), user);
        }
    }

    public synchronized void clearUser() {
        currentUser = null;
        put(KEY, null);
    }

    /**
     * Unlike clearUser, this keeps the in-memory user, so getUser keeps returning it until the
     * cache is cleared.
     */
    public void clearUserSp() {
        put(KEY, null);
    }
}
