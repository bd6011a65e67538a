/*
 * Holds only string constants; as interface fields they are implicitly public, static and final.
 * Most name colors or icons: the main, dark, last-login and cloud-storage colors, screen icons,
 * menu entries, binding types and network probing.
 */
package com.gs.android.base.featureflags;

public interface FeatureFlagKey {
    /**
     * main color
     */
    String MAIN_COLOR = "mainColor";

    /**
     * Must be referenced by the exact identifier MAIN_DARk_COLOR; its value is "mainDarkColor".
     */
    String MAIN_DARk_COLOR = "mainDarkColor";

    String LAST_LOGIN_COLOR = "lastLoginColor";
    String CLOUD_STORAGE_DARK_COLOR = "cloudStorageDarkColor";
    /**
     * logo
     */
    String LOGO = "logoIcon";

    /*欢迎语*/
    String WELCOME = "welcomeIcon";

    /**
     * 网络异常icon
     */
    String NET_ERROR = "netErrorIcon";

    /**
     * 客服icon
     */
    String MENU_TYPE_CUSTOMER_SERVICE = "customServiceIcon";

    /**
     * 公告选中icon
     */
    String ANNOUNCEMENT_SELECT = "announcementSelectIcon";

    /**
     * 协议勾选icon
     */
    String AGREEMENT_CHECKBOX_ICON = "agreementCheckboxIcon";

    /**
     * 切换账号/切服
     */
    String MENU_TYPE_CHANGE_ACCOUNT = "changeAccount";

    /**
     * 用户协议/隐私政策：
     */
    String MENU_TYPE_AGREEMENT_ICON = "agreementIcon";

    /**
     * 退出登录/登出
     */
    String MENU_TYPE_LOGOUT = "logoutIcon";

    /**
     * 升级
     */
    String MENU_TYPE_UPGRADE = "upgradeIcon";

    /**
     * 修改密码
     */
    String MENU_TYPE_RESET_PWD = "resetPwdIcon";

    /**
     * 绑定信息
     */
    String MENU_TYPE_BIND_INFO_ICON = "bindInfoIcon";

    /**
     * 消息中心
     */
    String MENU_TYPE_MESSAGE_ICON = "messageIcon";

    /**
     * 删档图标地址
     */
    String MENU_TYPE_DELETE_ROLE_ICON = "deleteRoleIcon";

    /**
     * 推送权限图标
     */
    String PUSH_PERMISSION_REQUEST_ICON = "pushPermissionRequestIcon";

    /**
     * One key per binding type; like most icon keys, these values end in "Icon", while
     * MENU_TYPE_CHANGE_ACCOUNT's value "changeAccount" does not.
     */
    String BIND_TW_ICON = "bindTwIcon";
    String BIND_FB_ICON = "bindFbIcon";
    String BIND_MAIL_ICON = "bindMailIcon";
    String BIND_PHONE_ICON = "bindPhoneIcon";

    /**
     * 网络探测icon
     */
    String NET_PROBE = "netProbeIcon";

}
