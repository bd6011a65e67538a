/*
 * Reads remote feature flags and applies them to the SDK's login screens. A lazily created
 * singleton first starts the feature-flag client with device, app and last-user parameters, and
 * once that request finishes it may switch on the collector manager. The UI helpers call
 * initFeaturesData, which copies the whole flag map once; they then build state-list backgrounds
 * from the configured main and dark colors, tint text and vector icons, and load icon URLs into
 * views. Three icons are downloaded at fixed sizes into a bitmap cache shared with the view
 * helpers, which use a cached bitmap before starting a new download.
 */
package com.gs.android.base.featureflags;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.featureflag.FeatureFlagsAPI;
import com.base.imageloader.Callback;
import com.base.imageloader.ImageLoader;
import com.base.imageloader.Target;
import com.base.rc.CollectorManager;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.service.CloudStorageService;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeatureFlagsManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built object.
     */
    private static volatile FeatureFlagsManager instance = null;
    /**
     * Snapshot taken by initFeaturesData. If getAllFeature returned null it stays null, and every
     * helper that reads it returns early without changing the view.
     */
    private Map<String, String> featureFlagDataMap = null;
    /**
     * Flag key to downloaded bitmap. Loader callbacks write to it and the view helpers read it,
     * and the concurrent map lets those happen without extra locking.
     */
    private Map<String, Bitmap> cacheBitMap = new ConcurrentHashMap<>();
    /**
     * Set to true even when the fetched map is null, so a failed first read is never retried for
     * the life of the instance.
     */
    private boolean featureFlagInit = false;

    private static String TAG = "FeatureFlagsManager";

    public static FeatureFlagsManager getInstance() {
        if (instance == null) {
            synchronized (FeatureFlagsManager.class) {
                if (instance == null) {
                    instance = new FeatureFlagsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when there is no application context or the context is not an Application. With
     * no logged-in user, the uid sent is an empty string.
     */
    public void init() {
        if (GameModel.getApplicationContext() == null) {
            return;
        }

        if (GameModel.getApplicationContext() instanceof Application) {
            Application application = (Application) GameModel.getApplicationContext();
            User user = UserModel.getInstance().getUser();
            String lastLoginUid = "";
            if (user != null) {
                lastLoginUid = user.getUid();
            }
            // The OnFinish callback runs enableCollectorManager only after the config request
            // completes, so those flags are read once the client has had a chance to receive them.
            FeatureFlagsAPI.getInstance().init(application, Host.featureFlagsHost,
                    "/sdk-hot-deploy/featureFlag/client/config",
                    GameModel.getUdid(),
                    GameModel.getBrand(),
                    GameModel.getModel(),
                    String.valueOf(Build.VERSION.SDK_INT),
                    lastLoginUid,
                    GameModel.getAppId(),
                    GameModel.getChannelId(),
                    GameModel.getCurrentPlatform().getFeatureFlagProductId(),
                    "4.2.5",
                    new FeatureFlagsAPI.OnFinish() {
                        @Override
                        public void onFinish() {
                            enableCollectorManager();
                        }
                    });
        }
    }

    /**
     * Reads four flags, each with a default. Only when android_rc_enable is exactly "1" is the
     * collector configured, and the store check follows android_appstore_enable, which defaults to
     * "1". For example, with rc "1" and no appstore flag, the store check is enabled. Any other rc
     * value makes no call at all, so CollectorManager keeps whatever state it already had.
     */
    public void enableCollectorManager() {
        String rcSwitch = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(
                "android_rc_enable", "0");
        String appStorageSwitch = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(
                "android_appstore_enable", "1");
        String pkgList = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(
                "android_rc_check_pkg", "");
        String blackList = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(
                "android_rc_black_list", "");

        if ("1".equals(rcSwitch)) {
            CollectorManager.getInstance().setEnable(true);
            CollectorManager.getInstance().setPkgList(pkgList);
            CollectorManager.getInstance().setAppStoreCheckEnable("1".equals(appStorageSwitch));
            CollectorManager.getInstance().setBlackList(blackList);
        }
    }

    /**
     * Synchronized so concurrent first callers fetch the map once. Image pre-caching is started
     * here, on the first style call, rather than from init.
     */
    private synchronized void initFeaturesData() {
        if (this.featureFlagInit) {
            return;
        }
        this.featureFlagDataMap = FeatureFlagsAPI.getInstance().getAllFeature();
        this.featureFlagInit = true;
        if (this.featureFlagDataMap != null) {
            preCacheImage();
            // The cloud-storage colors come from the keys mainColor and cloudStorageDarkColor, and
            // are pushed only when both are non-empty.
            String mainColorStr = this.featureFlagDataMap.get("mainColor");
            String mainDarkColorStr = this.featureFlagDataMap.get("cloudStorageDarkColor");
            try {
                if (!TextUtils.isEmpty(mainColorStr) && !TextUtils.isEmpty(mainDarkColorStr)) {
                    CloudStorageService.INSTANCE.resetRegisterInfo(Color.parseColor(mainColorStr),
                            Color.parseColor(mainDarkColorStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The six plain fetch calls only warm the loader's own cache at natural size. The three sized
     * icons go through precacheBitmap so that their bitmaps also land in cacheBitMap. Everything
     * sits in one try block, so an exception part-way stops the remaining fetches.
     */
    private void preCacheImage() {
        try {
            ImageLoader.getInstance(GameModel.getApplicationContext())
                    .load(this.featureFlagDataMap.get("logoIcon"))
                    .fetch();

            precacheBitmap("agreementCheckboxIcon");
            precacheBitmap("welcomeIcon");
            precacheBitmap("announcementSelectIcon");

            ImageLoader.getInstance(GameModel.getApplicationContext())
                    .load(this.featureFlagDataMap.get("netProbeIcon"))
                    .fetch();
            ImageLoader.getInstance(GameModel.getApplicationContext())
                    .load(this.featureFlagDataMap.get("upgradeIcon"))
                    .fetch();
            ImageLoader.getInstance(GameModel.getApplicationContext())
                    .load(this.featureFlagDataMap.get("resetPwdIcon"))
                    .fetch();
            ImageLoader.getInstance(GameModel.getApplicationContext())
                    .load(this.featureFlagDataMap.get("customServiceIcon"))
                    .fetch();
            ImageLoader.getInstance(GameModel.getApplicationContext())
                    .load(this.featureFlagDataMap.get("logoutIcon"))
                    .fetch();
            ImageLoader.getInstance(GameModel.getApplicationContext())
                    .load(this.featureFlagDataMap.get("netErrorIcon"))
                    .fetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a target size from the key. The checkbox icon is 16, 12 or 14 dp depending on the
     * is0914, is8877 or is9626 platform check. welcomeIcon is 21.3 by 20 dp and
     * announcementSelectIcon is 24 by 24 dp.
     */
    private void precacheBitmap(final String key) {
        String iconUrl = this.featureFlagDataMap.get(key);
        int width = 0;
        int height = 0;
        if (key.equals("agreementCheckboxIcon")) {
            if (GameModel.getCurrentPlatform().is0914PlatForm()) {
                width = height = DensityUtil.dip2px(GameModel.getApplicationContext(), 16);
            } else if (GameModel.getCurrentPlatform().is8877PlatForm()) {
                width = height = DensityUtil.dip2px(GameModel.getApplicationContext(), 12);
            } else if (GameModel.getCurrentPlatform().is9626PlatForm()) {
                width = height = DensityUtil.dip2px(GameModel.getApplicationContext(), 14);
            }
        }

        if (key.equals("welcomeIcon")) {
            width = DensityUtil.dip2px(GameModel.getApplicationContext(), 21.3f);
            height = DensityUtil.dip2px(GameModel.getApplicationContext(), 20.00f);
        }

        if (key.equals("announcementSelectIcon")) {
            width = DensityUtil.dip2px(GameModel.getApplicationContext(), 24.0f);
            height = DensityUtil.dip2px(GameModel.getApplicationContext(), 24.00f);
        }

        // A zero size means the key is not one of the sized icons, or the checkbox is on a
        // platform matching none of the three checks. Either way no download starts, and the view
        // helpers will fetch the icon themselves later.
        if (!TextUtils.isEmpty(iconUrl) && width != 0 && height != 0) {
            LogUtils.d(TAG, key + " start preload");
            ImageLoader.getInstance(GameModel.getApplicationContext())
                    .load(iconUrl)
                    .resize(width, height)
                    .fetch(new Callback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            LogUtils.d(TAG, key + " init load cache successfully");
                            if (cacheBitMap != null) {
                                // Cached under the flag key, which is the key updateTvLeftDrawable
                                // and updateCheckBox look up before downloading.
                                cacheBitMap.put(key, bitmap);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            LogUtils.d(TAG, key + " init load cache fail " + e.getMessage());
                        }
                    });
        }
    }


    /**
     * 0 stands for no color. A missing key, a missing map, a parse failure and a real color of
     * "#00000000" all give 0, and callers treat any of them as "leave the default style".
     */
    public int getMainParseColor() {
        if (GameModel.getApplicationContext() == null) {
            return 0;
        }
        initFeaturesData();
        if (this.featureFlagDataMap == null) {
            return 0;
        }
        String colorStr = getMainColor();
        if (TextUtils.isEmpty(colorStr)) {
            return 0;
        }
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns an empty string when there is no context or map. When the key is absent it returns
     * whatever the map gives for a missing key.
     */
    public String getMainColor() {
        if (GameModel.getApplicationContext() == null) {
            return "";
        }
        initFeaturesData();
        if (this.featureFlagDataMap == null) {
            return "";
        }
        return this.featureFlagDataMap.get("mainColor");
    }

    /**
     * Reads the mainDarkColor key, which is separate from cloudStorageDarkColor used in
     * initFeaturesData. The sentinel rules are the same as getMainParseColor.
     */
    private int getMainParseDarkColor() {
        if (GameModel.getApplicationContext() == null) {
            return 0;
        }
        initFeaturesData();
        if (this.featureFlagDataMap == null) {
            return 0;
        }
        String colorStr = this.featureFlagDataMap.get("mainDarkColor");
        if (TextUtils.isEmpty(colorStr)) {
            return 0;
        }
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Needs both colors to be non-zero. Normal state is filled and stroked in the main color, and
     * pressed state in the dark color.
     */
    public void updateActivelyButtonStyle(final TextView targetEt) {
        if (getMainParseColor() == 0 || getMainParseDarkColor() == 0 || targetEt == null) {
            return;
        }
        int color = getMainParseColor();
        int darkColor = getMainParseDarkColor();
        int dr = DensityUtil.dip2px(GameModel.getApplicationContext(), 33.33f);
        int ds = DensityUtil.dip2px(GameModel.getApplicationContext(), 0.67f);
        GradientDrawable normal = createButtonDrawable(color, dr, ds, color);
        GradientDrawable pressed = createButtonDrawable(darkColor, dr, ds, darkColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the empty catch-all set must
        // be added last. Added earlier, it would mask the pressed state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{}, normal);
        targetEt.setBackground(stateListDrawable);
    }

    /**
     * Draws a white card with an 8 dp radius. The 1 dp border is light gray by default and takes
     * the main color when the view is selected, so callers show a choice by toggling setSelected.
     */
    public void updateContractsButtonStyle(final TextView targetEt) {
        if (getMainParseColor() == 0 || targetEt == null) {
            return;
        }
        int selectColor = getMainParseColor();
        int mainFrameColor = Color.parseColor("#E3E5E7");
        int defaultBgColor = Color.WHITE; // 设置默认背景颜色为白色
        int dr = DensityUtil.dip2px(GameModel.getApplicationContext(), 8f);
        int ds = DensityUtil.dip2px(GameModel.getApplicationContext(), 1f);
        GradientDrawable defaultState = createButtonDrawable(defaultBgColor, dr, ds, mainFrameColor); // 默认状态背景颜色为白色，边框颜色为浅灰色
        GradientDrawable selectedState = createButtonDrawable(Color.WHITE, dr, ds, selectColor); // 选中状态边框颜色为主色
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedState);
        stateListDrawable.addState(new int[]{}, defaultState);

        targetEt.setBackground(stateListDrawable);
    }

    /**
     * An outlined button: white fill with a main-color border and main-color text, turning into a
     * solid dark fill when pressed. The text color is not part of the state list, so it stays the
     * main color while pressed.
     */
    public void updateNegativeButtonStyle(final Button targetEt) {
        if (getMainParseColor() == 0 || getMainParseDarkColor() == 0 || targetEt == null) {
            return;
        }
        int color = getMainParseColor();
        int darkColor = getMainParseDarkColor();
        int dr = DensityUtil.dip2px(GameModel.getApplicationContext(), 33.33f);
        int ds = DensityUtil.dip2px(GameModel.getApplicationContext(), 0.67f);
        GradientDrawable normal = createButtonDrawable(Color.WHITE, dr, ds, color); // 正常状态边框颜色为color
        GradientDrawable pressed = createButtonDrawable(darkColor, dr, ds, darkColor); // 按压状态边框颜色为dark
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed); // 按压状态背景颜色为dark
        stateListDrawable.addState(new int[]{}, normal); // 其他状态背景颜色为白色
        targetEt.setBackground(stateListDrawable);

        targetEt.setTextColor(color); // 文字颜色为color
    }

    /**
     * A fill color of 0 makes the background transparent, so only the 0.33 dp border shows. The
     * border is gray by default and main-colored while pressed, selected or focused. Each state
     * gets its own entry because any one of them should highlight.
     */
    public void updateEditTextViewStyle(final EditText targetEt) {
        if (getMainParseColor() == 0 || targetEt == null) {
            return;
        }
        int highFrameColor = getMainParseColor();
        int dr = DensityUtil.dip2px(GameModel.getApplicationContext(), 33.33f);
        int ds = DensityUtil.dip2px(GameModel.getApplicationContext(), 0.33f);
        GradientDrawable normal = createButtonDrawable(0, dr, ds, Color.parseColor("#FFBDBDBD"));
        GradientDrawable highlightState = createButtonDrawable(0, dr, ds, highFrameColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, highlightState);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, highlightState);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, highlightState);
        stateListDrawable.addState(new int[]{}, normal);
        targetEt.setBackground(stateListDrawable);
    }

    /**
     * A negative strokeWidth skips the border; updateActivelyLoginEmailButtonStyle passes -1 for
     * this. A width of zero still calls setStroke.
     */
    private GradientDrawable createButtonDrawable(int color, int cornerRadius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        if (strokeWidth >= 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }

        return drawable;
    }

    /**
     * On a cache hit the bitmap is shown at once. Otherwise it is downloaded, shown and then
     * cached for the next call. welcomeIcon also recolors the label with the main color, before
     * the icon is set.
     */
    public void updateTvLeftDrawable(final TextView tv, final String key) {
        if (GameModel.getApplicationContext() == null || tv == null) {
            return;
        }
        initFeaturesData();
        if (this.featureFlagDataMap == null) {
            return;
        }
        final String url = this.featureFlagDataMap.get(key);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (key.equals("welcomeIcon")) {
            updateTextViewColor(tv);
        }

        if (this.cacheBitMap != null && this.cacheBitMap.get(key) != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(GameModel.getApplicationContext().getResources(), this.cacheBitMap.get(key));
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // here to the bitmap's own size.
            bitmapDrawable.setBounds(0, 0, bitmapDrawable.getMinimumWidth(), bitmapDrawable.getMinimumHeight());
            tv.setCompoundDrawables(bitmapDrawable, null, null, null);
            LogUtils.d(TAG, key + " use cache");
            return;
        }

        LogUtils.d(TAG, key + " start down");

        // Only welcomeIcon and announcementSelectIcon get a size here, matching precacheBitmap.
        // Any other key is passed to resize as 0 by 0.
        int width = 0;
        int height = 0;

        if (key.equals("welcomeIcon")) {
            width = DensityUtil.dip2px(GameModel.getApplicationContext(), 21.3f);
            height = DensityUtil.dip2px(GameModel.getApplicationContext(), 20.00f);
        }

        if (key.equals("announcementSelectIcon")) {
            width = DensityUtil.dip2px(GameModel.getApplicationContext(), 24.0f);
            height = DensityUtil.dip2px(GameModel.getApplicationContext(), 24.00f);
        }

        ImageLoader.getInstance(tv.getContext()).load(url).resize(width, height).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                // The context is checked again because the load completes later, and it may have
                // been cleared by then.
                if (GameModel.getApplicationContext() == null || bitmap == null) {
                    return;
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(GameModel.getApplicationContext().getResources(), bitmap);
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getMinimumWidth(), bitmapDrawable.getMinimumHeight());
                tv.setCompoundDrawables(bitmapDrawable, null, null, null);

                if (cacheBitMap != null) {
                    cacheBitMap.put(key, bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    /**
     * Loads the URL stored under the key straight into the view. It does not use or fill
     * cacheBitMap.
     */
    public void updateImageSource(ImageView imageView, String key) {
        if (GameModel.getApplicationContext() == null || imageView == null || TextUtils.isEmpty(key)) {
            return;
        }

        initFeaturesData();
        if (this.featureFlagDataMap == null) {
            return;
        }
        final String value = this.featureFlagDataMap.get(key);

        if (TextUtils.isEmpty(value)) {
            return;
        }

        ImageLoader.getInstance(imageView.getContext()).load(value)
                .into(imageView);
    }

    /**
     * The main color is parsed twice, once for the guard and once for the value. Both calls read
     * the same snapshot map.
     */
    public void updateTextViewColor(TextView tv) {
        if (getMainParseColor() == 0 || tv == null) {
            return;
        }
        int color = getMainParseColor();
        tv.setTextColor(color);
    }

    /**
     * Only a VectorDrawable is tinted, with SRC_IN, so the icon's shape is kept and its pixels
     * take the main color. Bitmap and other drawables are left as they are.
     */
    public void updateImageViewColor(ImageView iv) {
        if (getMainParseColor() == 0 || iv == null) {
            return;
        }
        int color = getMainParseColor();
        Drawable drawable = iv.getDrawable();
        if (drawable instanceof VectorDrawable) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The badge background comes from lastLoginColor, with a 4 dp radius and an intrinsic size of
     * 52 by 16 dp set through setSize. A malformed color string is logged and the existing
     * background is kept.
     */
    public void updateLastLoginTextViewBackground(TextView textView) {
        if (GameModel.getApplicationContext() == null || textView == null) {
            return;
        }
        initFeaturesData();

        if (this.featureFlagDataMap == null) {
            return;
        }

        final String textColor = this.featureFlagDataMap.get("lastLoginColor");
        if (TextUtils.isEmpty(textColor)) {
            return;
        }
        try {
            int color = Color.parseColor(textColor);
            int radius = DensityUtil.dip2px(GameModel.getApplicationContext(), 4f);
            int weight = DensityUtil.dip2px(GameModel.getApplicationContext(), 52f);
            int height = DensityUtil.dip2px(GameModel.getApplicationContext(), 16f);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(radius);
            drawable.setColor(color);
            drawable.setSize(weight, height);
            textView.setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checked state shows the remote icon. The unchecked state always uses the bundled
     * gs_ic_sdk_terms_checkbox_off drawable, looked up by name through ResourceUtil. A cached
     * bitmap is used first; otherwise the icon is downloaded at the same platform-dependent size
     * as precacheBitmap and then cached.
     */
    public void updateCheckBox(final CheckBox checkBox) {
        if (GameModel.getApplicationContext() == null || checkBox == null) {
            return;
        }
        initFeaturesData();
        if (this.featureFlagDataMap == null) {
            return;
        }
        String iconUrl = this.featureFlagDataMap.get("agreementCheckboxIcon");
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        if (this.cacheBitMap != null && this.cacheBitMap.get("agreementCheckboxIcon") != null) {
            BitmapDrawable checkedDrawable = new BitmapDrawable(GameModel.getApplicationContext().getResources(), this.cacheBitMap.get("agreementCheckboxIcon"));

            Drawable uncheckedDrawable = GameModel.getApplicationContext()
                    .getResources()
                    .getDrawable(ResourceUtil.getDrawableId(GameModel.getApplicationContext(), "gs_ic_sdk_terms_checkbox_off"));
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
            stateListDrawable.addState(new int[]{}, uncheckedDrawable);
            checkBox.setButtonDrawable(stateListDrawable);
            LogUtils.d(TAG, "agreementCheckboxIcon" + " use cache");
            return;
        }

        LogUtils.d(TAG, "agreementCheckboxIcon" + " start down");

        int width = 0;
        int height = 0;

        // A platform matching none of the three checks leaves the size at 0 by 0, which is passed
        // to resize unchanged.
        if (GameModel.getCurrentPlatform().is0914PlatForm()) {
            width = height = DensityUtil.dip2px(GameModel.getApplicationContext(), 16);
        } else if (GameModel.getCurrentPlatform().is8877PlatForm()) {
            width = height = DensityUtil.dip2px(GameModel.getApplicationContext(), 12);
        } else if (GameModel.getCurrentPlatform().is9626PlatForm()) {
            width = height = DensityUtil.dip2px(GameModel.getApplicationContext(), 14);
        }

        ImageLoader.getInstance(checkBox.getContext())
                .load(iconUrl)
                .resize(width, height)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                        if (GameModel.getApplicationContext() == null || bitmap == null) {
                            return;
                        }

                        BitmapDrawable checkedDrawable = new BitmapDrawable(GameModel.getApplicationContext().getResources(), bitmap);
                        Drawable uncheckedDrawable = GameModel.getApplicationContext()
                                .getResources()
                                .getDrawable(ResourceUtil.getDrawableId(GameModel.getApplicationContext(), "gs_ic_sdk_terms_checkbox_off"));
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
                        stateListDrawable.addState(new int[]{}, uncheckedDrawable);
                        checkBox.setButtonDrawable(stateListDrawable);
                        if (cacheBitMap != null) {
                            cacheBitMap.put("agreementCheckboxIcon", bitmap);
                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
    }

    /**
     * Same colors as updateActivelyButtonStyle, but with a 35 dp radius and no border, because -1
     * skips setStroke in createButtonDrawable.
     */
    public void updateActivelyLoginEmailButtonStyle(View targetEt) {
        if (getMainParseColor() == 0 || getMainParseDarkColor() == 0 || targetEt == null) {
            return;
        }
        int color = getMainParseColor();
        int darkColor = getMainParseDarkColor();
        int drawR = DensityUtil.dip2px(GameModel.getApplicationContext(), 35);
        GradientDrawable normal = createButtonDrawable(color, drawR, -1, -1);
        GradientDrawable pressed = createButtonDrawable(darkColor, drawR, -1, -1);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{}, normal);
        targetEt.setBackground(stateListDrawable);
    }

    /**
     * True only when the flag is exactly "1". A missing flag defaults to "0", which gives false.
     */
    public boolean isQuickLoginSkip() {
        return FeatureFlagsAPI.getInstance().getFeatureFlagByKey(
                "quick_login_skip", "0").equals("1");
    }

    /**
     * Same rule: only "1" turns the switch on, and a missing flag falls back to "0".
     */
    public boolean isCommonWPSwitchOn() {
        return FeatureFlagsAPI.getInstance().getFeatureFlagByKey(
                "common_wp_switch", "0").equals("1");
    }
}
