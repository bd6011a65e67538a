// Stand-in route table of the app-store billing modules (Google Play, ONE store, QooApp) that stubs/com/gs/android/billinglib stands in for.
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$billingLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("pay", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$pay", null, null, null, -1, -2147483648));
    routes.put("qooApp", RouteMeta.build(this.getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$qooApp", null, null, null, -1, -2147483648));
  }
}
