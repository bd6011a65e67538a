/*
 * Unpacks role and server fields from a string map and passes them, with the whole map as JSON, to
 * a CustomCallBack. A null or finishing activity stops it before the callback runs.
 */
package com.game.sdk.utils;

import android.app.Activity;

import java.util.Map;

public class UniCommonHelper {

    /**
     * 从extraParam中取出roleId、roleName、cpServerId，连同整个参数的JSON一起回调给customCallBack
     */
    public static void CustomServicer(final Activity activity, Map<String, String> extraParam, CustomCallBack customCallBack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String roleId = "";
        String roleName = "";
        String cpServerId = "";
        String extraJson = "";
        if (extraParam != null) {
            // An absent key gives "", but a key that is present with a null value gives null.
            roleId = extraParam.containsKey("roleId") ? extraParam.get("roleId") : "";
            roleName = extraParam.containsKey("roleName") ? extraParam.get("roleName") : "";
            cpServerId = extraParam.containsKey("cpServerId") ? extraParam.get("cpServerId") : "";
            // A null map leaves extraJson as "", while an empty map becomes "{}" through
            // mapToJsonSafe.
            extraJson = UniJsonUtils.mapToJsonSafe(extraParam);
        }

        if (customCallBack != null) {
            customCallBack.onInvoke(roleId, roleName, cpServerId, extraJson);
        }


    }
}
