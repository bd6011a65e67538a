/*
 * Adds one provider route to the atlas under "/cloudStorage/cloudStorageService", the path the
 * matching provider table also records, while build receives the lower-case form
 * "/cloudstorage/cloudstorageservice".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$cloudStorage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cloudStorage/cloudStorageService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.cloudstorage.CloudStorageServiceImpl", "/cloudstorage/cloudstorageservice", "cloudstorage", null, -1, -2147483648));
  }
}
