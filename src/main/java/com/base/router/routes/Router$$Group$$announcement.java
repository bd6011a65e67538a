/*
 * Puts the "announcement" group's activity route and provider route into the caller's atlas, and
 * both build calls share one class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$announcement implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    ClassLoader classLoader = this.getClass().getClassLoader();
    atlas.put("/announcement/AnnouncementActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.announcement.AnnouncementActivity", "/announcement/announcementactivity", "announcement", null, -1, -2147483648));
    // The map key keeps mixed case, but the path and group passed to build are lower case, so the
    // two strings differ.
    atlas.put("/announcement/AnnouncementService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.calvalio.announcement.AnnouncementServiceImpl", "/announcement/announcementservice", "announcement", null, -1, -2147483648));
  }
}
