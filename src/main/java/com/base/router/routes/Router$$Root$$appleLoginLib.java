/*
 * Maps group "appleLogin" to the Router$$Group$$appleLogin class name with type UNKNOWN. The key
 * matches the first segment of that group's route keys, such as "/appleLogin/AppleLoginActivity".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$appleLoginLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("appleLogin", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$appleLogin", null, null, null, -1, -2147483648));
  }
}
