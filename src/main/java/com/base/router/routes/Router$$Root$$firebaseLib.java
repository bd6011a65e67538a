/*
 * Maps group "firebase" to Router$$Group$$firebase by class name with type UNKNOWN. The root key
 * carries no "Lib" suffix.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$firebaseLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("firebase", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$firebase", null, null, null, -1, -2147483648));
  }
}
