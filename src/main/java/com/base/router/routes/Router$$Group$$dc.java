/*
 * Adds the "dc" group's single provider route. Here the key and the build path are identical,
 * because "/dc/service" is already lower case.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$dc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dc/service", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.dc.DcServiceImpl", "/dc/service", "dc", null, -1, -2147483648));
  }
}
