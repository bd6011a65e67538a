/*
 * Maps "loginRecord" to Router$$Group$$loginRecord by class name with type UNKNOWN. That group
 * holds a single activity route under "/loginRecord/".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$loginRecordLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("loginRecord", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$loginRecord", null, null, null, -1, -2147483648));
  }
}
