/*
 * Limits how often a bind red dot is shown by storing, in shared preferences, the time in
 * milliseconds when it was last shown. canShowRedDotWithInfoType builds a key from the bind type
 * and the current uid, takes the interval in days for that type from getBindInfoIntervalDays, and
 * passes both to isCanShowBindRedDot, which compares the elapsed time with that interval. A caller
 * records a showing with setLastShowBindRedDotDataWithInfoType, so the dot stays hidden until the
 * interval passes again.
 */
package com.gs.android.userinforbind.util;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.LogUtils;

public class UserBindInfoUtil {

    private static final String TAG = "UserBindInfoUtil";

    /**
     * 是否能显示小红点
     */
    public static boolean isCanShowBindRedDot(String spKey,int intervalDays){
        if(TextUtils.isEmpty(spKey)){
            return false;
        }
        // The value is a millisecond timestamp as written by the setters below.
        String lastShowBindRedDotData = GameSpUtils.getInstance().getString(spKey);
        // A negative interval falls back to 30 days.
        if (intervalDays < 0) {
            intervalDays = 30;
        }
        LogUtils.d(TAG,"real interval days:" + intervalDays);

        boolean canShow = false;
        // A key that has never been written means the dot has not been shown yet, so it may be
        // shown.
        if (TextUtils.isEmpty(lastShowBindRedDotData)) {
           canShow = true;
        } else {
            LogUtils.d(TAG,"lastShowBindRedDotData:" + lastShowBindRedDotData);
            long nowTime = System.currentTimeMillis();
            long lastTime = Long.parseLong(lastShowBindRedDotData);
            long diffTime = nowTime - lastTime;
            // The long cast keeps the product from overflowing int, since 30 days is 2,592,000,000
            // ms. The test is strict, so an elapsed time exactly equal to the interval still
            // returns false.
            if (Long.compare(diffTime,intervalDays * (long)24 * 60 * 60 * 1000) > 0) {
                LogUtils.d(TAG,"diffDay is more than " + intervalDays + " days");
                canShow = true;
            }
        }
        LogUtils.d(TAG,"canShow:" + canShow);
        return canShow;
    }

    /**
     * 设置上次显示小红点的时间
     * @param spKey
     */
    public static void setLastShowBindRedDotData(String spKey){
      // An empty key writes nothing.
      if(TextUtils.isEmpty(spKey)){
          return;
      }
        GameSpUtils.getInstance().putString(spKey, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 设置上次显示小红点的时间
     * @param bindInfoType
     */
    public static void setLastShowBindRedDotDataWithInfoType(String bindInfoType){
        // Without a logged-in user that has a uid, nothing is recorded.
        User user = UserModel.getInstance().getUser();
        if(user != null && !TextUtils.isEmpty(user.getUid())){
            if(TextUtils.isEmpty(bindInfoType)){
                return;
            }
            // The key is type followed by uid, so each user is throttled separately. It must match
            // the key built in canShowRedDotWithInfoType.
            GameSpUtils.getInstance().putString(bindInfoType+user.getUid(), String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 能否显示小红点
     * @param bindInfoType
     * @return
     */
    public static boolean canShowRedDotWithInfoType(String bindInfoType){
        // Returns false when there is no user, no uid, or an empty type.
        User user = UserModel.getInstance().getUser();
        if(user != null && !TextUtils.isEmpty(user.getUid())){
            if(TextUtils.isEmpty(bindInfoType)){
                return false;
            }
        }else{
            return false;
        }
        // Uses the same key as setLastShowBindRedDotDataWithInfoType, so records written by one
        // user never affect another.
        return isCanShowBindRedDot(bindInfoType+user.getUid(),getBindInfoIntervalDays(bindInfoType));
    }

    /**
     * 根据类型获取显示天数
     * @param bindInfoType
     */
    public static int  getBindInfoIntervalDays(String bindInfoType){
        // With no common config, every type uses 30 days.
        if(GameModel.commonSdkConfig == null){
            return 30;
        }
        // The type strings match the BindInforData field names. A configured value of 0 is
        // returned as is, so the dot shows again once any time has passed, while a negative value
        // or an unknown type falls through to 30.
        switch (bindInfoType){
            case "emailEffectiveState":
                //email绑定成功倒计时时间
                if(GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalEmail() >= 0){
                    return GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalEmail();
                }
                break;
            case "facebookEffectiveState":
                //Facebook绑定成功倒计时时间
                if(GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalFacebook() >= 0){
                    return GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalFacebook();
                }
                break;
            case "twitterEffectiveState":
                //Twitter绑定成功倒计时时间
                if(GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalTwitter() >= 0){
                    return GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalTwitter();
                }
                break;
            case "googleEffectiveState":
                //Google绑定成功倒计时时间
                if(GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalGoogle() >= 0){
                    return GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalGoogle();
                }
                break;
            case "telEffectiveState":
                //手机绑定成功倒计时时间
                if(GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalTel() >= 0){
                    return GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalTel();
                }
                break;
            case "appleEffectiveState":
                if(GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalApple() >= 0){
                    return GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalApple();
                }
                break;
            case "touristsEffectiveState":
                if(GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalTourists() >= 0){
                    return GameModel.commonSdkConfig.getRealAccountBindingPromptIntervalTourists();
                }
                break;
            default:
                break;
        }
        return 30;
    }
}
