/*
 * Keys the IAppsFlyerService interface name to a provider route for AfServiceImpl. Its path
 * "/appsflyer/appsflyerService" matches the group table key exactly, including case.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$appsflyerLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IAppsFlyerService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.appsflyerlib.AfServiceImpl", "/appsflyer/appsflyerService", "appsflyer", null, -1, -2147483648));
  }
}
