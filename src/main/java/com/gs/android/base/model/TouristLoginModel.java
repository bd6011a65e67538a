package com.gs.android.base.model;

import android.content.Context;

/**
 * When to offer a guest the upgrade screen (TouristSecondLoginActivity): on a guest login after
 * the one that created the account, until the screen has been shown once.
 */
public class TouristLoginModel extends Model {

    private static final String ACTION = "tourist_login";
    private static final String KEY_FIRST_LOGIN = "tourist_first_login";
    private static final String KEY_HAS_SHOW_SECOND_LOGIN = "has_show_second_login";

    public TouristLoginModel(Context context) {
        super(context, ACTION, false);
    }

    /**
     * A guest account was just made: the current login is its first, and the screen is due again.
     */
    public void setTouristFirstLogin() {
        put(KEY_FIRST_LOGIN, "1");
        put(KEY_HAS_SHOW_SECOND_LOGIN, null);
    }

    public void setHasShowSecondLogin() {
        put(KEY_HAS_SHOW_SECOND_LOGIN, "1");
    }

    /**
     * False for the account's first login (which this call uses up) and after the screen has been
     * shown; true otherwise.
     */
    public boolean shouldShowTouristUpgrade() {
        if ("1".equals(get(KEY_FIRST_LOGIN))) {
            put(KEY_FIRST_LOGIN, null);
            return false;
        }
        return !"1".equals(get(KEY_HAS_SHOW_SECOND_LOGIN));
    }
}
