/*
 * Maps "cloudStorage" to Router$$Group$$cloudStorage by fully qualified name, with path and group
 * null. Renaming the group class means editing this string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$cloudStorage implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("cloudStorage", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$cloudStorage", null, null, null, -1, -2147483648));
  }
}
