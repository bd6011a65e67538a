/*
 * Maps group "appsflyer" to its group class by name with type UNKNOWN. The root key drops the
 * "Lib" suffix that this loader's own name carries.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$appsflyerLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("appsflyer", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$appsflyer", null, null, null, -1, -2147483648));
  }
}
