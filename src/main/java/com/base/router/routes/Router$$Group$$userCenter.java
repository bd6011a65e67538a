/*
 * Loads the "userCenter" group into the atlas: thirteen activity routes for account screens such
 * as binding, setting and resetting a password, and messages, plus one provider route, all built
 * with one class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$userCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The loader is read once and shared by all fourteen build calls. Each call pairs it with the
    // target's fully qualified class name as a plain string, so renaming a class also means
    // changing that string here.
    ClassLoader classLoader = this.getClass().getClassLoader();
    // Keys keep camel case ("/userCenter/...") while build gets the lower-case path and the group
    // "usercenter". A String-keyed map treats these as different strings.
    atlas.put("/userCenter/UserCenterActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterActivity", "/usercenter/usercenteractivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterBindEmailActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterBindEmailActivity", "/usercenter/usercenterbindemailactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterBindSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterBindSuccessActivity", "/usercenter/usercenterbindsuccessactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterDeleteRoleActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterDeleteRoleActivity", "/usercenter/usercenterdeleteroleactivity", "usercenter", null, -1, -2147483648));
    // The message screens sit in a useremail subpackage, yet their keys stay directly under
    // "/userCenter/", so keys do not follow package depth.
    atlas.put("/userCenter/UserCenterMessageActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.useremail.UserCenterMessageActivity", "/usercenter/usercentermessageactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterMessageDetailActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.useremail.UserCenterMessageDetailActivity", "/usercenter/usercentermessagedetailactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterResetPwdActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterResetPwdActivity", "/usercenter/usercenterresetpwdactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterResetPwdSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterResetPwdSuccessActivity", "/usercenter/usercenterresetpwdsuccessactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterSelectAgreementActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterSelectAgreementActivity", "/usercenter/usercenterselectagreementactivity", "usercenter", null, -1, -2147483648));
    // The set-password and reset-password flows each have their own success screen key. Every key
    // in this method is distinct, so no put overwrites another.
    atlas.put("/userCenter/UserCenterSetPwdActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterSetPwdActivity", "/usercenter/usercentersetpwdactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterSetPwdSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterSetPwdSuccessActivity", "/usercenter/usercentersetpwdsuccessactivity", "usercenter", null, -1, -2147483648));
    // The key ends in "TouristUpgradeActivity" while the class is
    // UserCenterTouristUpgradeMenuActivity, and callers use the key string, not the class name.
    atlas.put("/userCenter/UserCenterTouristUpgradeActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterTouristUpgradeMenuActivity", "/usercenter/usercentertouristupgradeactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/userCenter/UserCenterVerifyTelActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterVerifyTelActivity", "/usercenter/usercenterverifytelactivity", "usercenter", null, -1, -2147483648));
    // This is the one provider in the group, keyed "/userCenter/service". The provider table
    // stores this exact string as the path for the user center interface, so both entries name the
    // same implementation class.
    atlas.put("/userCenter/service", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.usercenterlib.service.UserCenterServiceImpl", "/usercenter/service", "usercenter", null, -1, -2147483648));
  }
}
