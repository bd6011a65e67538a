package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

/** Test-only provider table: interface name to the provider's path. */
public class Router$$Providers$$routerTest implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.base.router.launcher.RouterTest$ICounter", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.base.router.launcher.RouterTest$CounterImpl", "/routerTest/Counter", "routerTest", null, -1, -2147483648));
  }
}
