package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Test-only group: one screen (a plain Activity) and one provider. */
public class Router$$Group$$routerTest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    atlas.put("/routerTest/Screen", RouteMeta.build(classLoader, RouteType.ACTIVITY, "android.app.Activity", "/routertest/screen", "routertest", null, -1, -2147483648));
    atlas.put("/routerTest/Counter", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.base.router.launcher.RouterTest$CounterImpl", "/routertest/counter", "routertest", null, -1, -2147483648));
    atlas.put("/routerTest/Absent", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.base.router.launcher.NoSuchScreen", "/routertest/absent", "routertest", null, -1, -2147483648));
  }
}
