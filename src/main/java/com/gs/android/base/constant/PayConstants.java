package com.gs.android.base.constant;

/**
 * 充值回调code
 */
public class PayConstants {
    /**
     * 充值回调code:成功
     */
    public static final int PAY_RESULT_SUCCESS = 0;
    /**
     * 充值回调code:用户取消
     */
    public static final int PAY_RESULT_USER_CANCEL = 1;
    /**
     * 充值回调code:充值失败
     */
    public static final int PAY_RESULT_FAILED = 2;
    /**
     * 充值回调code:充值重试
     */
    public static final int PAY_RESULT_TYR_AGAIN = 3;
    /**
     * 充值回调code:未登录
     */
    public static final int PAY_RESULT_NOT_LOGIN = 4;
    /**
     * 充值回调code:请先绑定角色
     */
    public static final int PAY_RESULT_NOTIFY_ZONE_FIRST = 5;
    /**
     * 充值回调code:游客需先升级
     */
    public static final int PAY_RESULT_TOURIST_NEED_UPGRADE = 6;
    /**
     * 充值回调code:创建订单失败
     */
    public static final int PAY_RESULT_ADD_ORDER_FAILED = 7;
    /**
     * 充值回调code:支付服务错误信息
     */
    public static final int PAY_RESULT_GOOGLE_SERVICE_ERROR = 8;
    /**
     * 充值回调code:Json解析错误
     */
    public static final int PAY_RESULT_JSON_ERROR = 9;
    /**
     * 充值回调code:发货失败
     */
    public static final int PAY_RESULT_DELIVER_GOODS = 10;
    /**
     * 充值回调code:商店未开启
     */
    public static final int PAY_RESULT_STORE_NOT_OPEN = 11;
    /**
     * 充值回调code: 参数错误
     */
    public static final int PAY_RESULT_PARAM_ERROR = 12;

    // 充值参数
    /**
     * 充值参数: 游戏后台订单标识
     */
    public static final String ORDER_SIGN = "order_sign";
    /**
     * 充值参数: 金额
     */
    public static final String MONEY = "money";
    /**
     * 充值参数: 游戏货币数量
     */
    public static final String GAME_MONEY = "game_money";
}
