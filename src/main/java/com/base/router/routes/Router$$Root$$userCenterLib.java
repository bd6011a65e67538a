/*
 * Maps "userCenter" to its group class by fully qualified name with type UNKNOWN. That group holds
 * fourteen entries under "/userCenter/".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$userCenterLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("userCenter", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$userCenter", null, null, null, -1, -2147483648));
  }
}
