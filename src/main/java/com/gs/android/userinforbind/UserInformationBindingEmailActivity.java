/*
 * Collects an email address and password to bind to the account, sends them to the server, and on
 * success opens the confirmation screen. The address is the typed local part plus a suffix chosen
 * from a popup whose entries come from the SDK config list. In onCreate the views are found and
 * styled first, then listeners are attached, then intent extras and config are read, and finally a
 * page-view event is logged. The email type, previous ticket and bind source are read from the
 * launching intent and forwarded unchanged to the next screen.
 */
package com.gs.android.userinforbind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.GSPopupWindow;
import com.gs.android.userinforbind.email.EmailData;
import com.gs.android.userinforbind.email.EmailManager;

import java.util.Map;

public class UserInformationBindingEmailActivity extends BaseActivity implements View.OnClickListener, GSPopupWindow.ListItemSelectListener{

    private Button nextBt;
    private EditText eMailEt, pwdEt;
    private ImageView arrowDown;
    private View gsIdInputEmailSuffixLayout, gsIdLayoutInputEmail;
    private TextView gsIdInputEmailSuffix;
    /**
     * Defaults used when no intent is present. initData overwrites emailType and beforEmailTicket
     * with whatever the intent holds, but replaces mBindFrom only when the "bindFrom" extra is
     * non-empty.
     */
    private String emailType = "4", beforEmailTicket = "", mBindFrom = "2"; //唤起界面来源
    /**
     * Stays null when the config has no suffix list, in which case tapping the suffix area does
     * nothing.
     */
    private GSPopupWindow gsPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_infor_bind_email"));
        // initView must run before initData, which writes into gsIdInputEmailSuffix, and before
        // initEvent, which attaches listeners to the found views.
        initView();
        initEvent();
        initData();
        // Logged after initData so the "bindfrom" value reflects the intent extra rather than the
        // default.
        OperationsTrackDataApi.pageViewEvent("bind_mail_uc", "0", OperationsTrackDataApi.createStringHashMap("bindfrom",mBindFrom), null);
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent!=null){
            emailType = intent.getStringExtra("email_type");
            beforEmailTicket = intent.getStringExtra("email_befor_ticket");
            if(!TextUtils.isEmpty(intent.getStringExtra("bindFrom"))){
                mBindFrom = intent.getStringExtra("bindFrom");
            }
        }
        if(GameModel.sdkConfig!=null && GameModel.sdkConfig.getConfigEmailList() !=null
                && !GameModel.sdkConfig.getConfigEmailList().isEmpty()){
            // The first configured suffix is shown as the default choice.
            gsIdInputEmailSuffix.setText(GameModel.sdkConfig.getConfigEmailList().get(0));
            // The popup is 268 by 160 dp converted to pixels, and this activity receives the
            // chosen entry through onItemSelect.
            gsPopupWindow = new GSPopupWindow(this, DensityUtil.dip2px(this, 268), DensityUtil.dip2px(this, 160), GameModel.sdkConfig.getConfigEmailList(), this);
            gsPopupWindow.setOutsideTouchable(true);
        }
    }

    private void initView(){
        nextBt = findViewById(ResourceUtil.getId(this, "gs_id_bt_next"));
        eMailEt = findViewById(ResourceUtil.getId(this, "gs_id_et_email"));
        pwdEt = findViewById(ResourceUtil.getId(this, "gs_id_et_pwd"));
        arrowDown = findViewById(ResourceUtil.getId(this, "gs_id_input_email_arrow"));
        gsIdInputEmailSuffixLayout = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix_layout"));
        gsIdInputEmailSuffix = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix"));
        gsIdLayoutInputEmail = findViewById(ResourceUtil.getId(this, "gs_id_layout_input_email"));
        updateUI();
    }

    private void updateUI(){
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextBt);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(eMailEt);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(pwdEt);
        FeatureFlagsManager.getInstance().updateImageViewColor(arrowDown);
        FeatureFlagsManager.getInstance().updateTextViewColor(gsIdInputEmailSuffix);
    }

    private void initEvent(){
        nextBt.setOnClickListener(this);
        gsIdInputEmailSuffixLayout.setOnClickListener(this);
    }

    public void back(View v){
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.equals(nextBt)){
            // The first send always passes an empty ticket.
            sendEmail("");
            OperationsTrackDataApi.clickEvent("bind_mail_uc", "next", OperationsTrackDataApi.createStringHashMap("bindfrom",mBindFrom), null);
        }else if(v.equals(gsIdInputEmailSuffixLayout)){
            if(gsPopupWindow==null){
                return;
            }
            // Highlights the currently shown suffix in the list before the list is opened.
            gsPopupWindow.setSelectColor(gsIdInputEmailSuffix.getText().toString());
            // Drops down below the whole email input row, offset 2 dp downward.
            gsPopupWindow.showAsDropDown(gsIdLayoutInputEmail, 0, DensityUtil.dip2px(this, 2));
        }
    }

    private void sendEmail(String ticket){
        final String email = eMailEt.getText().toString()+gsIdInputEmailSuffix.getText().toString();
        final String pwd = pwdEt.getText().toString();
        // Only the typed part is checked, because the suffix view may already hold a configured
        // value.
        if(TextUtils.isEmpty(eMailEt.getText().toString())){
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            return;
        }
        // On success the next screen opens only if the response carries a non-empty email ticket;
        // otherwise nothing happens. On failure the server's message is shown as a toast.
        EmailManager.emailSendWithEncryption(email, ticket, pwd, emailType, beforEmailTicket, new SimpleHttpCallback<EmailData>(EmailData.class, this) {
            @Override
            public void onRequestSuccess(EmailData emailData) {
                if(emailData!=null && !TextUtils.isEmpty(emailData.emailTicket)){
                    // Passes the address, password, the new ticket and the values from this
                    // screen's intent on to the confirmation screen.
                    Router.getInstance().build("/userInforBind/UserInformationBindingEmailRegConfirmActivity").withString("email", email)
                            .withString("email_type", emailType).withString("email_ticket", emailData.emailTicket).
                            withString("email_befor_ticket", beforEmailTicket).withString("bindFrom", mBindFrom)
                            .withString("pwd", pwd).navigation();
                }
            }

            @Override
            public void onRequestFailed(int rspCode, String errMsg, Map headers) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    public void onItemSelect(String item) {
        if(gsIdInputEmailSuffix!=null){
            gsIdInputEmailSuffix.setText(item);
        }
    }
}
