package com.gs.android.weblib;

import android.net.Uri;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;

/**
 * The questionnaire page for the logged-in user and the role given under "role_id" and
 * "cp_server_id".
 */
public class QuestionnaireActivity extends WebPageActivity {

    @Override
    String pageUrl() {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            return null;
        }
        return Uri.parse(Host.baseHost.get(0) + "/web/questionnaire").buildUpon()
                .appendQueryParameter("game_id", GameModel.getAppId())
                .appendQueryParameter("uid", user.getUid())
                .appendQueryParameter("role_id", getIntent().getStringExtra("role_id"))
                .appendQueryParameter("cp_server_id", getIntent().getStringExtra("cp_server_id"))
                .build().toString();
    }
}
