/*
 * Registers three groups, "emailLogin", "emailOrTelLogin" and "touristLogin", each mapped by key
 * to its group class name with type UNKNOWN and a null path and group, all sharing one class
 * loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$emailLoginLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    routes.put("emailLogin", RouteMeta.build(classLoader, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$emailLogin", null, null, null, -1, -2147483648));
    routes.put("emailOrTelLogin", RouteMeta.build(classLoader, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$emailOrTelLogin", null, null, null, -1, -2147483648));
    // "touristLogin" has its own group class, even though its screen's class shares a package with
    // the email login screens.
    routes.put("touristLogin", RouteMeta.build(classLoader, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$touristLogin", null, null, null, -1, -2147483648));
  }
}
