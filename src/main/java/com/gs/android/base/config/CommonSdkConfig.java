/*
 * Holds server-sent settings as raw strings, mapped from JSON keys through Gson's @SerializedName,
 * and exposes each as an int through a getter that parses on demand. Every getter returns -1 when
 * its field is null, empty, not a valid int or outside the int range, so callers treat -1 as unset
 * instead of catching exceptions; a server string of "-1" gives the same result.
 */
package com.gs.android.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * common 配置
 */
public class CommonSdkConfig {
    /**
     * 推送总配置
     */
    @SerializedName("notification_push_count")
    public String pushTotalCount;

    /**
     * 天内个数
     */
    @SerializedName("notification_push_interval")
    public String pushDayInterval;

    /**
     * 邮箱 - 每多少天弹出一次绑定提示框
     */
    @SerializedName("account_binding_prompt_interval_email")
    public String accountBindingPromptIntervalEmail;

    /**
     * 电话 - 每多少天弹出一次绑定提示框
     */
    @SerializedName("account_binding_prompt_interval_tel")
    public String accountBindingPromptIntervalTel;

    /**
     * Facebook - 每多少天弹出一次绑定提示框
     */
    @SerializedName("account_binding_prompt_interval_facebook")
    public String accountBindingPromptIntervalFacebook;

    /**
     * twitter - 每多少天弹出一次绑定提示框
     */
    @SerializedName("account_binding_prompt_interval_twitter")
    public String accountBindingPromptIntervalTwitter;

    /**
     * Google - 每多少天弹出一次绑定提示框
     */
    @SerializedName("account_binding_prompt_interval_google")
    public String accountBindingPromptIntervalGoogle;

    /**
     * Apple - 每多少天弹出一次绑定提示框
     */
    @SerializedName("account_binding_prompt_interval_apple")
    public String accountBindingPromptIntervalApple;

    /**
     * Tourists - 每多少天弹出一次绑定提示框
     */
    @SerializedName("account_binding_prompt_interval_tourist")
    public String accountBindingPromptIntervalTourists;

    /**
     * The context is neither stored nor read, so a freshly constructed object has every field null
     * and every getter returns -1 until the fields are filled in, for example by Gson.
     */
    public CommonSdkConfig(Context context) {

    }

    /**
     * Parses pushTotalCount on every call with no caching: "5" gives 5, null or "" gives -1, and
     * "5 " or "2147483648" make parseInt throw, which is mapped to -1.
     */
    public int getRealPushCount() {
        if (TextUtils.isEmpty(pushTotalCount)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(pushTotalCount);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Same parse-or-minus-one rule as getRealPushCount, applied to pushDayInterval.
     */
    public int getRealPushDayCount() {
        if (TextUtils.isEmpty(pushDayInterval)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(pushDayInterval);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Parses the email interval; "7" gives 7 and unparsable text gives -1, so a missing value
     * cannot be told apart from a real "-1".
     */
    public int getRealAccountBindingPromptIntervalEmail() {
        if (TextUtils.isEmpty(accountBindingPromptIntervalEmail)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(accountBindingPromptIntervalEmail);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * No range check is made, so a negative string such as "-3" is returned as -3.
     */
    public int getRealAccountBindingPromptIntervalTel() {
        if (TextUtils.isEmpty(accountBindingPromptIntervalTel)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(accountBindingPromptIntervalTel);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Each call reparses the field, so a value changed after loading is reflected at once.
     */
    public int getRealAccountBindingPromptIntervalFacebook() {
        if (TextUtils.isEmpty(accountBindingPromptIntervalFacebook)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(accountBindingPromptIntervalFacebook);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Same null, empty and parse-error handling as the other interval getters.
     */
    public int getRealAccountBindingPromptIntervalTwitter() {
        if (TextUtils.isEmpty(accountBindingPromptIntervalTwitter)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(accountBindingPromptIntervalTwitter);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Leading or trailing spaces, as in " 3", make parseInt throw and give -1.
     */
    public int getRealAccountBindingPromptIntervalGoogle() {
        if (TextUtils.isEmpty(accountBindingPromptIntervalGoogle)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(accountBindingPromptIntervalGoogle);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * A decimal such as "1.5" is not an int, so the result is -1.
     */
    public int getRealAccountBindingPromptIntervalApple() {
        if (TextUtils.isEmpty(accountBindingPromptIntervalApple)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(accountBindingPromptIntervalApple);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Parses the tourist interval field with the same rule; "0" gives 0, which is distinct from
     * the -1 used for unset.
     */
    public int getRealAccountBindingPromptIntervalTourists() {
        if (TextUtils.isEmpty(accountBindingPromptIntervalTourists)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(accountBindingPromptIntervalTourists);
            } catch (Exception e) {
                return -1;
            }
        }
    }

}
