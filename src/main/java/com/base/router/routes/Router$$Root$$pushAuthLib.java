/*
 * Registers groups "permissionlib" and "pushauthlib", each keyed to its group class name with type
 * UNKNOWN. The screens of both groups live in the pushauthlib package, and the two puts share one
 * loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$pushAuthLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    routes.put("permissionlib", RouteMeta.build(classLoader, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$permissionlib", null, null, null, -1, -2147483648));
    routes.put("pushauthlib", RouteMeta.build(classLoader, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$pushauthlib", null, null, null, -1, -2147483648));
  }
}
