/*
 * Fills the atlas with the four activity routes of the "emailLogin" group, each built from the
 * same class loader fetched once at the top.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$emailLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    // Keys are matched by String equality, so "/emailLogin/CacheLoginActivity" and the lower-case
    // path passed to build are different strings.
    atlas.put("/emailLogin/CacheLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.CacheLoginActivity", "/emaillogin/cacheloginactivity", "emaillogin", null, -1, -2147483648));
    atlas.put("/emailLogin/EmailLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.EmailLoginActivity", "/emaillogin/emailloginactivity", "emaillogin", null, -1, -2147483648));
    atlas.put("/emailLogin/EmailLoginActivityV2", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.EmailLoginActivityV2", "/emaillogin/emailloginactivityv2", "emaillogin", null, -1, -2147483648));
    // A phone-number screen also sits under "/emailLogin/", so a route's first path segment
    // follows its group, not the kind of screen.
    atlas.put("/emailLogin/TelLoginActivityV2", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.TelLoginActivityV2", "/emaillogin/telloginactivityv2", "emaillogin", null, -1, -2147483648));
  }
}
