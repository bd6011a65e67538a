/*
 * Maps group "dc", not "datacollect", to the Router$$Group$$dc class name, with type UNKNOWN and a
 * null path and group.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$datacollect implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("dc", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$dc", null, null, null, -1, -2147483648));
  }
}
