/*
 * Shows the first saved login record from DBUtils with its icon, name and relative login time, and
 * lets the user quick-login with it, pick or delete another saved record in a popup, switch to the
 * login menu, or cancel. onCreate runs initView, initDataIntentData and initEvent in that order,
 * so the views and logInFrom are ready before initData fills the header and before any click can
 * fire. Whenever no records remain (at start, after a popup delete, or on the global refresh
 * callback), the screen opens the login menu with the same logInFrom and finishes. mUser holds the
 * record that both the header and quick login use.
 */
package com.gs.android.loginrecordlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.loginrecordlib.utils.PopWindowUtils;
import com.gs.android.loginrecordlib.utils.TimesUtils;
import com.gs.android.loginrecordlib.utils.UserInfoUtils;

import java.util.List;

public class LoginRecordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginRecordActivityTag";

    private RelativeLayout rl_gs_recode_login;
    private TextView tv_gs_record_login;
    private TextView tv_gs_record_login_change;
    private ImageView iv_gs_recode_head;
    private TextView tv_gs_record_name;
    private TextView tv_gs_record_time;
    private ImageView iv_gs_title_back;
    private User mUser;
    /**
     * Used when the intent has no login_from extra; the value 2 is also what makes close() log out
     * and report a cancelled login.
     */
    private int logInFrom = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(initLayout());

        initView();
        initDataIntentData();
        initEvent();

    }

    protected int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gs_activity_login_record");
    }

    protected void initView() {
        rl_gs_recode_login = findViewById(ResourceUtil.getId(mContext, "rl_gs_recode_login"));
        tv_gs_record_login = findViewById(ResourceUtil.getId(mContext, "tv_gs_record_login"));
        tv_gs_record_login_change = findViewById(ResourceUtil.getId(mContext, "tv_gs_record_login_change"));
        iv_gs_recode_head = findViewById(ResourceUtil.getId(mContext, "iv_gs_recode_head"));
        tv_gs_record_name = findViewById(ResourceUtil.getId(mContext, "tv_gs_record_name"));
        tv_gs_record_time = findViewById(ResourceUtil.getId(mContext, "tv_gs_record_time"));
        iv_gs_title_back = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));

        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(tv_gs_record_login);
    }

    protected void initDataIntentData() {
        // Read where the login was started from; keep the default when the extra is missing.
        Intent intent = getIntent();
        if (intent != null) {
            logInFrom = intent.getIntExtra("login_from", 2);
            LogUtils.d(TAG, "initData: LOG_IN_FROM = " + this.logInFrom);
        } else {
            LogUtils.w(TAG, "initData: Intent is null, using default LOG_IN_FROM value.");
        }
    }

    protected void initEvent() {
        rl_gs_recode_login.setOnClickListener(this);
        tv_gs_record_login_change.setOnClickListener(this);
        tv_gs_record_login.setOnClickListener(this);
        iv_gs_title_back.setOnClickListener(this);

        // initData can call finish() when no records exist, but the callback registration below
        // still runs; onDestroy removes it again.
        initData();

        initGlobalCallBack();
    }

    private void initData() {
        // The first element of this list becomes the displayed record; a null or empty result
        // sends the user to the login menu instead.
        List<User> users = DBUtils.getInstance().queryAll();

        if (users == null || users.isEmpty()) {
            // If there is no data, redirect to the login menu.
            LogUtils.e(TAG, "initData: No user records found, redirecting to login menu.");
            LoginService.INSTANCE.jumpToLoginMenu(this.logInFrom);
            finish();
            return;
        }
        LogUtils.d(TAG, "initData: Found " + users.size() + " user records.");
        // With three saved records, the first one from queryAll is shown until the user picks
        // another in the popup.
        mUser = users.get(0);
        setUserInfo(mUser);
    }

    /**
     * Display user information to the UI
     *
     * @param user user
     */
    private void setUserInfo(User user) {
        // The guard tests the field, not the parameter; every call in this class passes mUser, so
        // both are the same reference.
        if (mUser == null) {
            return;
        }
        UserInfoUtils.setImage(iv_gs_recode_head, user, mContext);
        // A record with an empty or null display name shows its uid instead.
        String uName = TextUtils.isEmpty(user.getuName()) ? user.getUid() : user.getuName();
        tv_gs_record_name.setText(uName);
        // TimesUtils returns an empty string when the stored login time cannot be parsed as a
        // millisecond count, leaving the label blank.
        String time = TimesUtils.formatDateStr2Desc(this, user.getLoginTime());
        tv_gs_record_time.setText(time);

    }

    @Override
    public void onClick(View v) {
        // Views are matched against resource ids looked up by name at click time.
        if (v.getId() == ResourceUtil.getId(mContext, "rl_gs_recode_login")) {
            // let the user choose another account
            List<User> data = DBUtils.getInstance().queryAll();
            // The popup is built from one query and the item handler below indexes a second query,
            // so both rely on queryAll returning the rows in the same order.
            PopWindowUtils.getInstance()
                    .makePopupWindowForUser(mContext, data)
                    .showLocationWithAnimation(mContext, rl_gs_recode_login, -17, -67, ResourceUtil.getStyleId(mContext, "gs_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int index) {
                            List<User> users = DBUtils.getInstance().queryAll();
                            if (users == null || users.isEmpty()) {
                                return;
                            }
                            // The picked record replaces mUser, so a later quick login uses it.
                            mUser = users.get(index);
                            setUserInfo(mUser);
                        }
                    }).setOnDeleteStartClickListener(new PopWindowUtils.OnDeleteStartClickListener() {
                        @Override
                        public void click(User user, int index) {

                        }
                    }).setOnDeleteClickListener(new PopWindowUtils.OnDeleteClickListener() {
                        @Override
                        public void click(User user, PopupWindow pw, int index) {
                            // delete
                            DBUtils.getInstance().deleteUserByUid(user.getUid());

                            // See if there are records left after deleting.
                            int deletedCount = DBUtils.getInstance().queryCount();
                            // The count is taken after the delete, so zero means the removed
                            // record was the last one.
                            if (deletedCount <= 0) {
                                LoginService.INSTANCE.jumpToLoginMenu(logInFrom);

                                // The dismiss is guarded so that a failure while closing the popup
                                // cannot stop the finish() below.
                                try {
                                    pw.dismiss();
                                } catch (Throwable ignored) {
                                }
                                LogUtils.d(TAG, "No more user records, redirecting to login menu.");
                                finish();
                            } else {
                                LogUtils.d(TAG, "User record deleted, remaining count: " + deletedCount);
                                // Reloads the first remaining record into the header; the popup
                                // stays open with its own list updated.
                                initData();
                            }
                        }
                    });
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gs_record_login")) {
            // quick login
            if (mUser == null) {
                return;
            }
            // Hands the current record's access key and login type, plus logInFrom, to the
            // cache-login screen through the router; this screen is not finished here.
            Router.getInstance().build("/emailLogin/CacheLoginActivity")
                    .withString("access_key", mUser.getAccessKey())
                    .withInt("login_type", mUser.getLoginType())
                    .withBoolean("sdcard", true)
                    .withInt("login_from", this.logInFrom)
                    .navigation();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gs_record_login_change")) {
            // Switching account opens the login menu and closes this screen without the logout and
            // failure report that close() sends.
            LoginService.INSTANCE.jumpToLoginMenu(this.logInFrom);

            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the title back arrow.
        close();
    }

    public void close() {
        // Only when logInFrom is 2 is leaving treated as a failed login: it logs out unless silent
        // login is on, then reports code 1 with the cancel message. Other sources just finish.
        if (this.logInFrom == 2){
            if(!GameModel.isSilentLogin()){
                LogoutTask logoutTask = new LogoutTask();
                logoutTask.logout();
            }
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters the key added in initGlobalCallBack so the manager no longer calls into
            // this finished activity; any error is ignored.
            GlobalCallbackManager.getInstance().removeCallback("callback_record_refresh");

        } catch (Throwable ignored) {
        }
    }


    /**
     * Global callback for initialization
     */
    public void initGlobalCallBack() {

        // The handler repeats the popup delete check: with no records left it opens the login menu
        // and finishes, otherwise initData reloads the first record. Exceptions inside it are
        // swallowed.
        GlobalCallbackManager.getInstance()
                // data refresh
                .registerCallback("callback_record_refresh", params -> {
                    try {
                        // See if there are records left after deleting.
                        int deletedCount = DBUtils.getInstance().queryCount();
                        if (deletedCount <= 0) {
                            LoginService.INSTANCE.jumpToLoginMenu(this.logInFrom);

                            LogUtils.d(TAG, "No more user records, redirecting to login menu.");
                            finish();
                        } else {
                            LogUtils.d(TAG, "User record deleted, remaining count: " + deletedCount);
                            initData();
                        }

                    } catch (Exception ignore) {
                    }
                });
    }

}
