/*
 * Callback that receives role and server identifiers plus every extra parameter as JSON text.
 */
package com.game.sdk.utils;

public interface CustomCallBack {
    /**
     * 回调角色ID、角色名、区服ID以及全部额外参数的JSON字符串
     */
    void onInvoke(String roleId, String roleName, String cpServerId, String extraJson);
}
