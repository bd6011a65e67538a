/*
 * Maps "forgetPwd" to its group class by name with type UNKNOWN. That group holds eight route
 * entries under keys beginning "/forgetPwd/".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$forgetPwdLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("forgetPwd", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$forgetPwd", null, null, null, -1, -2147483648));
  }
}
