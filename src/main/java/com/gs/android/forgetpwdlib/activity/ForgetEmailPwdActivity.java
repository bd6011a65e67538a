/*
 * First step of password recovery by email. The screen loads an image captcha, checks the typed
 * email and captcha, and asks the server to send a reset email. On success it opens
 * ForgetEmailPwdCaptchaConfirmActivity with the email, captcha, img_token and the returned
 * email_ticket. imgToken is shared between getCaptcha, which sets it from each successful captcha
 * response, and nextStep, which sends it. A failure reply with code 200007 and data starts a
 * recaptcha, and a successful recaptcha retries the same request with its ticket.
 */
package com.gs.android.forgetpwdlib.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.Callback;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.GSPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class ForgetEmailPwdActivity extends BaseActivity implements View.OnClickListener, GSPopupWindow.ListItemSelectListener, Callback {

    /**
     * Token from the latest successful captcha response. It is null until one arrives and is sent
     * as it is with the email request.
     */
    private String imgToken;
    private EditText gsIdEtUser, gsIdEtCaptcha;
    private View gsIdInputCaptchaRefresh, gsIdLayoutInputEmail;
    private ImageView gsIdInputCaptchaImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name at runtime through ResourceUtil.
        int layoutId = ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd_for_email");
        setContentView(layoutId);
        initView();
        // The first captcha is requested right after initView, whose views the captcha callbacks
        // use.
        getCaptcha();

        TrackDataApi.pageViewEvent("pwd", "pwd");
        OperationsTrackDataApi.pageViewEventWithLogin("retrieve_pwd", "0");
    }

    private void initView() {
        gsIdEtUser = findViewById(ResourceUtil.getId(this, "gs_id_et_user"));
        gsIdInputCaptchaRefresh = findViewById(ResourceUtil.getId(this, "gs_id_input_captcha_refresh"));
        // Stays hidden until a captcha request or image load fails, then serves as the retry
        // control.
        gsIdInputCaptchaRefresh.setVisibility(View.INVISIBLE);
        gsIdEtCaptcha = findViewById(ResourceUtil.getId(this, "gs_id_et_captcha"));
        gsIdLayoutInputEmail = findViewById(ResourceUtil.getId(this, "gs_id_layout_input_email"));
        gsIdInputCaptchaImg = findViewById(ResourceUtil.getId(this, "gs_id_input_captcha_img"));
        gsIdInputCaptchaImg.setOnClickListener(this);
        gsIdInputCaptchaRefresh.setOnClickListener(this);

        Button button = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(button);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtUser);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtCaptcha);
    }

    public void back(View v) {
        finish();
    }

    /**
     * Handler for the next button. The click is tracked once here, then the request runs without a
     * ticket.
     */
    public void nextStep(final View v) {
        OperationsTrackDataApi.clickEventWithLogin("retrieve_pwd", "next");
        nextStep(v, null);
    }

    /**
     * Checks run in order: email present, email format, captcha present. Each stops at the first
     * failure with a toast, so nothing is sent on bad input. This overload is called again with
     * the recaptcha ticket, without repeating the click tracking.
     */
    public void nextStep(final View v, String ticket) {
        final String email = gsIdEtUser.getText().toString();
        final String captcha = gsIdEtCaptcha.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }
        if (!CommonUtils.checkEmail(email)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_correct_email")));
            return;
        }

        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_image_captcha")));
            return;
        }

        TrackDataApi.clickEvent("pwd", "email_retrieve");

        final Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // imgToken ties the typed captcha to the image the server issued.
        params.put("img_token", imgToken);
        // email_type 1：重设
        params.put("email_type", "1");
        params.put("captcha", captcha);
        // The ticket is added only on the retry after a recaptcha.
        if (!TextUtils.isEmpty(ticket)){
            params.put("ticket",ticket);
        }

        String emailUrl = GameModel.getCurrentPlatform().getMailSendUrl();

        NetworkUtil.execute(Host.loginHost, emailUrl, params, false, new BasicHttpCallback(this) {

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null) {
                    String emailTicket = (String) data.get("email_ticket");
                    // Passes every request value plus this screen's from_upgrade flag, so the next
                    // screen can resend the same email without asking again. A null data map
                    // leaves the user on this screen.
                    Router.getInstance().build("/forgetPwd/ForgetEmailPwdCaptchaConfirmActivity").withString("email", email).withString("img_token", imgToken).withString("email_type", "1").withString("email_ticket", emailTicket).withString("captcha", captcha).withBoolean("from_upgrade",getIntent().getBooleanExtra("from_upgrade",false)).navigation();
                }
            }

            @Override
            public void onRequestFailed(int code, String errMsg, Map<String, Object> data) {
                if (code == 200007 && data != null) {
                    // On recaptcha success the whole nextStep runs again and re-reads both fields.
                    // onFail does nothing and leaves the user here.
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            nextStep(v,ticket);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }else {
                    ToastUtils.showToast(errMsg);
                }
            }
        });
    }


    private void getCaptcha() {
        // Sent with no parameters. The image URL is loaded into gsIdInputCaptchaImg with this
        // activity as the loader callback, which switches between the image and refresh views.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/img/captcha", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null) {

                    String url = (String) data.get("img_url");
                    imgToken = (String) data.get("img_token");

                    ImageLoader.getInstance(ForgetEmailPwdActivity.this).load(url).into(gsIdInputCaptchaImg, ForgetEmailPwdActivity.this);
                }
            }

            @Override
            public void onRequestFailed(int errCode, String errMsg, Map<String, Object> data) {
                // A failed request keeps the previous imgToken and shows the refresh control so
                // the user can try again.
                gsIdInputCaptchaRefresh.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemSelect(String text) {


    }


    @Override
    public void onClick(View v) {
        // Tapping the image or the refresh control fetches a new captcha and replaces imgToken.
        if (v.equals(gsIdInputCaptchaImg)) {
            getCaptcha();
        } else if (v.equals(gsIdInputCaptchaRefresh)) {
            getCaptcha();
        }
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A successful load shows the image and hides the refresh control; onError does the
        // reverse.
        gsIdInputCaptchaRefresh.setVisibility(View.GONE);
        gsIdInputCaptchaImg.setVisibility(View.VISIBLE);
        gsIdInputCaptchaImg.setImageBitmap(bitmap);
    }

    @Override
    public void onError(Exception e) {
        gsIdInputCaptchaRefresh.setVisibility(View.VISIBLE);
        gsIdInputCaptchaImg.setVisibility(View.GONE);
    }
}
