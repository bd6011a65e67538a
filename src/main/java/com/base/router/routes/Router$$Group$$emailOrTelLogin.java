/*
 * Registers the login provider route in the atlas. The provider table records
 * "/emailOrTelLogin/LoginService" as its path, which equals this key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$emailOrTelLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/emailOrTelLogin/LoginService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.accountloginlib.LoginServiceImpl", "/emailortellogin/loginservice", "emailortellogin", null, -1, -2147483648));
  }
}
