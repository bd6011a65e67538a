/*
 * Shows a confirmation dialog for creating a guest account and, once it is confirmed, sends the
 * guest login request and handles the result. doTouristLogin must run first, because it sets the
 * activity field that the request callback uses for toasts, string lookup and the agreement check.
 * A successful response saves the user and the guest access key, records tracking events and runs
 * the agreement check. A 200007 failure that carries error data goes to RecaptchaManager, and a
 * passed check calls touristLogin again with the returned ticket, so one login can take several
 * requests.
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.AgreementConstant;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.http.lib.model.SwitchState;

import java.util.List;
import java.util.Map;

/**
 * 游客登录管理类
 * 该类作用：弹出生成游客确认框，确认后请求游客登录并处理登录成功/失败。<br/>
 * 需要人机验证时先进行验证，验证通过后携带ticket重新登录
 */
public class TouristLoginHelper implements BSGenerateTouristConfirmDialog.GenerateTouristConfirmListener {
    /**
     * Set only by doTouristLogin and read inside the request callbacks, so it must be set before
     * touristLogin runs.
     */
    private Activity activity;
    /**
     * Kept so that onDestroy can dismiss the dialog if the activity goes away while it is still
     * showing.
     */
    private BSGenerateTouristConfirmDialog bsGenerateTouristConfirmDialog;

    /**
     * A new dialog is built on every call, and this helper is registered as its listener so that
     * confirm and cancel come back to the methods below.
     */
    public void doTouristLogin(Activity activity) {
        this.activity = activity;
        bsGenerateTouristConfirmDialog = new BSGenerateTouristConfirmDialog(activity);
        bsGenerateTouristConfirmDialog.setGenerateTouristConfirmListener(this);
        bsGenerateTouristConfirmDialog.show();
        OperationsTrackDataApi.pageViewEventWithLogin("guest_login", "prompt");
    }

    @Override
    public void onGenerateTouristConfirm() {
        OperationsTrackDataApi.clickEventWithLogin("guest_login", "confirm");
        // A null ticket marks the first attempt, so no parameters are sent.
        touristLogin(null);
    }

    public void touristLogin(String ticket) {
        Map<String, String> parameterMap = null;
        // The "ticket" parameter is added only for a non-empty ticket; otherwise the request goes
        // out with a null parameter map.
        if(!TextUtils.isEmpty(ticket)){
            parameterMap = ParamsBuilder.builder().newParam("ticket", ticket).build();
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/tourist.login", parameterMap, new SimpleHttpCallback<User>(User.class, activity) {
            @Override
            public void onRequestSuccess(User user) {
                // A response with no user or no uid counts as a failure: it shows a toast, reports
                // code 30000 with "data_error", and saves nothing.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    ToastUtils.showToast(activity.getString(ResourceUtil.getStringId(activity, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("1",false, 30000,"data_error");
                    OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result","2","code",String.valueOf(30000),"message","data_error"));
                    return;
                }
                // Login type and source are set before saveUser so the stored user carries them.
                user.setLoginType(3);
                user.setLoginFrom("guest_login");
                UserModel.getInstance().saveUser(user);
                //保存游客的accessKey到本地
                TouristUtils touristUtils = new TouristUtils();
                // The guest access key is stored under the current app id, separate from the saved
                // user.
                touristUtils.saveTouristAccessKey(GameModel.getApplicationContext(), GameModel.getAppId(), user.getAccessKey());
                TrackDataApi.loginResult("1", true, 0, "");
                OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                // These follow-up steps run only after the user is saved: the agreement check, the
                // second-login flag and the global first-login flag.
                AgreementTask.check(activity, true, true);
                new TouristLoginModel(activity).setHasShowSecondLogin();
                AgreementConstant.isTouristFirstLogin = true;
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> errorMap) {
                // Every failed attempt is reported here, including attempts made after
                // verification, so one login can be reported more than once.
                CollectionApi.login(false, 3, false, code, msg);
                // 需要人机验证，验证通过后携带ticket重新登录
                if (code == 200007 && errorMap != null) {
                    // No toast on this path; a passed check starts a new request with the ticket,
                    // and another 200007 would start another verification round.
                    RecaptchaManager.recaptcha(errorMap, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            touristLogin(ticket);
                        }

                        @Override
                        public void onFail() {
                            // A failed verification ends the flow with code 11000 and no toast.
                            TrackDataApi.loginResult("1", false, 11000, "");
                            OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result","2","code",String.valueOf(11000)));
                        }
                    });
                } else {
                    // Any other failure reports the server code and message, then shows the
                    // message as a toast.
                    TrackDataApi.loginResult("1", false, code, msg);
                    OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result","2","code",String.valueOf(code),"message",msg));
                    ToastUtils.showToast(msg);
                }
            }

            // Both overrides only delegate to the base class, so its default finish and
            // host-switch handling apply.
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState switchState) {
                super.switchLines(hosts, switchState);
            }
        });
    }

    @Override
    public void onGenerateTouristCancel() {
        // Cancelling records the click plus a finish event with result 2, code -1 and message
        // "cancel"; no request is sent.
        OperationsTrackDataApi.clickEventWithLogin("guest_login", "cancel");
        OperationsTrackDataApi.apiEvent("guest_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "cancel"));
    }

    /**
     * Activity销毁时销毁bsGenerateTouristConfirmDialog
     */
    public void onDestroy() {
        // The null check covers the case where doTouristLogin never ran, and isShowing avoids
        // dismissing a dialog that is already hidden.
        if (bsGenerateTouristConfirmDialog != null && bsGenerateTouristConfirmDialog.isShowing()) {
            bsGenerateTouristConfirmDialog.dismiss();
        }
    }
}
