/*
 * Loads the "userInforBind" group into the atlas: eight activity routes for binding an email or
 * phone to an account, three of them after-login screens, plus one provider route, all from one
 * class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$userInforBind implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The loader is fetched once, so all nine build calls get the same loader alongside each
    // target class name string.
    ClassLoader classLoader = this.getClass().getClassLoader();
    // These three class name strings carry the after-login subpackage name, so any rename of that
    // package must be copied into each string.
    atlas.put("/userInforBind/UserInformationAfterLoginBindSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.afrterloginBind.UserInformationAfterLoginBindSuccessActivity", "/userinforbind/userinformationafterloginbindsuccessactivity", "userinforbind", null, -1, -2147483648));
    atlas.put("/userInforBind/UserInformationAfterLoginGuideBindActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.afrterloginBind.UserInformationAfterLoginGuideBindActivity", "/userinforbind/userinformationafterloginguidebindactivity", "userinforbind", null, -1, -2147483648));
    atlas.put("/userInforBind/UserInformationAfterLoginSelectBindMethodActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.afrterloginBind.UserInformationAfterLoginSelectBindMethodActivity", "/userinforbind/userinformationafterloginselectbindmethodactivity", "userinforbind", null, -1, -2147483648));
    // This is the group's single provider route, and its key is the path the provider table
    // records for the user information interface. It sits between activity keys because the
    // entries are listed in key order.
    atlas.put("/userInforBind/UserInformationBindService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.userinforbind.UserInformationBindImpl", "/userinforbind/userinformationbindservice", "userinforbind", null, -1, -2147483648));
    // The phone binding screen key uses "Bind" while the email screen keys use "Binding", so each
    // key must be quoted exactly as written.
    atlas.put("/userInforBind/UserInformationBindTelActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationBindTelActivity", "/userinforbind/userinformationbindtelactivity", "userinforbind", null, -1, -2147483648));
    atlas.put("/userInforBind/UserInformationBindingActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationBindingActivity", "/userinforbind/userinformationbindingactivity", "userinforbind", null, -1, -2147483648));
    atlas.put("/userInforBind/UserInformationBindingEmailActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationBindingEmailActivity", "/userinforbind/userinformationbindingemailactivity", "userinforbind", null, -1, -2147483648));
    atlas.put("/userInforBind/UserInformationBindingEmailRegConfirmActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationBindingEmailRegConfirmActivity", "/userinforbind/userinformationbindingemailregconfirmactivity", "userinforbind", null, -1, -2147483648));
    // The key and the build path differ only by case; for example,
    // "/userInforBind/UserInformationBindingEmailVerifyActivity" appears in lower case as the path
    // argument.
    atlas.put("/userInforBind/UserInformationBindingEmailVerifyActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.userinforbind.UserInformationBindingEmailVerifyActivity", "/userinforbind/userinformationbindingemailverifyactivity", "userinforbind", null, -1, -2147483648));
  }
}
