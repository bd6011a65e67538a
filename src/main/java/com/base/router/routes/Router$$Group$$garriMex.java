/*
 * Registers the "garriMex" group's only route, a provider whose implementation sits in a package
 * not named after the group. The key matches the path the provider table records.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$garriMex implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    atlas.put("/garriMex/garriMexService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.aihelplib.GarriMexServiceImpl", "/garrimex/aihelpservice", "garrimex", null, -1, -2147483648));
  }
}
