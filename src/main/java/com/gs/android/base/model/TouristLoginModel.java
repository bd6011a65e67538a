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
     * A guest's first login (the quick login) has happened: its next login is the second.
     */
    public void setTouristFirstLogin() {
        put(KEY_FIRST_LOGIN, "1");
    }

    public void setHasShowSecondLogin() {
        put(KEY_HAS_SHOW_SECOND_LOGIN, "1");
    }

    /**
     * True at a login after the guest's first, until the screen has been shown.
     */
    public boolean shouldShowTouristUpgrade() {
        return "1".equals(get(KEY_FIRST_LOGIN)) && !"1".equals(get(KEY_HAS_SHOW_SECOND_LOGIN));
    }
}
