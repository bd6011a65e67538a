package com.gs.android.base.agreement;

import android.app.Activity;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ActivityManager;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;

import java.util.List;

/**
 * The step every screen login passes after the user is saved. When the game shows the user
 * agreement (game_sdk_user_agreement_enable is "1") and the server config names one (crule, version
 * crule_ver) that this user has not accepted, the agreement screen opens; it goes on to the
 * welcome screen itself. Otherwise the login screens close and the welcome screen opens, or, for a
 * guest who is due for it, the prompt to bind the guest account.
 */
public class AgreementTask {

    private static final String TAG = "AgreementTask";

    public static void check(Activity activity, boolean isTourist, boolean sdcard) {
        check(activity, isTourist, sdcard, false);
    }

    /**
     * @param sdcard       the guest key came from the saved guest file, not a fresh guest login
     * @param isCacheLogin the login was an automatic one with a saved access key
     */
    public static void check(Activity activity, boolean isTourist, boolean sdcard, boolean isCacheLogin) {
        User user = UserModel.getInstance().getUser();
        String url = GameModel.sdkConfig != null ? GameModel.sdkConfig.getConfigCrules() : null;
        String version = GameModel.sdkConfig != null ? String.valueOf(GameModel.sdkConfig.getConfigCrulesVersion()) : "";
        if (user != null && !TextUtils.isEmpty(url) && LocalConfigManager.getInstance().isShowAgreementView()
                && !hasAccepted(activity, user.getUid(), version)) {
            LogUtils.d(TAG, "user agreement " + version + " not accepted yet");
            ActivityManager.getInstance().finishAllActivity();
            Router.getInstance().build("/web/AgreementActivity")
                    .withString("url", url)
                    .withString("type", "1")
                    .withString("agreement_version", version)
                    .withBoolean("sdcard", sdcard)
                    .navigation();
            return;
        }
        ActivityManager.getInstance().finishAllActivity();
        // Same rule as AgreementTipActivity.agreeContract: a guest, not restored from the guest
        // file, who is due for it gets the bind prompt, which leads on to the welcome screen.
        if (isTourist && !sdcard && new TouristLoginModel(GameModel.getApplicationContext()).shouldShowTouristUpgrade()) {
            Router.getInstance().build("/touristLogin/TouristSecondLoginActivity").navigation();
        } else {
            Router.getInstance().build("/loginMenu/WelcomeActivity")
                    .withBoolean("is_cache_log_in", isCacheLogin)
                    .navigation();
        }
    }

    private static boolean hasAccepted(Activity activity, String uid, String version) {
        String data = new SimpleDataModel(activity).getAgreementData();
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        List<AgreementReadModel> list = JsonUtils.jsonToList(data, AgreementReadModel.class);
        if (list == null) {
            return false;
        }
        for (AgreementReadModel model : list) {
            if (uid != null && uid.equals(model.getUid())) {
                return model.isRead() && version.equals(model.getAgreementVersion());
            }
        }
        return false;
    }
}
