package com.gs.android.base.task;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a newly created role for the logged-in user; the outcome goes to CollectionApi.
 */
public class CreateRoleTask {
    private static final String TAG = "CreateRoleTask";

    public void createRole(String roleId, String roleName, String cpServerId, String cpServerName) {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            LogUtils.d(TAG, "no user, skip");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("cp_server_id", cpServerId);
        params.put("cp_server_name", cpServerName);
        params.put("access_key", user.getAccessKey());

        NetworkUtil.execute(Host.loginHost, "/gapi/client/create.role", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                CollectionApi.simpleLogWithAction("create_role", true, 0, "");
            }

            @Override
            public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
                CollectionApi.simpleLogWithAction("create_role", false, code, errorMsg);
            }
        });
    }
}
