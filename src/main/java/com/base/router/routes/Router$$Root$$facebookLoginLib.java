/*
 * Registers two groups, "facebookLogin" for the activity and "facebookLoginLib" for the provider.
 * Each points at its own group class by name, and both share one class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$facebookLoginLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    routes.put("facebookLogin", RouteMeta.build(classLoader, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$facebookLogin", null, null, null, -1, -2147483648));
    // The two puts use distinct keys, so neither entry replaces the other in the routes map.
    routes.put("facebookLoginLib", RouteMeta.build(classLoader, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$facebookLoginLib", null, null, null, -1, -2147483648));
  }
}
