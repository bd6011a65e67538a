/*
 * Adds the "pushauthlib" group's activity route and provider route to the atlas. Both classes come
 * from the pushauthlib package and are built with one shared class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$pushauthlib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    atlas.put("/pushauthlib/PushAuthActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.pushauthlib.PushAuthActivity", "/pushauthlib/pushauthactivity", "pushauthlib", null, -1, -2147483648));
    // This key equals the path the provider table records for the push auth interface, which ties
    // a lookup by interface name to this route.
    atlas.put("/pushauthlib/PushAuthServiceImpl", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.pushauthlib.PushAuthServiceImpl", "/pushauthlib/pushauthserviceimpl", "pushauthlib", null, -1, -2147483648));
  }
}
