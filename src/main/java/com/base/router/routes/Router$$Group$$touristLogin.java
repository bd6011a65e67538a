/*
 * Registers one activity route under "/touristLogin/TouristSecondLoginActivity". Its class shares
 * a package with the email login screens, and one root loader registers both groups.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$touristLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/touristLogin/TouristSecondLoginActivity", RouteMeta.build(this.getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.TouristSecondLoginActivity", "/touristlogin/touristsecondloginactivity", "touristlogin", null, -1, -2147483648));
  }
}
