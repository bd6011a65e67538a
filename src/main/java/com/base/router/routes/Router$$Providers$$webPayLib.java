/*
 * Keys IWebPayPayService by full name to WebPayServiceImpl at "/webPay/webPayService", the key
 * under which the webPay group table stores the same implementation.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$webPayLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IWebPayPayService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.webPayLib.WebPayServiceImpl", "/webPay/webPayService", "webPay", null, -1, -2147483648));
  }
}
