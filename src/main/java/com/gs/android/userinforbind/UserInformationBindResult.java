package com.gs.android.userinforbind;

import android.app.Activity;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.utils.ActivityManager;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Where a finished e-mail or phone bind leads: the after-login flow ends on its success screen,
 * every other flow goes back to the binding page, which fetches the new state.
 */
final class UserInformationBindResult {
    /** bindFrom of the binds started from the after-login guide. */
    static final String FROM_AFTER_LOGIN = "3";

    private UserInformationBindResult() {
    }

    static void bound(Activity activity, String bindFrom) {
        if (FROM_AFTER_LOGIN.equals(bindFrom)) {
            // the guide, the method choice and the input screens all close
            ActivityManager.getInstance().finishAllActivity();
            Router.getInstance().build("/userInforBind/UserInformationAfterLoginBindSuccessActivity").navigation();
        } else {
            ToastUtils.showToast(activity.getString(ResourceUtil.getStringId(activity, "gs_string_binding_success")));
            Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
        }
        activity.finish();
    }
}
