/*
 * Shows the user agreement, or the contract when type is "1", in a WebView with accept and refuse
 * buttons, and ignores the back key so the user must choose. Refusing deletes the current user
 * from the local database, clears the session, reports login failure code 4 and closes the
 * screens. Accepting stores the agreement version per user as JSON, closes all activities and
 * routes to the tourist upgrade screen or the welcome screen. A configuration change rebuilds the
 * layout and reloads the page, and the back button and the accept/refuse menu swap places as the
 * WebView gains or loses history.
 */
package com.gs.android.weblib;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.agreement.AgreementReadModel;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ActivityManager;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;

import java.util.ArrayList;
import java.util.List;

public class AgreementTipActivity extends BaseWebActivity {
    private WebView mWebView;
    private String url;
    private String type;
    private String TAG = this.getClass().getSimpleName();
    private LinearLayout llWebView;
    private View gsIdButtonMenuLayout;
    private TextView tvTitle;
    private Button gsIdButtonBack;

    /**
     * Left empty so the back key cannot dismiss the agreement without a choice.
     */
    @Override
    public void onBackPressed() {
        //返回键不做处理
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_agreement"));

        initView();
        initData();

        TrackDataApi.pageViewEvent("user_agreement", "show");

    }

    private void initView() {
        llWebView = findViewById(ResourceUtil.getId(this, "gs_layout_id_agreement_view"));
        tvTitle = findViewById(ResourceUtil.getId(this, "gs_id_agreement_title"));
        gsIdButtonBack = findViewById(ResourceUtil.getId(this, "gs_id_button_back"));
        Button gsIdButtonCancel = findViewById(ResourceUtil.getId(this, "gs_id_button_cancel"));
        Button gsIdButtonOk = findViewById(ResourceUtil.getId(this, "gs_id_button_ok"));
        gsIdButtonMenuLayout = findViewById(ResourceUtil.getId(this, "gs_id_button_menu_layout"));

        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdButtonBack);
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdButtonOk);
        FeatureFlagsManager.getInstance().updateNegativeButtonStyle(gsIdButtonCancel);
        gsIdButtonBack.setVisibility(View.GONE);
        gsIdButtonMenuLayout.setVisibility(View.VISIBLE);
        type = getIntent().getStringExtra("type");

        // type "1" selects the contract title; any other value, including none, uses the agreement
        // title, which the page title may replace later.
        if ("1".equals(type)) {
            tvTitle.setText(ResourceUtil.getStringId(this, "gs_string_agreement_view_contract_title"));
        } else {
            tvTitle.setText(ResourceUtil.getStringId(this, "gs_string_agreement_view_title"));
        }
        mWebView = new CustomWebView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView, layoutParams);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles containing "sdk-support" are ignored, keeping the title already shown.
                if (title != null && !title.contains("sdk-support")) {
                    tvTitle.setText(title);
                }

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }
            @Override
            public void onPageFinished(WebView view, String url ) {
                super.onPageFinished(view, url);
                // With history the back button replaces the accept/refuse menu; back on the first
                // page the menu returns, so a choice can only be made there.
                if (view.canGoBack()) {
                    gsIdButtonBack.setVisibility(View.VISIBLE);
                    gsIdButtonMenuLayout.setVisibility(View.GONE);
                } else {
                    gsIdButtonBack.setVisibility(View.GONE);
                    gsIdButtonMenuLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void initData() {
        // The intent URL must carry no query of its own, because game_id is joined with '?'; the
        // language parameters are then appended to this result.
        url = getIntent().getStringExtra("url") + "?game_id=" + GameModel.getAppId() + "&type=" + type;

        url = url + getLangParams(url);

        mWebView.loadUrl(url);
    }


    public void refuseContract(View view) {
        // Refusal is tracked with result "3" and acceptance with "1".
        TrackDataApi.contractResult("user_agreement", "result", "3", 0);

        // The stored account is deleted by uid before the in-memory user is cleared, so it no
        // longer exists locally either.
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            DBUtils.getInstance().deleteUserByUid(user.getUid());
        }
        UserModel.getInstance().clearUser();
        // Login failure code 4 with the refusal message goes to the game's callback before
        // finishAll closes the screens.
        GSCallbackHelper.onLoginFailed(4, getString(ResourceUtil.getStringId(this, "gs_string_refuse_agreement")));
        finishAll();
    }

    public void agreeContract(View view) {
        TrackDataApi.contractResult("user_agreement", "result", "1", 0);

        User user = UserModel.getInstance().getUser();

        // 设置协议版本，用作再次弹出隐私协议
        String agreementVersion = getIntent().getStringExtra("agreement_version");
        if (!TextUtils.isEmpty(agreementVersion)) {
            SimpleDataModel simpleDataModel = new SimpleDataModel(this);
            String str = simpleDataModel.getAgreementData();
            List<AgreementReadModel> list;
            if (TextUtils.isEmpty(str)) {
                list = new ArrayList<>();
            } else {
                // When jsonToList returns null the record is skipped, yet the activities are still
                // closed.
                list = JsonUtils.jsonToList(str, AgreementReadModel.class);
            }
            if (list != null) {
                boolean isExist = false;
                // Each user has one entry keyed by uid: stored [A:v1] with A accepting v2 becomes
                // [A:v2, read], while B accepting adds a second entry. With no user, a new entry
                // without a uid is added on each accept.
                for (AgreementReadModel agreementReadModel : list) {
                    if (user != null && user.getUid().equals(agreementReadModel.getUid())) {
                        isExist = true;
                        agreementReadModel.setAgreementVersion(agreementVersion);
                        agreementReadModel.setRead(true);
                        break;
                    }
                }
                if (!isExist) {
                    AgreementReadModel agreementReadModel = new AgreementReadModel();
                    if (user != null) {
                        agreementReadModel.setUid(user.getUid());
                    }
                    agreementReadModel.setAgreementVersion(agreementVersion);
                    agreementReadModel.setRead(true);
                    list.add(agreementReadModel);
                }
                simpleDataModel.saveAgreementData(JsonUtils.toJson(list));
            }

            ActivityManager.getInstance().finishAllActivity();
        }

        // A login type 3 user without the "sdcard" extra goes to the tourist upgrade screen when
        // the model says so; every other case opens the welcome screen. All activities are closed
        // before each navigation.
        if (user != null && user.getLoginType() == 3 && !getIntent().getBooleanExtra("sdcard", false)) {
            TouristLoginModel touristLoginModel = new TouristLoginModel(GameModel.getApplicationContext());
            boolean shouldShowTouristUpgrade = touristLoginModel.shouldShowTouristUpgrade();
            if (shouldShowTouristUpgrade) {
                LogUtils.d(TAG, "shouldShowTouristUpgrade:" + true);
                ActivityManager.getInstance().finishAllActivity();
                Router.getInstance().build("/touristLogin/TouristSecondLoginActivity").navigation();
            } else {
                ActivityManager.getInstance().finishAllActivity();
                Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
            }
        } else {
            ActivityManager.getInstance().finishAllActivity();
            Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换
        if (mWebView != null) {
            llWebView.removeView(mWebView);
            mWebView.destroy();
        }
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_agreement"));
        initView();
        initData();
    }

    /**
     * The buttons follow the history left after this step; onPageFinished applies the same rule
     * when the previous page finishes loading.
     */
    public void webBack(View view) {
        if (mWebView != null) {
            mWebView.goBack();
            if (mWebView.canGoBack()) {
                gsIdButtonBack.setVisibility(View.VISIBLE);
                gsIdButtonMenuLayout.setVisibility(View.GONE);
            } else {
                gsIdButtonBack.setVisibility(View.GONE);
                gsIdButtonMenuLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout is detached from its parent before the WebView is destroyed; nulling the
        // field makes webBack and the rotation handler skip it afterwards.
        if (mWebView != null) {
            ((ViewGroup) llWebView.getParent()).removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
