/*
 * Reports the player's chosen server and role to the login host and records the outcome for
 * analytics. One call builds the request parameters and logs a track event with the role and
 * server identifiers, leaving out the access key. It then starts the request, which runs
 * asynchronously. The callback only writes a success or failure collection log, so the caller gets
 * no result back and nothing is retried.
 */
package com.gs.android.pay;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报游戏分区信息
 */
public class NotifyZoneTask {

    public void notifyZone(String serverName, String roleId, String roleName, String cpServerId,
                           String cpServerName, String accessKey) {
        Map<String, String> params = new HashMap<>();
        params.put("server_name", serverName);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("access_key", accessKey);
        params.put("cp_server_id", cpServerId);
        params.put("cp_server_name", cpServerName);

        HashMap<String, String> trackParams = OperationsTrackDataApi.createStringHashMap("role_id", roleId,
                "role_name", roleName, "cp_server_id", cpServerId);
        // The "finish" event is sent before the request is issued, so it marks that the report was
        // attempted, not that the server accepted it.
        OperationsTrackDataApi.apiEvent("notify_zone", "finish", trackParams);

        NetworkUtil.execute(Host.loginHost, "/gapi/client/notify.zone", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // Success is logged with code 0 and an empty message; the failure branch below
                // fills the same fields with the server's code and text.
                CollectionApi.simpleLogWithAction("notify_zone", true, 0, "");
            }

            @Override
            public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
                CollectionApi.simpleLogWithAction("notify_zone", false, code, errorMsg);
            }
        });
    }
}
