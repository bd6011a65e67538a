/*
 * Picks the record icon from the user's login type, and for types 0 and 6 lets feature flags
 * update the image afterwards. Unknown types get the same icon as type 3. Any exception while
 * setting the image is swallowed.
 */
package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.ResourceUtil;

public class UserInfoUtils {

    public static void setImage(ImageView iv_gs_recode_head, User user, Context context) {
        // A null view or user is a no-op, so callers need no checks of their own.
        if(iv_gs_recode_head==null||user==null){
            return;
        }
        try {
            if (user.getLoginType() == 3) {
                iv_gs_recode_head.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_tourists"));
            } else if (user.getLoginType() == 5) {
                iv_gs_recode_head.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_apple"));
            } else if (user.getLoginType() == 1) {
                iv_gs_recode_head.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_google"));
            } else if (user.getLoginType() == 2) {
                iv_gs_recode_head.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_facebook"));
            } else if (user.getLoginType() == 0) {
                iv_gs_recode_head.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_email"));
                // Runs after the default drawable is set, so any image the feature flag sets takes
                // effect over it.
                FeatureFlagsManager.getInstance().updateImageSource(iv_gs_recode_head, "recordEmail");
            } else if (user.getLoginType() == 6) {
                iv_gs_recode_head.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_phone"));
                FeatureFlagsManager.getInstance().updateImageSource(iv_gs_recode_head, "recordTel");
            } else if (user.getLoginType() == 4) {
                iv_gs_recode_head.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_x"));
            } else {
                iv_gs_recode_head.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_tourists"));
            }
        } catch (Throwable e) {

        }
    }

}
