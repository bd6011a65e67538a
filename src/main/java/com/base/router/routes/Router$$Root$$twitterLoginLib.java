/*
 * Maps "twitterLogin" to Router$$Group$$twitterLogin by class name with type UNKNOWN. That group
 * holds both the activity route and the provider route.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$twitterLoginLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("twitterLogin", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$twitterLogin", null, null, null, -1, -2147483648));
  }
}
