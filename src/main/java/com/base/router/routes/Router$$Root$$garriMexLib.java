package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$garriMexLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    // Group garriMex points at its group class by name; renaming that class requires changing this
    // string.
    routes.put("garriMex", RouteMeta.build(classLoader, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$garriMex", null, null, null, -1, -2147483648));
  }
}
