package com.game.platform9626official.stub;

import android.app.Activity;

import com.game.sdk.utils.UniJsonUtils;
import com.gs.android.GameSDK;

import java.util.Map;

public class UserManagerImpl {
    /**
     * 登录
     *
     * @param activity
     */

    public void login(Activity activity) {
        GameSDK.getInstance().login(activity);


    }

    /**
     * 注销
     *
     * @param activity
     */

    public void logout(Activity activity) {
        GameSDK.getInstance().logout();
    }

    /**
     * 获取用户信息
     *
     */

    public void getUserInform() {
        GameSDK.getInstance().userInfo();
    }

    /**
     * 判断是否登录
     *
     */

    public boolean isLogin(Activity activity) {

        return GameSDK.getInstance().isLogin();
    }


    /**
     * 切换账户
     *
     *
     */
    public void switchAccount(Activity activity) {
        GameSDK.getInstance().switchAccount();

    }

    /**
     * 用户中心
     *
     * @param roleId         游戏角色 id
     * @param roleName       游戏角色昵称
     * @param cpServerId     服务区 id
     */

    public void openAccountCenter(String roleId, String roleName,
                                  String cpServerId) {
        // This overload sends an empty string in the game-info slot; the overload below sends the
        // map as JSON.
        GameSDK.getInstance().userCenter(roleId, roleName, cpServerId, "");
    }

    /**
     * 用户中心2(支持游戏参数)
     *
     * @param roleId         游戏角色 id
     * @param roleName       游戏角色昵称
     * @param cpServerId     服务区 id
     * @param gameInfoBundle 游戏参数
     */

    public void openAccountCenter(String roleId, String roleName,
                                  String cpServerId, Map<String, String> gameInfoBundle) {

        // The map is converted to a JSON string with mapToJsonSafe before it is passed on.
        GameSDK.getInstance().userCenter(roleId, roleName, cpServerId, UniJsonUtils.mapToJsonSafe(gameInfoBundle));

    }

    /**
     * 客服中心
     *
     * @param activity       调用方法的 Activity 对象
     * @param roleId         游戏角色 id
     * @param roleName       游戏角色昵称
     * @param cpServerId     服务区 id
     */

    public void customerService(Activity activity, String roleId,
                                String roleName, String cpServerId) {
        // As with the first openAccountCenter, the last argument is always an empty string.
        GameSDK.getInstance().customerService(activity, roleId, roleName, cpServerId, "");
    }

    /**
     * 上传客服系统用户相关信息
     *
     * @param roleId     游戏角色 id
     * @param roleName   游戏角色昵称
     * @param cpServerId 服务区 id
     */

    public void updateCSUserInfo(String roleId, String roleName, String cpServerId) {
        // Always sends an empty string as the last argument, matching customerService.
        GameSDK.getInstance().updateCSUserInfo(roleId, roleName, cpServerId, "");

    }
}
