/*
 * Maps group name "announcement" to a RouteMeta of type UNKNOWN. It carries only the group class's
 * name as a string, and the path and group are left null.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$announcement implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("announcement", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$announcement", null, null, null, -1, -2147483648));
  }
}
