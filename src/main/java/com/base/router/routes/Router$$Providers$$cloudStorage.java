/*
 * Keys ICloudStorageService by its fully qualified name to a provider route for
 * CloudStorageServiceImpl. Unlike the group table, this entry passes the path and group
 * "cloudStorage" in camel case.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$cloudStorage implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.ICloudStorageService", RouteMeta.build(this.getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.cloudstorage.CloudStorageServiceImpl", "/cloudStorage/cloudStorageService", "cloudStorage", null, -1, -2147483648));
  }
}
