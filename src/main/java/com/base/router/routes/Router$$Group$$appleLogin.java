/*
 * Puts one activity route, keyed "/appleLogin/AppleLoginActivity", into the caller's atlas. A put
 * on a key that is already present replaces the older entry.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$appleLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appleLogin/AppleLoginActivity", RouteMeta.build(this.getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.appleloginlib.AppleLoginActivity", "/applelogin/appleloginactivity", "applelogin", null, -1, -2147483648));
  }
}
