/*
 * Runs the consent screen that must be passed before login: it loads the stored region, agreement
 * version and under-age status, then either leaves at once or fetches the region and agreement
 * config over HTTP in loadData. When the config changed or a refusal must be rechecked, showView
 * builds the region dropdown, the birthday or age-range inputs and one checkbox per agreement item
 * through showAgreement and addTermsView. Every checkbox change goes through onCheckStateChanged,
 * which enables the agree buttons only while all required boxes are ticked. A button click runs
 * syncData, which posts the checkbox states, starts the attribution SDK and calls checkUnderage;
 * that method routes to a guardian screen or the announcement flow and finishes the page. The
 * checkbox sets, the mCurrent region, group and version fields, lastUnderageStatus and the
 * GameSpUtils keys are shared by all these steps, so mCurrent* must be filled by showView or
 * availabilityRegionReselect before syncData reads them.
 */
package com.gs.android.menu.contracts;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.AppsFlyerService;
import com.gs.android.base.service.FireBaseService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSNetErrorDialog;
import com.gs.android.base.widget.GSContractsDrowdownWindow;
import com.gs.android.base.widget.GSScrollView;
import com.gs.android.menu.model.ContractsConstant.UnderAgeStatus;
import com.gs.android.menu.model.ContractsModel;
import com.gs.android.menu.model.TermsReadModel;
import com.gs.android.menu.view.GuardianCertificationRefuseTipDialog;
import com.http.lib.callback.StringCallback;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 协议同意界面
 */
public class PreLoginContractsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Agreement type matched against the first part of each checkbox tag; an item of this type
     * gets no detail button and supplies nightPushTip.
     */
    public static final int TERMS_NIGHT_PUSH = 6; //夜间推送通知协议
    /**
     * Agreement type whose checkbox state syncData writes to the gdpr_need_apply and
     * has_consent_for_data_usage flags and reports as the dma value.
     */
    public static final int TERMS_AF_CONFIG = 1001;
    private String TAG = "PreLoginContractsActivityTag";
    /**
     * Retry dialog shown when the config can't be loaded; each call to showErrorDialog replaces
     * this reference, and onDestroy dismisses the latest one.
     */
    private BSNetErrorDialog errorDialog;
    private GSContractsDrowdownWindow gsCountryPopupWindow;
    private GSContractsDrowdownWindow gsDayPopupWindow;
    private GSContractsDrowdownWindow gsMonthPopupWindow;
    private GSContractsDrowdownWindow gsYearPopupWindow;
    /**
     * Together with lastShowingPopWindow this tracks the single open dropdown, so opening another
     * one or scrolling can close it by simulating a click on its TextView.
     */
    private TextView lastSelectTv;
    private GSContractsDrowdownWindow lastShowingPopWindow;
    /**
     * gsIdBtnAllAgree is shown in acceptance mode 0; gsIdBtnStart and gsAcceptAgreementBtn are
     * enabled by onCheckStateChanged only while every required box is checked.
     */
    private Button gsIdBtnAllAgree, gsIdBtnStart, gsAcceptAgreementBtn;
    private TextView gsTvCountrySelectAgain;
    /**
     * Time in milliseconds of the last accepted button click, used by onClick to drop a second
     * click that comes within 1000 ms.
     */
    private long firstClicked;
    private LinearLayout gsIdTermsContainer;
    /**
     * Root of the terms UI; it stays INVISIBLE until onRequestSuccess decides the page has to be
     * shown.
     */
    private View gsIdTermsRoot;
    /**
     * Rebuilt by showAgreement for each agreement config; as a HashSet its iteration order is not
     * the order of the agreement items.
     */
    private Set<CheckBox> requiredCheckBoxSet = new HashSet<>();//必选框
    /**
     * Boxes of items whose mustSelect is not 1; they never block the agree buttons but are still
     * sent by syncData.
     */
    private Set<CheckBox> optionalCheckBoxSet = new HashSet<>();//可选框

    private TextView mCountryZoneTv, mMonthTv, mDayTv, mYearTv;
    /**
     * Values read from GameSpUtils in onCreate; they are compared with the server's current region
     * to decide whether the page is shown and whether the reselect hint appears.
     */
    private String lastRegionCode, lastRegionVersion;
    /**
     * lastUnderageStatus starts from storage and is moved by onRequestSuccess from the server's
     * authInfo; lastRegionGroupId equal to DEFAULT_VALUE means nothing is stored.
     */
    private int lastUnderageStatus, lastRegionGroupId;
    private CheckBox allAgreeCheckBox;
    private RelativeLayout mAgreeButtonModelWithAgreeAllParent, mAgreeButtonModelWithCancelParent;

    private ImageView mCountryZoneIconArrowImg;

    /**
     * Format string of the night push item, filled with today's date by showTips; showAgreement
     * resets it to empty so a tip from a previous region is not shown.
     */
    private String nightPushTip = "";

    /**
     * Set only when onRequestSuccess decides to show the page; while it is null, showView only
     * reports the page view.
     */
    private ContractsModel mContractsModelData;
    /**
     * Counts failed online loads; failures one to three show the retry dialog and the fourth
     * resets it to 0 and leaves the page. It is reset to 0 after a successful response.
     */
    private int currentContractsRequestCount = 0;
    //无网络时的请求次数
    private int currentContractsNetNotConnectRequestCount = 0;
    /**
     * Region title, region dropdown, birthday row, data collection note and age-range row are
     * hidden together when the server offers no selectable region.
     */
    private TextView mCountryZoneTitleTv;
    private FrameLayout mCountryZoneFl;
    private LinearLayout mDataSelectLl;
    private TextView mDataCollectIntroduce;
    private FrameLayout mAgeRangeRl;
    private ImageView mMonthIconArrowImg, mDayIconArrowImg, mYearIconArrowImg, mAgeRangeImg;
    /**
     * Zero stands for "no region group" in stored and server values alike; every check against it
     * treats 0 as missing.
     */
    private final int DEFAULT_VALUE = 0;
    private GSContractsDrowdownWindow gsAgeRangePopupWindow;
    private TextView mAgeRangeTv;
    //当前可选地区的获取到的regionCode
    private String mCurrentAvailabilityRegion = "";
    //当前可选地区的获取到的regionGroupId
    private int mCurrentRegionGroupId = DEFAULT_VALUE;
    //当前可选地区的获取到的协议版本id
    private String mCurrentAgreementVersion = "";

    /**
     * Created in initPopWindow with the day and month views and windows; month and year selections
     * are forwarded to it by index.
     */
    private TimeManager mTimeManager;

    //未成年 开关
    private boolean mUnderAgeSwitchOn = true;
    //拒绝提示次数上限
    private int mAgeLimitCount = 3;
    /**
     * Year the year dropdown scrolls to when opened; onRequestSuccess replaces it with the
     * server's defaultBirthYear when that is non-empty.
     */
    private String year = "1999";
    //未成年
    private TimeCheckerManager mAgeChecker = new TimeCheckerManager();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_pre_login_contracts_new"));
        OperationsTrackDataApi.apiEvent("agreement", "start");
        initView();
        initEvent();
        // Without an application context the page is skipped: initView and initEvent have already
        // run, but the SDK is started, the game is told the terms were ignored and the activity
        // finishes before any stored state is read.
        if (SDKLoader.applicationContext == null) {
            setAfContentDataAndStart();
            OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "2"));
            GSCallbackHelper.onGameTermsIgnore();
            finish();
            return;
        }
        //本地存储的，当前选择的地区
        lastRegionCode = GameSpUtils.getInstance().getString("current_region_code");
        // A missing group id reads as DEFAULT_VALUE, which loadData and showView treat as "no
        // earlier agreement".
        lastRegionGroupId = GameSpUtils.getInstance().getInt("current_region_group_id", DEFAULT_VALUE);
        //当前选择的地区的协议版本
        lastRegionVersion = GameSpUtils.getInstance().getString("current_region_version");
        // A missing status reads as 0, which only matters through the comparisons with the
        // UnderAgeStatus values.
        lastUnderageStatus = GameSpUtils.getInstance().getInt("current_underage_status", DEFAULT_VALUE);

        // Must run after the stored values are read, because both its offline decision and the
        // request's region_code parameter depend on them.
        loadData();
    }

    /**
     * Rebuilds the whole screen for the new orientation: new layout, new views, new dropdowns
     * sized for that orientation, then showView refills them from mContractsModelData, so checked
     * boxes and dropdown choices start empty again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_pre_login_contracts_new"));
        // Visibility is read before initView, because initView binds the new root and sets it
        // INVISIBLE.
        boolean isShow = false;
        if (null != gsIdTermsRoot && gsIdTermsRoot.getVisibility() == View.VISIBLE) {
            isShow = true;
        }
        initView();
        initEvent();
        if (isShow) {
            gsIdTermsRoot.setVisibility(View.VISIBLE);
        }
        showView();
    }

    /**
     * Binds every view of the current layout, styles them through FeatureFlagsManager and puts the
     * buttons in their disabled look; initPopWindow goes last because TimeManager needs the day
     * and month views found here.
     */
    private void initView() {
        gsIdTermsContainer = findViewById(ResourceUtil.getId(this, "gs_id_terms_container"));
        mCountryZoneTitleTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_title_country_zone"));
        mCountryZoneFl = findViewById(ResourceUtil.getId(this, "gs_id_fl_title_country_zone"));
        mDataSelectLl = findViewById(ResourceUtil.getId(this, "gs_ll_data_select"));
        mAgeRangeRl = findViewById(ResourceUtil.getId(this, "gs_id_fl_age_range"));
        mDataCollectIntroduce = findViewById(ResourceUtil.getId(this, "gs_id_tv_data_collect_introduce"));
        mCountryZoneTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_country_zone"));
        mDayTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_day"));
        mAgeRangeTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_age_range"));
        mMonthTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_month"));
        mYearTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_year"));
        allAgreeCheckBox = findViewById(ResourceUtil.getId(this, "gs_id_accept_all_agreements"));
        mAgreeButtonModelWithAgreeAllParent = findViewById(ResourceUtil.getId(this, "gs_id_btn_parent"));
        mAgreeButtonModelWithCancelParent = findViewById(ResourceUtil.getId(this, "gs_id_btn_parent1"));

        FeatureFlagsManager.getInstance().updateCheckBox(allAgreeCheckBox);
        FeatureFlagsManager.getInstance().updateContractsButtonStyle(mCountryZoneTv);
        FeatureFlagsManager.getInstance().updateContractsButtonStyle(mDayTv);
        FeatureFlagsManager.getInstance().updateContractsButtonStyle(mMonthTv);
        FeatureFlagsManager.getInstance().updateContractsButtonStyle(mYearTv);
        FeatureFlagsManager.getInstance().updateContractsButtonStyle(mAgeRangeTv);

        mCountryZoneIconArrowImg = findViewById(ResourceUtil.getId(this, "gs_id_img_icon_arrow"));
        mDayIconArrowImg = findViewById(ResourceUtil.getId(this, "gs_id_img_day_icon_arrow"));
        mMonthIconArrowImg = findViewById(ResourceUtil.getId(this, "gs_id_img_month_icon_arrow"));
        mYearIconArrowImg = findViewById(ResourceUtil.getId(this, "gs_id_img_year_icon_arrow"));
        mAgeRangeImg = findViewById(ResourceUtil.getId(this, "gs_id_img_age_range_icon_arrow"));
        gsIdTermsRoot = findViewById(ResourceUtil.getId(this, "gs_id_terms_root"));
        gsIdBtnAllAgree = findViewById(ResourceUtil.getId(this, "gs_id_btn_all_agree"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtnAllAgree);
        gsIdBtnAllAgree.setOnClickListener(this);
        gsIdBtnStart = findViewById(ResourceUtil.getId(this, "gs_id_btn_start"));
        gsTvCountrySelectAgain = findViewById(ResourceUtil.getId(this, "gs_id_tv_country_select_again"));
        // This gray, disabled look is the same state onCheckStateChanged sets when a required box
        // is unchecked, so both must be kept in step.
        gsIdBtnStart.setBackgroundResource(ResourceUtil.getDrawableId(this, "gs_gray_bg"));
        gsIdBtnStart.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_C0C0C0")));
        gsIdBtnStart.setEnabled(false);
        gsAcceptAgreementBtn = findViewById(ResourceUtil.getId(this, "gs_id_btn_accept"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsAcceptAgreementBtn);
        gsAcceptAgreementBtn.setEnabled(false);
        gsAcceptAgreementBtn.setAlpha(0.4f);
        // Hidden until onRequestSuccess or onConfigurationChanged makes it visible; the page may
        // finish without ever showing it.
        gsIdTermsRoot.setVisibility(View.INVISIBLE);
        GSScrollView scrollView = findViewById(ResourceUtil.getId(this, "gs_id_content"));
        // Scrolling would leave the dropdown detached from its anchor, so an open one is closed
        // through a click on its TextView, which also flips the arrow back.
        scrollView.setOnScrollListener(scrollY -> {
            if (lastShowingPopWindow != null && lastShowingPopWindow.isShowing() && lastSelectTv != null) {
                lastSelectTv.performClick();
            }
        });
        initPopWindow();
    }

    /**
     * Must run after initView: the click handlers capture the popup instances that initPopWindow
     * has just created, so new popups need a new call to this method.
     */
    private void initEvent() {
        gsIdBtnAllAgree.setOnClickListener(this);
        gsIdBtnStart.setOnClickListener(this);
        if (gsAcceptAgreementBtn != null) {
            gsAcceptAgreementBtn.setOnClickListener(this);
        }
        initPopWindowEvent(mCountryZoneTv, mCountryZoneIconArrowImg, gsCountryPopupWindow);
        initPopWindowEvent(mDayTv, mDayIconArrowImg, gsDayPopupWindow);
        initPopWindowEvent(mMonthTv, mMonthIconArrowImg, gsMonthPopupWindow);
        initPopWindowEvent(mYearTv, mYearIconArrowImg, gsYearPopupWindow);
        initPopWindowEvent(mAgeRangeTv, mAgeRangeImg, gsAgeRangePopupWindow);
        if (null != allAgreeCheckBox) {
            // Checks or unchecks every agreement box at once; each box whose state actually
            // changes fires onCheckedChanged, which updates the buttons and may show the night
            // push tip.
            allAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (requiredCheckBoxSet != null && !requiredCheckBoxSet.isEmpty()) {
                        for (CheckBox checkBox : requiredCheckBoxSet) {
                            checkBox.setChecked(isChecked);
                        }
                    }
                    if (optionalCheckBoxSet != null && !optionalCheckBoxSet.isEmpty()) {
                        for (CheckBox checkBox : optionalCheckBoxSet) {
                            checkBox.setChecked(isChecked);
                        }
                    }
                }
            });
        }
    }

    //下拉框点击事件
    private void initPopWindowEvent(TextView tv, ImageView img, GSContractsDrowdownWindow popwindow) {
        tv.setOnClickListener(v -> {
            if (isFinishing()) {
                return;
            }
            if (tv.isSelected()) {
                tv.setSelected(false);
                img.setImageResource(ResourceUtil.getDrawableId(this, "gs_arrow_down"));
            } else {
                tv.setSelected(true);
                img.setImageResource(ResourceUtil.getDrawableId(this, "gs_arrow_up"));
            }
            // A null window still toggles the arrow; only the showing logic is skipped.
            if (null == popwindow) {
                return;
            }
            if (!popwindow.isShowing()) {
                try {
                    popwindow.showAsDropDown(tv, 0, DensityUtil.dip2px(this, 2));
                    // Only the year list jumps to the default year (field year), so a long year
                    // list opens near a likely value.
                    if (popwindow == gsYearPopupWindow) {
                        popwindow.scrollToPosition(year);
                    }
                } catch (Exception e) {
                    // A failure to show the window is logged, but the window is still recorded as
                    // the open one.
                    LogUtils.e(TAG, e.getMessage());
                }
                if (lastShowingPopWindow != null && lastShowingPopWindow.isShowing()) {
                    lastSelectTv.performClick();
                }
                lastSelectTv = tv;
                lastShowingPopWindow = popwindow;
            } else {
                popwindow.dismiss();
                lastShowingPopWindow = null;
            }
        });
    }

    // 重新选择地区之后的后续操作
    private void availabilityRegionReselect(int position) {
        if (mContractsModelData == null || mContractsModelData.availabilityRegionList == null || mContractsModelData.availabilityRegionList.size() <= 0)
            return;
        ContractsModel.AvailabilityRegion region = mContractsModelData.availabilityRegionList.get(position);
        ContractsModel.AgreementConfig agreementConfig = getRealAgreementConfig(region.regionGroupId, mContractsModelData.agreementConfigList);
        mCurrentAvailabilityRegion = region.regionCode;
        mCurrentRegionGroupId = region.regionGroupId;
        // The existing checker is reconfigured in place, so birthday values set on it earlier are
        // not cleared here.
        mAgeChecker.setUnderLimitedAgeAndUnderAge(region.underAgeLimited, region.underAge);
        mAgeChecker.setAgeRangeList(region.ageVerificationType);
        // 设置当前地区的校验策略
        mAgeChecker.setAgeVerificationStrategy(region.authStrategy, region.regionCode);
        // Age inputs are refreshed before showAgreement so the visible inputs match the region
        // whose agreements are about to be listed.
        updateDataSelect(mAgeChecker);
        if (agreementConfig != null) {
            mCurrentAgreementVersion = agreementConfig.version;
        } else {
            mCurrentAgreementVersion = "";
        }
        showAgreement(agreementConfig);
    }

    //更新数据 选择控件的样式
    private void updateDataSelect(TimeCheckerManager mAgeChecker) {
        // A stored passed status wins over any region switch, so a user who passed is not asked
        // for an age again.
        if (lastUnderageStatus == UnderAgeStatus.VERIFICATION_PASSED) {
            //用户已通过
            mDataSelectLl.setVisibility(View.GONE);
            mAgeRangeRl.setVisibility(View.GONE);
            mDataCollectIntroduce.setVisibility(View.GONE);
        } else if (mAgeChecker == null || (!mAgeChecker.isAgeCheckSwitchOpen() && !mAgeChecker.isAgeRangeSwitchOpen())) {
            //未成年开关配置都是关
            mDataSelectLl.setVisibility(View.GONE);
            mAgeRangeRl.setVisibility(View.GONE);
            mDataCollectIntroduce.setVisibility(View.GONE);
        } else {
            //开关的状态
            if (mAgeChecker.isAgeRangeSwitchOpen()) {
                mAgeRangeRl.setVisibility(View.VISIBLE);
                // The previous choice is cleared because the range list depends on the region, and
                // checkUnderage treats empty text as "not chosen".
                mAgeRangeTv.setText("");
                mDataSelectLl.setVisibility(View.GONE);
                if (gsAgeRangePopupWindow != null) {
                    gsAgeRangePopupWindow.setData(mAgeChecker.getAgeRangeList(), Gravity.CENTER_VERTICAL);
                }
            } else {
                mDataSelectLl.setVisibility(View.VISIBLE);
                mAgeRangeRl.setVisibility(View.GONE);
            }
            mDataCollectIntroduce.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the screen from mContractsModelData with a fresh TimeCheckerManager. Called from
     * onRequestSuccess only after current was checked to be non-null, and again after a
     * configuration change.
     */
    private void showView() {
        if (mContractsModelData != null) {
            mAgeChecker = new TimeCheckerManager();
            if (mContractsModelData.current != null) {
                //本地地区code或地区组id与当前不同时 弹出提示让用户重新选择
                if (!TextUtils.isEmpty(lastRegionCode) && lastRegionGroupId != DEFAULT_VALUE && (!lastRegionCode.equals(mContractsModelData.current.regionCode) || mContractsModelData.current.regionGroupId != lastRegionGroupId)) {
                    gsTvCountrySelectAgain.setVisibility(View.VISIBLE);
                }
                // When the current region is selectable its name, rules and age inputs are used;
                // otherwise only its code and group are kept and the age checker stays
                // unconfigured.
                ContractsModel.AvailabilityRegion realAvailabilityRegin = getRealAvailabilityRegion(mContractsModelData.current.regionCode, mContractsModelData.availabilityRegionList);
                if (realAvailabilityRegin != null) {
                    //如果当前地区存在可选地区中，正常显示协议，按钮
                    mCountryZoneTv.setText(realAvailabilityRegin.getName());
                    mCurrentAvailabilityRegion = realAvailabilityRegin.regionCode;
                    mCurrentRegionGroupId = realAvailabilityRegin.regionGroupId;
                    mAgeChecker.setUnderLimitedAgeAndUnderAge(realAvailabilityRegin.underAgeLimited, realAvailabilityRegin.underAge);
                    mAgeChecker.setAgeRangeList(realAvailabilityRegin.ageVerificationType);
                    mAgeChecker.setAgeVerificationStrategy(realAvailabilityRegin.authStrategy, realAvailabilityRegin.regionCode);
                    updateDataSelect(mAgeChecker);
                } else {
                    mCurrentAvailabilityRegion = mContractsModelData.current.regionCode;
                    mCurrentRegionGroupId = mContractsModelData.current.regionGroupId;
                }
                // The agreement list is chosen by the server's current group id, and the version
                // falls back to current.version when no config matches that group.
                ContractsModel.AgreementConfig agreementConfig = getRealAgreementConfig(mContractsModelData.current.regionGroupId, mContractsModelData.agreementConfigList);
                showAgreement(agreementConfig);
                if (agreementConfig != null) {
                    mCurrentAgreementVersion = agreementConfig.version;
                } else {
                    mCurrentAgreementVersion = mContractsModelData.current.version;
                }
            }
            // Acceptance mode 0 shows the single agree-all button; any other value shows the
            // cancel and accept pair plus the agree-all checkbox.
            if (mContractsModelData.agreementAcceptanceMode == 0) {
                mAgreeButtonModelWithAgreeAllParent.setVisibility(View.VISIBLE);
                mAgreeButtonModelWithCancelParent.setVisibility(View.GONE);
                allAgreeCheckBox.setVisibility(View.GONE);
            } else {
                mAgreeButtonModelWithAgreeAllParent.setVisibility(View.GONE);
                mAgreeButtonModelWithCancelParent.setVisibility(View.VISIBLE);
                allAgreeCheckBox.setVisibility(View.VISIBLE);
                FeatureFlagsManager.getInstance().updateCheckBox(allAgreeCheckBox);
            }
            // Regions can only be changed when a list exists and current has a code; otherwise the
            // region and age sections are all hidden.
            if (mContractsModelData.availabilityRegionList != null && mContractsModelData.availabilityRegionList.size() > 0 && !TextUtils.isEmpty(mContractsModelData.current.regionCode)) {
                //region code 不为空
                if (gsCountryPopupWindow != null) {
                    //设置地区
                    gsCountryPopupWindow.setData(stream(mContractsModelData.availabilityRegionList), Gravity.CENTER_VERTICAL);
                }
            } else {
                mCountryZoneTitleTv.setVisibility(View.GONE);
                mCountryZoneFl.setVisibility(View.GONE);
                gsTvCountrySelectAgain.setVisibility(View.GONE);
                mDataSelectLl.setVisibility(View.GONE);
                mAgeRangeRl.setVisibility(View.GONE);
                mDataCollectIntroduce.setVisibility(View.GONE);
            }
        }
        //上报trackData 页面曝光
        TrackDataApi.pageViewEvent("game_terms", "show");
    }


    /**
     * Maps regions to display names in list order, so a name's position in the dropdown equals the
     * region's index; a null or empty list gives an empty list.
     */
    private ArrayList<String> stream(ArrayList<ContractsModel.AvailabilityRegion> availabilityRegions) {
        ArrayList<String> data = new ArrayList<>();
        if (availabilityRegions == null || availabilityRegions.size() <= 0) {
            return data;
        }
        for (ContractsModel.AvailabilityRegion availLocationItem : availabilityRegions) {
            data.add(availLocationItem.getName());
        }
        return data;
    }

    /**
     * 获取对应地区的协议 如果没找到返回 null
     *
     * @param regionGroupId           本地记录的当前地区的 协议id
     * @param agreementConfigs        服务器获取的协议列表
     */
    private ContractsModel.AgreementConfig getRealAgreementConfig(int regionGroupId, ArrayList<ContractsModel.AgreementConfig> agreementConfigs) {
        if (agreementConfigs == null) return null;
        for (ContractsModel.AgreementConfig config : agreementConfigs) {
            if (config.regionGroupId == regionGroupId) {
                return config;
            }
        }
        return null;
    }

    /**
     * 当前地区如果在可选地区中存在 获取数据 不存在返回 null
     */
    private ContractsModel.AvailabilityRegion getRealAvailabilityRegion(String regionCode, ArrayList<ContractsModel.AvailabilityRegion> availabilityRegions) {
        if (availabilityRegions == null || TextUtils.isEmpty(regionCode)) {
            return null;
        }
        for (ContractsModel.AvailabilityRegion availabilityRegionItem : availabilityRegions) {
            if (regionCode.equals(availabilityRegionItem.regionCode)) {
                return availabilityRegionItem;
            }
        }
        return null;
    }

    /**
     * 展示协议信息
     */
    private void showAgreement(ContractsModel.AgreementConfig agreementConfigItem) {
        requiredCheckBoxSet.clear();
        optionalCheckBoxSet.clear();
        gsIdTermsContainer.removeAllViews();
        // The sets were cleared first, so the all-agree listener that fires here loops over
        // nothing and can't touch the rows being removed.
        allAgreeCheckBox.setChecked(false);
        nightPushTip = "";
        if (agreementConfigItem == null) {
            return;
        }
        List<ContractsModel.AgreementItem> agreementItems = agreementConfigItem.agreementItems;
        if (agreementItems == null || agreementItems.size() <= 0) {
            return;
        }
        for (int i = 0; i < agreementItems.size(); i++) {
            ContractsModel.AgreementItem agreementItem = agreementItems.get(i);
            try {
                // Only the last row hides its divider; an exception in one row skips that row and
                // the loop moves on to the next item.
                addTermsView(agreementItem, i == agreementItems.size() - 1);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // An item list with no required entries leaves the required set empty, which enables the
        // buttons at once.
        onCheckStateChanged();
    }

    //下拉选择框初始化
    private void initPopWindow() {
        int width = 0;
        int height = 0;
        int smallWidth = 0;
        int smallHeight = 0;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = DensityUtil.dip2px(this, 288);
            smallWidth = DensityUtil.dip2px(this, 94);
            height = DensityUtil.dip2px(this, 202);
            smallHeight = DensityUtil.dip2px(this, 165);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = DensityUtil.dip2px(this, 448);
            smallWidth = DensityUtil.dip2px(this, 147);
            height = DensityUtil.dip2px(this, 184);
            smallHeight = DensityUtil.dip2px(this, 147);
        }
        // Old windows are dismissed and dropped first, so a rebuild after rotation doesn't leave
        // stale windows on screen.
        resetPopWindow();
        // Starts empty; showView fills it with region names, and the selected index drives
        // availabilityRegionReselect.
        gsCountryPopupWindow = new GSContractsDrowdownWindow(this, width, height, new ArrayList<>(), Gravity.CENTER_VERTICAL, (content, position) -> {
            itemSelect(mCountryZoneTv, mCountryZoneIconArrowImg, content, gsCountryPopupWindow);
            //重新选择的地区
            availabilityRegionReselect(position);
        });
        gsDayPopupWindow = new GSContractsDrowdownWindow(this, smallWidth, smallHeight, TimeManager.getDefaultDayList(), Gravity.CENTER, (content, position) -> itemSelect(mDayTv, mDayIconArrowImg, content, gsDayPopupWindow));
        // Month and year choices are passed to TimeManager by index so it can adjust the day list.
        gsMonthPopupWindow = new GSContractsDrowdownWindow(this, smallWidth, smallHeight, TimeManager.getDefaultMonthList(), Gravity.CENTER, (content, position) -> {
            itemSelect(mMonthTv, mMonthIconArrowImg, content, gsMonthPopupWindow);
            if (mTimeManager != null) {
                mTimeManager.monthSelect(position);
            }
        });
        gsYearPopupWindow = new GSContractsDrowdownWindow(this, smallWidth, smallHeight, TimeManager.getDefaultYearsList(), Gravity.CENTER, (content, position) -> {
            itemSelect(mYearTv, mYearIconArrowImg, content, gsYearPopupWindow);
            if (mTimeManager != null) {
                mTimeManager.yearSelect(position);
            }
        });
        // The age-range list uses the wide width with the short height; its items come from
        // updateDataSelect.
        gsAgeRangePopupWindow = new GSContractsDrowdownWindow(this, width, smallHeight, new ArrayList<>(), Gravity.CENTER_VERTICAL, (content, position) -> itemSelect(mAgeRangeTv, mAgeRangeImg, content, gsAgeRangePopupWindow)
        );
        // Built after the day and month windows exist, because it is handed those exact instances.
        mTimeManager = new TimeManager(mDayTv, mMonthTv, gsDayPopupWindow, gsMonthPopupWindow);
    }

    //重置选择框数据
    private void resetPopWindow() {
        if (gsYearPopupWindow != null) {
            gsYearPopupWindow.dismiss();
            gsYearPopupWindow = null;
        }
        if (gsMonthPopupWindow != null) {
            gsMonthPopupWindow.dismiss();
            gsMonthPopupWindow = null;
        }
        if (gsDayPopupWindow != null) {
            gsDayPopupWindow.dismiss();
            gsDayPopupWindow = null;
        }
        if (gsCountryPopupWindow != null) {
            gsCountryPopupWindow.dismiss();
            gsCountryPopupWindow = null;
        }
        if (gsAgeRangePopupWindow != null) {
            gsAgeRangePopupWindow.dismiss();
            gsAgeRangePopupWindow = null;
        }
        lastSelectTv = null;
        lastShowingPopWindow = null;
    }

    /**
     * Writes the chosen text, turns the arrow back down only if the view was marked selected, and
     * dismisses the window. lastSelectTv is left as it is.
     */
    private void itemSelect(TextView tv1, ImageView img, String content, GSContractsDrowdownWindow popwindow) {
        tv1.setText(content);
        if (tv1.isSelected()) {
            tv1.setSelected(false);
            img.setImageResource(ResourceUtil.getDrawableId(this, "gs_arrow_down"));
        }
        if (popwindow != null) {
            popwindow.dismiss();
            lastShowingPopWindow = null;
        }
    }

    /**
     * Offline, the page is skipped when a legacy record says the terms were read, or when a
     * region, a non-zero group and a version are stored; otherwise it retries through the error
     * dialog. Example with nothing stored: calls one to three show the dialog with the counter at
     * 1, 2 and 3, and the fourth resets it to 0, reports the terms as ignored and finishes. This
     * branch has its own counter and, unlike the online failure path, its give-up branch requests
     * no announcements.
     */
    private void loadData() {
        // 判断本地是否存在上一次老用户同意记录
        if (!CommonUtils.isConnectingToInternet(this)) {//没有网络的时候
            SimpleDataModel model = new SimpleDataModel(this);
            String agreementResult = model.getAgreeTermsResult();
            if (!TextUtils.isEmpty(agreementResult)) {
                TermsReadModel termsReadModel = JsonUtils.fromJson(agreementResult, TermsReadModel.class);
                if (termsReadModel != null && termsReadModel.isRead()) {
                    LogUtils.d(TAG, "old user hava read is agree terms");
                    setAfContentDataAndStart();
                    AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, 2);
                    OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "4"));
                    TrackDataApi.contractResult("game_terms", "result", "2", 5);
                    finish();
                } else {
                    LogUtils.d(TAG, "older hava not read is agree terms,show error dialog");
                    if (currentContractsNetNotConnectRequestCount < 3) {
                        currentContractsNetNotConnectRequestCount++;
                        LogUtils.d(TAG, "load data fail, new  user request count " + currentContractsNetNotConnectRequestCount);
                        showErrorDialog();
                    } else {
                        LogUtils.d(TAG, "load data fail, new user ignore");
                        currentContractsNetNotConnectRequestCount = 0;
                        setAfContentDataAndStart();
                        GSCallbackHelper.onGameTermsIgnore();
                        TrackDataApi.contractResult("game_terms", "result", "2", 4);
                        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "4"));
                        finish();
                    }
                }
            } else if (!TextUtils.isEmpty(lastRegionCode) && lastRegionGroupId != DEFAULT_VALUE && !TextUtils.isEmpty(lastRegionVersion)) {
                LogUtils.d(TAG, "new user hava read is agree terms");
                setAfContentDataAndStart();
                AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, 2);
                TrackDataApi.contractResult("game_terms", "result", "2", 5);
                OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "4"));
                finish();
            } else {
                LogUtils.d(TAG, "new user hava not read is agree terms,show error dialog");
                if (currentContractsNetNotConnectRequestCount < 3) {
                    currentContractsNetNotConnectRequestCount++;
                    LogUtils.d(TAG, "load data fail, new  user request count " + currentContractsNetNotConnectRequestCount);
                    showErrorDialog();
                } else {
                    LogUtils.d(TAG, "load data fail, new user ignore");
                    currentContractsNetNotConnectRequestCount = 0;
                    setAfContentDataAndStart();
                    GSCallbackHelper.onGameTermsIgnore();
                    TrackDataApi.contractResult("game_terms", "result", "2", 4);
                    OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "4"));
                    finish();
                }
            }
            return;
        }
        // region_code is sent only when one is stored, so the server picks the region on a first
        // launch; the install id is always sent.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(lastRegionCode)) {
            params.put("region_code", lastRegionCode);     //当前选择的地区
        }
        params.put("sdk_install_id", GameModel.getInstallId());
        NetworkUtil.execute(Host.contractsConfigHostV2,
                "/gapi/client/configV2",
                params,
                new SimpleHttpCallback<ContractsModel>(ContractsModel.class, this) {
                    @Override
                    public void onRequestSuccess(ContractsModel data) {
                        // A null body is handled exactly like a failed request with code -1.
                        if (null == data) {
                            LogUtils.e(TAG, "data is null");
                            onRequestFailed(-1, "", null);
                            return;
                        }
                        TrackDataApi.contractConfigResult("game_terms", "config", true, 0, "");
                        // A config with no agreements, no current region, no version or a zero
                        // group can't be shown, so the page is skipped as if there were nothing to
                        // agree to.
                        if (data.agreementConfigList == null || data.agreementConfigList.isEmpty() || data.current == null || TextUtils.isEmpty(data.current.version) || data.current.regionGroupId == DEFAULT_VALUE) {
                            //网络正常 但返回的数据异常 跳过协议页
                            setAfContentDataAndStart();
                            AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, 2);
                            TrackDataApi.contractResult("game_terms", "result", "2", 3);
                            OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "2"));
                            LogUtils.e(TAG, "data is error");
                            finish();
                            return;
                        }
                        //本地没有地区记录时 检查老用户的同意记录
                        if (TextUtils.isEmpty(lastRegionCode) && lastRegionGroupId == DEFAULT_VALUE && TextUtils.isEmpty(lastRegionVersion)) {
                            SimpleDataModel model = new SimpleDataModel(PreLoginContractsActivity.this);
                            String agreementResult = model.getAgreeTermsResult();
                            if (!TextUtils.isEmpty(agreementResult)) {
                                //当前地区 存在缓存，判断版本是否更新
                                LogUtils.d(TAG, "agreementResult is not empty,is a older user");
                                GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFICATION_PASSED);
                                clearShowRefuseTipCount();
                                lastUnderageStatus = UnderAgeStatus.VERIFICATION_PASSED;
                                TermsReadModel termsReadModel = JsonUtils.fromJson(agreementResult, TermsReadModel.class);
                                if (termsReadModel != null && termsReadModel.isRead()) {
                                    LogUtils.d(TAG, "older user have agree contracts");
                                    // Same version: the current region is stored in the new keys
                                    // and the legacy record is emptied, so the next launch uses
                                    // the stored-region path instead.
                                    if (data.current.version.equals(termsReadModel.getTermsVersion())) {
                                        LogUtils.d(TAG, "older user have agree contracts, version is not changed");
                                        //老版本刷新新的地区 协议内容
                                        if (!TextUtils.isEmpty(data.current.version) && data.current.regionGroupId != DEFAULT_VALUE) {
                                            GameSpUtils.getInstance().putString("current_region_code", data.current.regionCode);
                                            GameSpUtils.getInstance().putInt("current_region_group_id", data.current.regionGroupId);
                                            GameSpUtils.getInstance().putString("current_region_version", data.current.version);
                                            model.saveTermsAgreeResult("");
                                        }
                                        setAfContentDataAndStart();
                                        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "3"));
                                        AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, 2);
                                        TrackDataApi.contractResult("game_terms", "result", "2", 2);
                                        finish();
                                        return;
                                    }
                                }
                            }
                        }


                        // Server authorization results are applied only while no final status
                        // (passed or refused) is stored locally.
                        if (data.authInfo != null && lastUnderageStatus != UnderAgeStatus.VERIFICATION_PASSED && lastUnderageStatus != UnderAgeStatus.VERIFICATION_REFUSED) {
                            if (data.authInfo.isAuthorized()) {
                                //未成年状态为通过 则不再询问
                                lastUnderageStatus = UnderAgeStatus.VERIFICATION_PASSED;
                                GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFICATION_PASSED);
                                clearShowRefuseTipCount();
                            } else if (data.authInfo.isDenied()) {
                                //未成年状态  保存的验证状态为验证失败 需要判断是否能查询邮箱验证
                                lastUnderageStatus = UnderAgeStatus.VERIFICATION_FAILED;
                                GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFICATION_FAILED);
                                TimeCheckerManager dayTimeChecker = new TimeCheckerManager();
                                // The checker is given the server's authInfo.time and 6, as the
                                // surrounding comment describes.
                                dayTimeChecker.setSixDayAfterTimeStamp(data.authInfo.time, 6L);//审核结果通过服务器提供的时间计算 6天后
                                clearShowRefuseTipCount();//清理拒绝提示次数的记录
                            } else if (data.authInfo.isWaiting()) {
                                //如果是等待验证状态  需要再询问一次 重置状态  并且清理拒绝提示框次数 用于在同意页进行提示
                                lastUnderageStatus = UnderAgeStatus.VERIFYING;
                                GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFYING);
                                clearShowRefuseTipCount();
                            }
                        }
                        // Server values override the defaults; the refusal limit changes only when
                        // positive, so 0 or a negative value keeps the previous value, 3 by
                        // default.
                        mUnderAgeSwitchOn = data.underAgeSwitch;
                        if (!TextUtils.isEmpty(data.defaultBirthYear)) {
                            year = data.defaultBirthYear;
                        }
                        if (data.forbiddenAgeConfirmCountLimit > 0) {
                            mAgeLimitCount = data.forbiddenAgeConfirmCountLimit;
                        }
                        boolean needRefuseCheck = false;
                        // A stored refusal either ends in the refuse screen or forces the page to
                        // be shown again. Example with limit 3: a stored count of 3 goes straight
                        // to the refuse screen; a count of 2 sets needRefuseCheck so the user is
                        // asked again.
                        if (lastUnderageStatus == UnderAgeStatus.VERIFICATION_REFUSED) {
                            int refuseTipCount = GameSpUtils.getInstance().getInt("current_underage_show_refuse_tip_count", 0);
                            if (refuseTipCount >= mAgeLimitCount) {
                                //拒绝次数达到上限 跳转拒绝页面
                                setAfContentDataAndStart();
                                Router.getInstance()
                                        .build("/loginMenu/GuardianCertificationRefuseActivity")
                                        .navigation();
                                finish();
                                return;
                            }
                            needRefuseCheck = true;
                        }
                        //如果没有刷新协议信息 直接返回数据
                        if (lastRegionCode.equals(data.current.regionCode) && lastRegionVersion.equals(data.current.version) && lastRegionGroupId == data.current.regionGroupId && !needRefuseCheck) {
                                LogUtils.d(TAG, "agree contracts not hanged,ignore");
                                setAfContentDataAndStart();
                                checkUnderage(2, false);//结束协议页并跳到公告流程
                                TrackDataApi.contractResult("game_terms", "result", "2", 2);
                        } else {
                            //协议信息存在变更 显示
                            try {
                                // The root is made visible before showView so a rebuild inside it
                                // can't hide the page; any exception hides it again and skips the
                                // page with result 30000.
                                gsIdTermsRoot.setVisibility(View.VISIBLE);
                                LogUtils.d(TAG, "agree contracts changed show view");
                                mContractsModelData = data;
                                showView();
                            } catch (Exception e) {
                                if (gsIdTermsRoot != null) {
                                    gsIdTermsRoot.setVisibility(View.INVISIBLE);
                                }
                                setAfContentDataAndStart();
                                AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, 2);
                                OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "2"));
                                TrackDataApi.contractResult("game_terms", "result", "2", 30000);
                                finish();
                                return;
                            }
                            OperationsTrackDataApi.pageViewEvent("agreement", "0");
                        }
                        // Only a response that got this far resets the online retry counter.
                        currentContractsRequestCount = 0;
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> attach) {
                        LogUtils.e(TAG, "request error, code is " + code + ", message is " + message);
                        TrackDataApi.contractConfigResult("game_terms", "config", false, code, message);
                        SimpleDataModel model = new SimpleDataModel(PreLoginContractsActivity.this);
                        String agreementResult = model.getAgreeTermsResult();
                        if (!TextUtils.isEmpty(agreementResult)) {
                            TermsReadModel termsReadModel = JsonUtils.fromJson(agreementResult, TermsReadModel.class);
                            if (termsReadModel != null && termsReadModel.isRead()) {
                                LogUtils.d(TAG, "load data fail, old user hava read is agree terms");
                                setAfContentDataAndStart();
                                AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, 2);
                                OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "4"));
                                TrackDataApi.contractResult("game_terms", "result", "2", 4);
                                finish();
                            } else {
                                if (currentContractsRequestCount < 3) {
                                    currentContractsRequestCount++;
                                    LogUtils.d(TAG, "load data fail, old user request count " + currentContractsRequestCount);
                                    showErrorDialog();
                                } else {
                                    LogUtils.d(TAG, "load data fail, old user ignore");
                                    currentContractsRequestCount = 0;
                                    setAfContentDataAndStart();
                                    AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, 2);
                                    OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "4"));
                                    TrackDataApi.contractResult("game_terms", "result", "2", 4);
                                    finish();
                                }
                            }
                        } else if (!TextUtils.isEmpty(lastRegionCode) && lastRegionGroupId != DEFAULT_VALUE && !TextUtils.isEmpty(lastRegionVersion)) {
                            LogUtils.d(TAG, "load data fail, new user hava read is agree terms");
                            setAfContentDataAndStart();
                            AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, 2);
                            OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "4"));
                            TrackDataApi.contractResult("game_terms", "result", "2", 4);
                            finish();
                        } else {
                            if (currentContractsRequestCount < 3) {
                                currentContractsRequestCount++;
                                LogUtils.d(TAG, "load data fail, new  user request count " + currentContractsRequestCount);
                                showErrorDialog();
                            } else {
                                LogUtils.d(TAG, "load data fail, new user ignore");
                                currentContractsRequestCount = 0;
                                setAfContentDataAndStart();
                                AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, 2);
                                OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "4"));
                                TrackDataApi.contractResult("game_terms", "result", "2", 4);
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * Inflates one agreement row, renders showContent as HTML into its checkbox, wires the detail
     * link and files the box in the required or optional set. The tag set here is what syncData
     * and the type checks read later.
     */
    private void addTermsView(ContractsModel.AgreementItem agreementItem, boolean isLast) {
        View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gs_game_terms_item_layout"), null);
        CheckBox termsName = view.findViewById(ResourceUtil.getId(this, "gs_id_terms_name_checkbox"));
        FeatureFlagsManager.getInstance().updateCheckBox(termsName);
        TextView termsBtn = view.findViewById(ResourceUtil.getId(this, "gs_id_terms_btn_detail"));
        View termsLine = view.findViewById(ResourceUtil.getId(this, "gs_id_terms_view_line"));
        termsLine.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        RelativeLayout termsButton = view.findViewById(ResourceUtil.getId(this, "rl_gs_id_terms_btn_detail"));
        ImageView termsImg = view.findViewById(ResourceUtil.getId(this, "gs_id_terms_usage_btn_detail_arrow"));
        // Below API 24 the checkbox text color is taken from the first "color:" in the content:
        // the index skips the 6 characters of "color:" plus one more, then takes 7 characters.
        // Example: "color: #336699" gives "#336699". Parse failures are caught and logged, and the
        // default color stays.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            if (!TextUtils.isEmpty(agreementItem.getShowContent())) {
                try {
                    String showContent = agreementItem.getShowContent();
                    int colorKeyIndex = showContent.indexOf("color:");
                    //#000000 固定7位
                    int showColorLength = 7;
                    //跳过 "color:" 及其后的一个字符
                    int colorStartIndex = colorKeyIndex + "color:".length() + 1;
                    int colorEndIndex = colorStartIndex + showColorLength;
                    String positiveColor = showContent.substring(colorStartIndex, colorEndIndex);
                    termsName.setTextColor(Color.parseColor(positiveColor));
                } catch (Exception e) {
                    LogUtils.e(TAG, "terms color parse error: " + e.getMessage());
                }
            }
        }
        // FROM_HTML_MODE_COMPACT only exists from API 24, so older devices use the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            termsName.setText(Html.fromHtml(agreementItem.getShowContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            termsName.setText(Html.fromHtml(agreementItem.getShowContent()));
        }

        // Registered before the row is added so every later change, including those from the
        // agree-all control, reaches onCheckedChanged.
        termsName.setOnCheckedChangeListener(PreLoginContractsActivity.this);
        gsIdTermsContainer.addView(view);

        // Opens the full agreement page for this item's detail URL and reports which agreement id
        // was opened.
        termsButton.setOnClickListener(v -> {
            OperationsTrackDataApi.clickEvent("agreement", "detail", OperationsTrackDataApi.createStringHashMap("agreement_id", String.valueOf(agreementItem.agreementId)));
            Router router = Router.getInstance();

            router.build("/web/AgreementFullActivity").withString("url", agreementItem.getAgreementDetailUrl()).navigation();
        });
        // Only mustSelect == 1 makes a box required; every other value, including missing ones,
        // makes it optional.
        if (agreementItem.getMustSelect() == 1) {
            requiredCheckBoxSet.add(termsName);
        } else {
            optionalCheckBoxSet.add(termsName);
        }
        //设置TAG，用来存储当前ITEM的类型，也能用来在 CheckBox对象上查找协议ID和类型。
        termsName.setTag(String.format("%s-%s", agreementItem.getAgreementType(), agreementItem.agreementId));
        // Night push rows have no detail link; if several items have this type, the last one's tip
        // remains.
        if (agreementItem.getAgreementType() == TERMS_NIGHT_PUSH) {
            termsButton.setOnClickListener(null); //Note: 夜间推送通知的协议样式和其他不同
            termsBtn.setVisibility(View.GONE);
            termsImg.setVisibility(View.GONE);
            nightPushTip = agreementItem.getNightAgreementTips();
        }
    }

    /**
     * Reports how the page was closed: "3" when view is null (back key), "2" for the cancel button
     * while not finishing, "1" otherwise. It then reports a refusal with -101 to the game and
     * finishes without starting the attribution SDK.
     */
    public void close(View view) {
        OperationsTrackDataApi.clickEvent("agreement", "close", OperationsTrackDataApi.createStringHashMap("type", view == null ? "3" : (isFinishing() || view.getId() != ResourceUtil.getId(this, "gs_id_btn_cancel") ? "1" : "2")));
        TrackDataApi.contractResult("game_terms", "result", "3", 0);
        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "0"));
        GSCallbackHelper.onGameTermsRefuse(-101, "user refuse");
        finish();
    }

    /**
     * Debounces all three buttons together: with clicks at 0 ms and 800 ms the second is dropped,
     * and a click at 1200 ms is accepted. The start and accept buttons are enabled only once every
     * required box is checked, so this method does not recheck them.
     */
    @Override
    public void onClick(View v) {
        if (firstClicked != 0) {
            if (System.currentTimeMillis() - firstClicked < 1000) {
                return;
            }
        }
        LogUtils.d(TAG, "clicked");
        firstClicked = System.currentTimeMillis();
        if (v.equals(gsIdBtnAllAgree)) {
            // Every box is checked before syncData reads the states; each change fires
            // onCheckedChanged, so a night push box shows its tip here too.
            for (CheckBox checkBox : requiredCheckBoxSet) {
                checkBox.setChecked(true);
            }
            for (CheckBox checkBox : optionalCheckBoxSet) {
                checkBox.setChecked(true);
            }
            //上报trackData agreement接口 协议点击全部同意按钮
            syncData("1");
        } else if (v.equals(gsIdBtnStart)) {
            //上报trackData agreement接口 协议点击开始按钮
            syncData("2");
        } else if (v.equals(gsAcceptAgreementBtn)) {
            //上报trackData agreement接口 点击同意协议
            syncData("3");
        }
    }

    /**
     * Enables the start and accept buttons only when every required box is checked; an empty
     * required set counts as all checked. The gray, disabled look matches the initial state set in
     * initView.
     */
    private void onCheckStateChanged() {
        boolean mustChecked = true;
        for (CheckBox checkBox : requiredCheckBoxSet) {
            LogUtils.e("sys", "++++++" + checkBox.isChecked() + "+++++" + checkBox.getTag());
            if (!checkBox.isChecked()) {
                mustChecked = false;
                break;
            }
        }
        if (mustChecked) {
            gsIdBtnStart.setBackgroundResource(ResourceUtil.getDrawableId(this, "gs_outline_bg"));
            gsIdBtnStart.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));
            FeatureFlagsManager.getInstance().updateNegativeButtonStyle(gsIdBtnStart);
            gsIdBtnStart.setEnabled(true);
            gsAcceptAgreementBtn.setEnabled(true);
            gsAcceptAgreementBtn.setAlpha(1f);
        } else {
            gsIdBtnStart.setBackgroundResource(ResourceUtil.getDrawableId(this, "gs_gray_bg"));
            gsIdBtnStart.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_C0C0C0")));
            gsIdBtnStart.setEnabled(false);
            gsAcceptAgreementBtn.setEnabled(false);
            gsAcceptAgreementBtn.setAlpha(0.4f);
        }
    }

    /**
     * Receives changes from every agreement checkbox (the agree-all checkbox has its own
     * listener). Ticking the night push box shows its tip, and every change re-evaluates the
     * buttons.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String tag = (String) buttonView.getTag();
        boolean isPushButton = isPushButton(tag);
        if (isPushButton) {
            showTips(isChecked);
        }
        onCheckStateChanged();
    }

    /**
     * Parses the type before the first "-" of a tag: "6-12" returns true, "1001-3" false; a null,
     * empty or non-numeric tag returns false.
     */
    private boolean isPushButton(String tag) {
        try {
            if (!TextUtils.isEmpty(tag)) {
                String[] result = tag.split("-");
                if (result.length > 0) {
                    int type = Integer.parseInt(result[0]);
                    if (type == TERMS_NIGHT_PUSH) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same parsing as isPushButton, matched against TERMS_AF_CONFIG: "1001-3" returns true, "6-12"
     * false.
     */
    private boolean isAfButton(String tag) {
        try {
            if (!TextUtils.isEmpty(tag)) {
                String[] result = tag.split("-");
                if (result.length > 0) {
                    int type = Integer.parseInt(result[0]);
                    if (type == TERMS_AF_CONFIG) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //设置Apps flyer数据
    private void setAfContentDataAndStart() {
        try {
            boolean needApply = GameSpUtils.getInstance().getBoolean("gdpr_need_apply");
            boolean hasConsent = GameSpUtils.getInstance().getBoolean("has_consent_for_data_usage");
            AppsFlyerService.INSTANCE.afSetConsentData(needApply, hasConsent);
            AppsFlyerService.INSTANCE.afStart(getApplicationContext());
            FireBaseService.INSTANCE.initFireBaseInstantID();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**同步协议的勾选状态，勾选为1，未勾选为0
     * @param from :
     *             1: 全部同意按钮
     *             2: 开始按钮
     *             3: 同意按钮
     */
    private void syncData(String from) {
        Set<CheckBox> checkBoxSet = new HashSet<>();
        checkBoxSet.addAll(requiredCheckBoxSet);
        checkBoxSet.addAll(optionalCheckBoxSet);
        String dma = "";
        //默认DMA不需要申请，且是同意的
        GameSpUtils.getInstance().putBoolean("gdpr_need_apply", false);
        GameSpUtils.getInstance().putBoolean("has_consent_for_data_usage", true);
        JsonObject agreeStateJson = new JsonObject();
        boolean isClickPushBtn = false;
        int nightPushStatus = 0;
        for (CheckBox item : checkBoxSet) {
            String key = (String) item.getTag();
            agreeStateJson.addProperty(key, item.isChecked() ? 1 : 0);

            // ========================夜间推送协议========================
            if (isPushButton(key)) {
                isClickPushBtn = true;
                nightPushStatus = item.isChecked() ? 1 : 0;
            }

            if (isAfButton(key)) {
                GameSpUtils.getInstance().putBoolean("gdpr_need_apply", true);
                GameSpUtils.getInstance().putBoolean("has_consent_for_data_usage", item.isChecked());
                dma = item.isChecked() ? "1" : "2";
            }

        }

        Map<String, String> param = new HashMap<>(2);
        // Stored even without a night push item, in which case it is 0.
        GameSpUtils.getInstance().putInt("night_agreement_status", nightPushStatus);
        agreeStateJson.addProperty("region_code", mCurrentAvailabilityRegion);
        agreeStateJson.addProperty("region_group_id", mCurrentRegionGroupId);
        agreeStateJson.addProperty("version", mCurrentAgreementVersion);
        param.put("agreement_data", agreeStateJson.toString());
        param.put("ts", String.valueOf(System.currentTimeMillis()));
        NetworkUtil.execute(Host.contractsConfigHostV2, "/gapi/client/sync_agreement_status", param, new StringCallback()
        );
        // Runs after the consent flags are written, so the SDK receives the choice the user just
        // made.
        setAfContentDataAndStart();
        if (isClickPushBtn) {
            checkUnderage(1, nightPushStatus != 0);
        } else {
            checkUnderage(1, false);
        }
        checkBoxSet.clear();
        //上报trackData agreement接口 协议点击“开始”
        HashMap<String, String> map = OperationsTrackDataApi.createStringHashMap("type", from);
        if (!TextUtils.isEmpty(dma)) {
            //dma 选项状态, 1表示选中，2表示未选中
            map.put("dma", dma);
        }
        // The "select" value is reported only while the agree-all checkbox is visible, which is
        // the case when acceptance mode is not 0.
        if (allAgreeCheckBox != null && allAgreeCheckBox.getVisibility() == View.VISIBLE) {
            map.put("select", allAgreeCheckBox.isChecked() ? "1" : "2");
        }
        OperationsTrackDataApi.clickEvent("agreement", "start", map);
    }

    /**
     * 保持当前选择的协议地区信息 仅在 type 为 1 时保存
     *
     * @param result 公告类型
     */
    private void saveAgreementData(int result) {
        if (result == 1) {
            if (!TextUtils.isEmpty(mCurrentAgreementVersion) && mCurrentRegionGroupId != DEFAULT_VALUE) {
                GameSpUtils.getInstance().putString("current_region_code", mCurrentAvailabilityRegion);
                GameSpUtils.getInstance().putInt("current_region_group_id", mCurrentRegionGroupId);
                GameSpUtils.getInstance().putString("current_region_version", mCurrentAgreementVersion);
            }
            TrackDataApi.contractResult("game_terms", "result", "1", 0);
        }
    }

    /**
     * 校验未成年状态，并进入公告流程
     *
     * @param announcementsType 1: 用户在本页同意协议 2: 协议未变更
     */
    private void checkUnderage(int announcementsType, boolean hasNightlyNotice) {
        try {
            if (lastUnderageStatus == UnderAgeStatus.VERIFICATION_PASSED) {
                //已经通过或未开启校验 不再进行校验
                OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "3"));
                AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, announcementsType, hasNightlyNotice);
            } else {
                // Type 2 means the terms didn't change: refused goes to the refuse screen,
                // verifying goes to email input when the switch is on, failed checks the waiting
                // days, and anything else goes to announcements.
                if (announcementsType == 2) {//协议未变更
                    if (lastUnderageStatus == UnderAgeStatus.VERIFICATION_REFUSED) {
                        //拒绝后的提示
                        Router.getInstance()
                                .build("/loginMenu/GuardianCertificationRefuseActivity")
                                .navigation();
                    } else if (lastUnderageStatus == UnderAgeStatus.VERIFYING) {
                        if (mUnderAgeSwitchOn) {
                            Router.getInstance()
                                    .build("/loginMenu/GuardianCertificationEmailInputActivity")
                                    .withInt("contracts_type", announcementsType)
                                    .withBoolean("night_push_type", hasNightlyNotice)
                                    .withInt("region_group_id", lastRegionGroupId)
                                    .navigation();
                        } else {
                            OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "3"));
                            AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, announcementsType, hasNightlyNotice);
                        }
                    } else if (lastUnderageStatus == UnderAgeStatus.VERIFICATION_FAILED) {
                        if (mUnderAgeSwitchOn) {
                            //未通过 需要先判断能否再次验证
                            if (mAgeChecker != null && mAgeChecker.getRemainingDays() > 0) {
                                //不允许再次验证
                                Router.getInstance()
                                        .build("/loginMenu/GuardianCertificationEmailVerifyFailActivity")
                                        .withLong("remain_days", mAgeChecker.getRemainingDays())
                                        .navigation();
                            } else {
                                //未成年状态为 出生输入过
                                GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFYING);
                                clearShowRefuseTipCount();
                                Router.getInstance()
                                        .build("/loginMenu/GuardianCertificationEmailInputActivity")
                                        .withInt("contracts_type", announcementsType)
                                        .withBoolean("night_push_type", hasNightlyNotice)
                                        .withInt("region_group_id", lastRegionGroupId)
                                        .navigation();
                                TrackDataApi.pageViewEvent("underage", "show");
                            }
                        } else {
                            OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "3"));
                            AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, announcementsType, hasNightlyNotice);
                        }
                    } else {
                        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "3"));
                        AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, announcementsType, hasNightlyNotice);
                    }

                } else if (mAgeChecker != null && (mAgeChecker.isAgeCheckSwitchOpen() || mAgeChecker.isAgeRangeSwitchOpen())) {
                    //开关中一个或多个为开
                    if (mAgeChecker.isAgeRangeSwitchOpen()) {
                        //年龄段 开关开启 非空判断
                        if (mAgeRangeTv == null || mAgeRangeTv.getText() == null || TextUtils.isEmpty(mAgeRangeTv.getText().toString())) {
                            String toastHint = getString(ResourceUtil.getStringId(this, "gs_string_please_select_your_age"));
                            ToastUtils.showToast(toastHint);
                            return;
                        }
                        //存放地区 所对应的用户选择的年龄段
                        String ageRangeTxt = mAgeRangeTv.getText().toString();
                        mAgeChecker.setUserCurrentAgeRange(ageRangeTxt);
                    } else {
                        // 存放地区 所对应的用户输入的年月日
                        try {
                            String dayStr = mDayTv.getText().toString();
                            String monthStr = mMonthTv.getText().toString();
                            String yearStr = mYearTv.getText().toString();
                            //非空判断
                            if (!TextUtils.isEmpty(dayStr) && !TextUtils.isEmpty(monthStr) && !TextUtils.isEmpty(yearStr)) {
                                mAgeChecker.setBirthDay(Integer.parseInt(dayStr));
                                mAgeChecker.setBirthMonth(Integer.parseInt(monthStr));
                                mAgeChecker.setBirthYear(Integer.parseInt(yearStr));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!mAgeChecker.isBirthDayDataLegal()) {
                            String toastHint = getString(ResourceUtil.getStringId(this, "gs_string_login_please_select_your_birthday"));
                            ToastUtils.showToast(toastHint);
                            return;
                        }
                    }
                    //检测当前输入的时间是否为未成年
                    if (mAgeChecker.isUnderTargetYear()) {
                        OperationsTrackDataApi.clickEvent("agreement", "rule_value", OperationsTrackDataApi.createStringHashMap("age_value", "1", "region_code", mAgeChecker.CurrentRegionCode));
                        // Returns with the page still open while the refusal count is below the
                        // limit; at the limit the refuse screen opens and the page finishes.
                        if (cheekAgeLimitCount(announcementsType)) return; //未达拒绝次数上限 已弹出提示
                        //验证未通过 未成年 需要显示拒绝弹窗
                        Router.getInstance()
                                .build("/loginMenu/GuardianCertificationRefuseActivity")
                                .navigation();
                        reportUnderage();
                    } else if (mAgeChecker.isBetweenTargetYear()) {
                        //检测时间是否在区间中
                        OperationsTrackDataApi.clickEvent("agreement", "rule_value", OperationsTrackDataApi.createStringHashMap("age_value", "2", "region_code", mAgeChecker.CurrentRegionCode));
                        // Strategy 1 treats the range as refused, strategy 2 as passed, and any
                        // other value asks for guardian email verification when the under-age
                        // switch is on.
                        if (mAgeChecker.currentVerificationStrategy == 1) {
                            if (cheekAgeLimitCount(announcementsType)) return; //未达拒绝次数上限 已弹出提示
                            //验证未通过 未成年 需要显示拒绝弹窗
                            Router.getInstance()
                                    .build("/loginMenu/GuardianCertificationRefuseActivity")
                                    .navigation();
                            reportUnderage();
                        } else if (mAgeChecker.currentVerificationStrategy == 2) {
                            //未成年状态为通过
                            GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFICATION_PASSED);
                            clearShowRefuseTipCount();
                            OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                            AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, announcementsType, hasNightlyNotice);
                        } else {
                            //未成年状态为 出生输入过
                            GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFYING);
                            clearShowRefuseTipCount();
                            if (mUnderAgeSwitchOn) {
                                // 引导用户去输入邮箱 用于验证
                                Router.getInstance()
                                        .build("/loginMenu/GuardianCertificationEmailInputActivity")
                                        .withInt("contracts_type", announcementsType)
                                        .withBoolean("night_push_type", hasNightlyNotice)
                                        .withInt("region_group_id", mCurrentRegionGroupId)
                                        .navigation();
                                TrackDataApi.pageViewEvent("underage", "show");
                            } else {
                                OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                                AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, announcementsType, hasNightlyNotice);
                            }
                        }
                    } else {
                        //检测时间为成年
                        OperationsTrackDataApi.clickEvent("agreement", "rule_value", OperationsTrackDataApi.createStringHashMap("age_value", "3", "region_code", mAgeChecker.CurrentRegionCode));
                        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                        //未成年状态为通过
                        GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFICATION_PASSED);
                        clearShowRefuseTipCount();
                        AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, announcementsType, hasNightlyNotice);
                    }
                } else {
                    //检测开关状态为全关
                    //未成年状态为通过
                    GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFICATION_PASSED);
                    clearShowRefuseTipCount();
                    OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    AnnouncementService.INSTANCE.getAnnouncementData(PreLoginContractsActivity.this, announcementsType, hasNightlyNotice);
                }
            }
            // Posted to the main looper, so the toast is shown after this method and finish() have
            // returned.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showTips(hasNightlyNotice));
            //保存当前选择的地区 及版本，用于判断地区配置 或版本更新时候的提示使用
            if (announcementsType == 1) {
                //仅在用户于本页同意时保存
                saveAgreementData(1);
            }
            finish();
        } catch (Exception e) {
            //异常防护
            e.printStackTrace();
        }
    }

    /**
     * Stores the refused status and increments the stored refusal count. Below the limit it shows
     * the tip dialog, saves the region and returns true so the caller keeps the page open; at or
     * above it returns false and the caller opens the refuse screen. Example with limit 3: counts
     * 1 and 2 show the dialog, count 3 opens the refuse screen, and the next launch goes straight
     * there from onRequestSuccess. lastUnderageStatus itself is not changed here.
     */
    private boolean cheekAgeLimitCount(int announcementsType) {
        //未成年状态为拒绝
        GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFICATION_REFUSED);
        //存储显示拒绝提示的次数
        int refuseTipCount = GameSpUtils.getInstance().getInt("current_underage_show_refuse_tip_count", 0);
        refuseTipCount++;
        GameSpUtils.getInstance().putInt("current_underage_show_refuse_tip_count", refuseTipCount);
        if (refuseTipCount < mAgeLimitCount) {
            showUserRefuseTipsDialog();
            //本次通过年龄选择 用于存储本次拒绝 并保存当前地区代码
            saveAgreementData(announcementsType);
            return true;
        }
        return false;
    }

    /**
     * Reports an under-age result page event with code "2", right after the refuse screen is
     * opened.
     */
    private void reportUnderage() {
        //上报用户未成年
        Map<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(2));
        TrackDataApi.pageViewEvent("underage", "result", params);
    }

    /**
     * 功能描述 ：清除用户拒绝提示计数
     */
    public static void clearShowRefuseTipCount() {
        GameSpUtils.getInstance().putInt("current_underage_show_refuse_tip_count", 0);
    }

    /**
     * Back is handled as a close with a null view, which reports type "3" and a refusal to the
     * game.
     */
    @Override
    public void onBackPressed() {
        //覆写返回键
        close(null);
    }

    /**
     * Shows nothing unless the night push box was ticked and the current agreements supplied a
     * tip; the tip is a format string whose first %s receives the device date as yyyy-MM-dd.
     */
    private void showTips(boolean hasNightlyNotice) {
        if (!hasNightlyNotice) return;
        if (TextUtils.isEmpty(nightPushTip)) return;
        String systemDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String tips = String.format(nightPushTip, systemDate);
        ToastUtils.showToast(tips);
    }

    /**
     * Dismisses the dialog and every dropdown so none outlives the activity; lastShowingPopWindow
     * is one of these windows again, so dismissing it twice does no harm.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (gsCountryPopupWindow != null) {
            gsCountryPopupWindow.dismiss();
            gsCountryPopupWindow = null;
        }
        if (gsDayPopupWindow != null) {
            gsDayPopupWindow.dismiss();
            gsDayPopupWindow = null;
        }
        if (gsMonthPopupWindow != null) {
            gsMonthPopupWindow.dismiss();
            gsMonthPopupWindow = null;
        }
        if (gsYearPopupWindow != null) {
            gsYearPopupWindow.dismiss();
            gsYearPopupWindow = null;
        }
        if (null != lastShowingPopWindow) {
            lastShowingPopWindow.dismiss();
            lastShowingPopWindow = null;
        }
        if (null != gsAgeRangePopupWindow) {
            gsAgeRangePopupWindow.dismiss();
            gsAgeRangePopupWindow = null;
        }
    }

    /**
     * Skipped while finishing; the dialog can't be cancelled, and its button runs loadData again,
     * which counts another attempt. null stands for Kotlin's Unit result.
     */
    private void showErrorDialog() {
        if (isFinishing()) {
            return;
        }
        errorDialog = new BSNetErrorDialog(this).setCanCancelEnable(false).setOnLabelCheckedListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                loadData();
                return null;
            }
        });
        errorDialog.show();
    }

    /**
     * Shows the refusal tip over the still-open page; its cancel action only logs, so the user
     * stays on the page and can change the age input.
     */
    private void showUserRefuseTipsDialog() {
        if (isFinishing()) {
            return;
        }
        GuardianCertificationRefuseTipDialog userRefuseTipDialog = new GuardianCertificationRefuseTipDialog(this);
        userRefuseTipDialog.setCancelListener(new GuardianCertificationRefuseTipDialog.GuardianCertificationRefuseCancelLister() {
            @Override
            public void onCancelClick() {
                LogUtils.d(TAG, "user refuse dialog cancel click");
            }
        });
        userRefuseTipDialog.show();
    }
}
