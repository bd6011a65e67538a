/*
 * Maps "loginMenu" to its group class by name with type UNKNOWN. The group it names holds seven
 * activity keys under "/loginMenu/".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$loginMenuLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("loginMenu", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$loginMenu", null, null, null, -1, -2147483648));
  }
}
