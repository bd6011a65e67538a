/*
 * Maps "googleLogin" to Router$$Group$$googleLogin by fully qualified name with type UNKNOWN,
 * passing path and group as null.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$googleLoginLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("googleLogin", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$googleLogin", null, null, null, -1, -2147483648));
  }
}
