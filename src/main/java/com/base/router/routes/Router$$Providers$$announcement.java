/*
 * Maps the announcement service interface's fully qualified name to a provider route for
 * AnnouncementServiceImpl. Its path, "/announcement/AnnouncementService", is the same key the
 * announcement group table uses.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$announcement implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IAnnouncementService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.calvalio.announcement.AnnouncementServiceImpl", "/announcement/AnnouncementService", "announcement", null, -1, -2147483648));
  }
}
