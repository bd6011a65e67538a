/*
 * Adds the "webPay" group's activity route and provider route to the atlas, sharing one class
 * loader between both build calls.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$webPay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    atlas.put("/webPay/webPayActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.gs.android.webPayLib.WebPayActivity", "/webpay/webpayactivity", "webpay", null, -1, -2147483648));
    // The provider table stores this exact key as the path for the web pay interface.
    atlas.put("/webPay/webPayService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.gs.android.webPayLib.WebPayServiceImpl", "/webpay/webpayservice", "webpay", null, -1, -2147483648));
  }
}
