// Stand-in route group of the Google Play and ONE store billing modules.
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    atlas.put("/pay/googlePayService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.billinglib.GooglePayServiceImpl", "/pay/googlepayservice", "pay", null, -1, -2147483648));
    atlas.put("/pay/oneStorePayService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.billinglib.OneStorePayServiceImpl", "/pay/onestorepayservice", "pay", null, -1, -2147483648));
  }
}
