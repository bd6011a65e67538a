/*
 * Keys ILoginService by full name to a provider route for LoginServiceImpl. Its path and group
 * point at "emailOrTelLogin", not at a group named after this loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$emailLoginLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.ILoginService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.accountloginlib.LoginServiceImpl", "/emailOrTelLogin/LoginService", "emailOrTelLogin", null, -1, -2147483648));
  }
}
