/*
 * Loads the "forgetPwd" group into the atlas: seven activity routes for the password recovery
 * screens and one provider route, all built with a single shared class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$forgetPwd implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The loader of this class is fetched once and handed to each of the eight build calls,
    // together with the target class's full name as a string.
    ClassLoader classLoader = this.getClass().getClassLoader();
    atlas.put("/forgetPwd/ForgetEmailPwdCaptchaConfirmActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwdlib.activity.ForgetEmailPwdCaptchaConfirmActivity", "/forgetpwd/forgetemailpwdcaptchaconfirmactivity", "forgetpwd", null, -1, -2147483648));
    // Callers reach ForgetEmailPwdActivity only through the key "/forgetPwd/ForgetPwdActivity",
    // because this key does not follow the class name.
    atlas.put("/forgetPwd/ForgetPwdActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwdlib.activity.ForgetEmailPwdActivity", "/forgetpwd/forgetpwdactivity", "forgetpwd", null, -1, -2147483648));
    atlas.put("/forgetPwd/ForgetPwdResetPwdActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwdlib.activity.ForgetPwdResetPwdActivity", "/forgetpwd/forgetpwdresetpwdactivity", "forgetpwd", null, -1, -2147483648));
    // The email and phone reset flows have separate keys, and each builds its own RouteMeta with
    // the same lower-case group name "forgetpwd".
    atlas.put("/forgetPwd/ForgetPwdResetPwdWithTelActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwdlib.activity.ForgetPwdResetPwdWithTelActivity", "/forgetpwd/forgetpwdresetpwdwithtelactivity", "forgetpwd", null, -1, -2147483648));
    atlas.put("/forgetPwd/ForgetPwdResetSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwdlib.activity.ForgetPwdResetSuccessActivity", "/forgetpwd/forgetpwdresetsuccessactivity", "forgetpwd", null, -1, -2147483648));
    atlas.put("/forgetPwd/ForgetPwdSelectFindActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwdlib.activity.ForgetPwdSelectFindActivity", "/forgetpwd/forgetpwdselectfindactivity", "forgetpwd", null, -1, -2147483648));
    atlas.put("/forgetPwd/ForgetPwdVerifyWithTelActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.forgetpwdlib.activity.ForgetPwdVerifyWithTelActivity", "/forgetpwd/forgetpwdverifywithtelactivity", "forgetpwd", null, -1, -2147483648));
    // This is the only provider in the group. Its key is the path the provider table records for
    // this implementation, and it starts "forgetPwdService" with a lower-case "f", unlike the
    // activity keys.
    atlas.put("/forgetPwd/forgetPwdService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.forgetpwdlib.ForgetPwdServiceImpl", "/forgetpwd/forgetpwdservice", "forgetpwd", null, -1, -2147483648));
  }
}
