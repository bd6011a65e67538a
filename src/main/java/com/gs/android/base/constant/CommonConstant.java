/*
 * Shared string constants: one key flags whether a callback is needed, one names a result entry,
 * and two name callback events.
 */
package com.gs.android.base.constant;

/**
 * @desc 通用常量
 */
public interface CommonConstant {

    /**
     * 是否需要回调
     */
    String NEED_CALL_BACK = "needCallBack";

    String RESULT_KEY = "result_key";

    /**
     * 回调事件：推送授权
     */
    String CALLBACK_PUSH_AUTHDIALOG = "callback_push_authdialog";

    /**
     * 记录界面刷新
     */
    String CALLBACK_RECORD_REFRESH = "callback_record_refresh";
}
