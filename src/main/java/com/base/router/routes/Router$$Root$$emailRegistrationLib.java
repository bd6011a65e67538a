/*
 * Maps "emailRegistration" to the Router$$Group$$emailRegistration class name with type UNKNOWN.
 * This loader's provider counterpart registers nothing for the group.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$emailRegistrationLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("emailRegistration", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$emailRegistration", null, null, null, -1, -2147483648));
  }
}
