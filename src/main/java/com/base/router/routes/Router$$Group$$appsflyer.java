/*
 * Registers the "appsflyer" group's only route, a provider, in the atlas. Its key is the same
 * string the provider table records as that service's path.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$appsflyer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appsflyer/appsflyerService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.appsflyerlib.AfServiceImpl", "/appsflyer/appsflyerservice", "appsflyer", null, -1, -2147483648));
  }
}
