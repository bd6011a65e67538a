/*
 * Fills the atlas with the "twitterLogin" group's activity route and provider route, fetching the
 * class loader once for both build calls.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$twitterLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    atlas.put("/twitterLogin/TwitterLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.twitterloginlib.TwitterLoginActivity", "/twitterlogin/twitterloginactivity", "twitterlogin", null, -1, -2147483648));
    // The provider table records this same key as the path for its login service interface, so
    // both tables lead to TwitterLoginImpl.
    atlas.put("/twitterLogin/TwitterLoginImpl", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.twitterloginlib.TwitterLoginImpl", "/twitterlogin/twitterloginimpl", "twitterlogin", null, -1, -2147483648));
  }
}
