/*
 * Puts one activity route into the atlas under "/googleLogin/GoogleLoginActivity". The root table
 * maps group "googleLogin" to this class by its fully qualified name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$googleLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/googleLogin/GoogleLoginActivity", RouteMeta.build(this.getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.googlelogin.GoogleLoginActivity", "/googlelogin/googleloginactivity", "googlelogin", null, -1, -2147483648));
  }
}
