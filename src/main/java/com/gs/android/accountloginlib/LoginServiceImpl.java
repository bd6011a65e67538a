package com.gs.android.accountloginlib;

import android.content.Context;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LoginABConfigData;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.service.ILoginService;

/**
 * Opens the login screens. login_from tells them where the login started (2: the game's login).
 */
public class LoginServiceImpl implements ILoginService {

    @Override
    public void init(Context context) {
    }

    /**
     * With saved accounts on this device, the saved-account picker; otherwise the login menu.
     */
    @Override
    public void jumpToLoginMenuWithLoginRecord(int from) {
        if (DBUtils.getInstance().queryCount() > 0) {
            Router.getInstance().build("/loginRecord/LoginRecordActivity")
                    .withInt("login_from", from)
                    .navigation();
        } else {
            jumpToLoginMenu(from);
        }
    }

    /**
     * The login A/B test picks the screen: the new e-mail login screen with its sign-in bar, or
     * the login method menu.
     */
    @Override
    public void jumpToLoginMenu(int from) {
        LoginABConfigData abConfig = GameModel.getLoginABConfigData();
        String path = abConfig != null && Boolean.TRUE.equals(abConfig.isNewUi)
                ? "/emailLogin/EmailLoginActivityV2"
                : "/loginMenu/LoginMenuActivity";
        Router.getInstance().build(path)
                .withInt("login_from", from)
                .navigation();
    }
}
